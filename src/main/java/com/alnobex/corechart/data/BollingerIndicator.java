/*
 * Computes, for one candle, several simple moving averages of close and a Bollinger band over the
 * last ChartDefaults.barWidth closes. Each value needs only the candles up to this index, not
 * earlier indicator objects.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;

import java.util.List;

/**
 * Description: 布林线数据类
 */
public class BollingerIndicator extends BaseIndicator {

    private float middleBand;
    private float upperBand;
    private float lowerBand;
    private float[] maValues;

    public BollingerIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float[] getMaValues() {
        return maValues;
    }

    public float getUpperBand() {
        return upperBand;
    }

    public float getMiddleBand() {
        return middleBand;
    }

    public float getLowerBand() {
        return lowerBand;
    }

    @Override
    public void calculate(List<CandleEntry> values) {
        if (maValues == null) {
            maValues = new float[ChartDefaults.noIntValues.length];
        }

        //calculate moving average
        for (int i = 0; i < ChartDefaults.noIntValues.length; i++) {
            float closeSum = 0;
            // The window length comes from tickBuffer indexed by noIntValues[i]. offset is one
            // less than that length, so the window ends at this index. Candles with too little
            // history leave that slot at 0.
            int offset = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[i]] - 1;
            if (getIndex() >= offset) {
                for (int j = 0; j < offset + 1; j++) {
                    closeSum += values.get(getIndex() - offset + j).getClose();
                }
                maValues[i] = closeSum / (offset + 1);
            }
        }

        //calculate bollinger
        if (getIndex() >= ChartDefaults.barWidth - 1) {
            // Bands stay 0 until barWidth candles exist.
            float[] tmp = new float[ChartDefaults.barWidth];
            for (int i = 0; i < ChartDefaults.barWidth; i++) {
                tmp[i] = values.get(getIndex() - ChartDefaults.barWidth + 1 + i).getClose();
            }
            float standardDiff = standardDeviation(tmp);
            middleBand = (float) average(tmp);
            // Example: closes 1, 2 and 3 give a middle of 2 and a deviation of about 0.816, so the
            // bands sit near 3.63 and 0.37.
            upperBand = middleBand + 2 * standardDiff;
            lowerBand = middleBand - 2 * standardDiff;
        }
    }

    public double average(float[] m) {
        double sum = 0;
        for (int i = 0; i < m.length; i++) {//求出样本数据的总和
            sum += m[i];
        }
        return sum / m.length;//求出样本数据的平均数
    }

    /**
     * Population standard deviation: the squared distances are divided by the count, not the count
     * minus one.
     */
    public float standardDeviation(float[] x) {
        double m = average(x);
        double sum = 0;
        for (int i = 0; i < x.length; i++) {//求方差
            sum += (x[i] - m) * (x[i] - m);
        }
        return (float) Math.sqrt(sum / x.length);//开方
    }

}
