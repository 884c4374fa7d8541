/*
 * Computes an intraday average price for one candle in a list and keeps the running sums that the
 * next candle's calculation reads back. Construction stores the options and index and runs
 * calculate at once. calculate takes one of three paths: a cumulative typical price, accumulated
 * amount over volume, or a running mean of closes. Each path reads the previous candle's main
 * entry cast to AverageLineSet, so sets must be built in index order, with each candle's main
 * entry already holding its set. The result is rounded to decimalPlaces, and roundedAverage falls
 * back to the close when the rounded value is 0.
 */
package com.alnobex.corechart.data;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.StringNumberUtil;

public class AverageLineSet extends BaseIndicator {
    private float average;
    private float roundedAverage;
    public int lineIndex = -1;
    public boolean useTypicalPrice = false;

    private double amount = 0.f;
    private double volume = 0.f;

    private float typicalSum = 0.f;



    /**
     * 累计值
     */
    private double total = 0.;

    public float getRoundedAverage() {
        return roundedAverage;
    }

    public float getAverage() {
        return average;
    }

    public double getTotal() {
        return total;
    }

    public void setAmount(double amount ){
        this.amount = amount;
    }
    public void setVolume(double volume){
        this.volume = volume;
    }

    private boolean valid = true;

    private int decimalPlaces = -1;
    /**
     * Taken from the last constructor argument: 0 sums typical prices, any other value divides
     * accumulated amount by volume; it is only read when useTypicalPrice is true.
     */
    private int calcMode = 0;

    public AverageLineSet(List<CandleEntry> lineValues, int idx,boolean use, int decimalPlaces, int axisDependency) {
        useTypicalPrice = use;
        this.decimalPlaces  = decimalPlaces;
        this.calcMode = axisDependency;
        setIndex(idx);
        // Any exception from calculate, such as a previous main entry that is not an
        // AverageLineSet, is printed, and the fields keep whatever values they held when it was
        // thrown.
        try {
            calculate(lineValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculate(List<CandleEntry> values) {

        CandleEntry curEntry = values.get(getIndex());
        if (useTypicalPrice) {
            // Position within the trading day: 0 on the day's first candle, so index + 1 is how
            // many candles the day has so far.
            int index = getIndex() - curEntry.getDayStartIndex();
            if (calcMode == 0) {
                //典型价:(收盘价+开盘价+最高价+最低价)/4，按当天累计求平均
                if (index == 0) {//每天第一根
                    average = typicalSum = (curEntry.getClose() + curEntry.getOpen() + curEntry.getHigh() + curEntry.getLow()) / 4;
                } else {
                    AverageLineSet lastLine = (AverageLineSet) values.get(getIndex() - 1).getMainEntry();
                    // Example: a first candle with typical price 9.5 and a second with 10.5 give
                    // typicalSum 20 and average 20 / 2 = 10.
                    float lastTypical = (curEntry.getClose() + curEntry.getOpen() + curEntry.getHigh() + curEntry.getLow()) / 4;
                    typicalSum = lastLine.typicalSum + lastTypical;
                    //总数是从1开始算的
                    average = typicalSum / (index + 1);
                }
            } else {
                if (index == 0) {//每天第一根
                    // A first candle with zero amount or volume leaves amount and volume at 0, so
                    // the guard below skips and average stays 0 until rounding swaps in the close
                    // for roundedAverage.
                    if (curEntry.getAllPrice() == 0 || curEntry.getmVolume() == 0) {
                        //该交易时段首根k线绕过
                    } else {
                        amount = curEntry.getAllPrice();
                        volume = curEntry.getmVolume();
                    }


                } else {
                    AverageLineSet lastLine = (AverageLineSet) values.get(getIndex() - 1).getMainEntry();
                    if (curEntry.getAllPrice() == 0 || curEntry.getmVolume() == 0) {
                        //该交易时段k线沿用上一根amount,volume,average
                        amount = lastLine.amount;
                        volume = lastLine.volume;
                        average = lastLine.average;
                    } else {
                        amount = lastLine.amount + curEntry.getAllPrice();
                        volume = lastLine.volume + curEntry.getmVolume();
                    }
                }
                // Example: amount 20000, volume 2 and a one-hand weight of 100 give 20000 / 2 /
                // 100 = 100; in the carry-over case this recomputes from the copied sums using
                // this candle's weight.
                if (volume > 0 && amount > 0) {
                    average = (float) ((amount / volume / curEntry.getOneHandWeight()));
                }
            }
        } else
            calcDailyAverage(values);

        // 按小数位数取整，结果为0时以收盘价代替
        float rounded = StringNumberUtil.parseFloatClean(StringNumberUtil.formatGrouped(average, decimalPlaces, false));
        // Later candles read back this rounded value when they carry the average over on zero
        // amount or volume.
        average = rounded;

        if (rounded == 0) {
            roundedAverage = curEntry.getClose();
        } else {
            roundedAverage = rounded;
        }
    }


    private void calcDailyAverage(List<CandleEntry> values) {
        if (getIndex() == 0) {
            average = values.get(getIndex()).getClose();
            total = values.get(getIndex()).getClose();
        } else {
            CandleEntry preEntry = values.get(getIndex() - 1);
            CandleEntry curEntry = values.get(getIndex());
            // A change of day start index marks the first candle of a new day, so the running
            // total restarts at this close.
            if (preEntry.getDayStartIndex() != curEntry.getDayStartIndex()) {
                average = curEntry.getClose();
                total = curEntry.getClose();
            } else {
                // The new total is parsed from what subtractStrings returns for the previous total
                // and the negated close, both passed as decimal strings.
                String subStiring = StringNumberUtil.subtractStrings(((AverageLineSet)preEntry.getMainEntry()).getTotal() + "", (-values.get(getIndex()).getClose()) + "");
                total = StringNumberUtil.parseDoubleClean(subStiring);
                // Divides by the count of candles since the day start: at index 7 with day start 5
                // the divisor is 3.
                average = (float) (total / (double) (getIndex() + 1 - curEntry.getDayStartIndex()));
            }
        }
        // Logs index, average, total and close on every call, at the error level.
        LogUtils.error("TestMA5",getIndex()+"----->"+average+"---"+total+" ---"+values.get(getIndex()).getClose());
    }

}
