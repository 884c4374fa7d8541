/*
 * Computes a parabolic SAR value per candle. ChartDefaults.edgeWidth is the first index that gets
 * one, borderWidth / 100 is the starting and increment step, and marginLeft / 100 is the step cap.
 * At index edgeWidth the trend, extreme point and SAR are seeded from the first edgeWidth candles.
 * Each later index advances the previous candle's left entry, switching trend when price crosses
 * the SAR, so candles must be calculated in index order. Invalid settings or earlier indexes give
 * a SAR of 0.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import org.ellalix.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: SAR指标，抛物线转向
 */
public class SarIndicator extends BaseIndicator {

    private double sar;
    private double step;
    private double extremePoint;
    private boolean uptrend;
    /**
     * State copied from the previous candle's indicator; if that indicator is null, these keep
     * what this object held, 0 and false on a fresh one.
     */
    private double lastSar;
    private double lastStep;
    private double lastExtremePoint;
    private boolean lastUptrend;

    /**
     * Cached window extremes; -1 marks them as not computed, and any value of 0 or below is
     * recomputed on the next call.
     */
    private float lowestLow = -1;
    private float highestHigh = -1;

    public SarIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public double getSar() {
        return sar;
    }

    public double getStep() {
        return step;
    }

    public double getExtremePoint() {
        return extremePoint;
    }

    public boolean isUptrend() {
        return uptrend;
    }
    private float upperBand;
    private float lowerBand;
    private float movingAverage;
    @Override
    public void calculate(List<CandleEntry> values) {
        
        if(values == null || values.size() <= 0)
        {
            return;
        }
        // Non-positive settings, or a cap below the step increment, force SAR to 0.
        if(ChartDefaults.edgeWidth <=0 || ChartDefaults.borderWidth <=0 || ChartDefaults.marginLeft <= 0)
        {
            sar = 0;
            return;
        }
        if(ChartDefaults.marginLeft < ChartDefaults.borderWidth)
        {
            sar = 0;
            return;
        }

        int x = getIndex();

        //进行三种情况的排除
        if (x < ChartDefaults.edgeWidth)
        {
            //1、当前x小于指标起始k线
            sar = 0;
            return;
        }
        if(x >= ChartDefaults.edgeWidth - 1)
        {
            //求给定范围内的均值
            float[] tmp = new float[ChartDefaults.edgeWidth];
            for (int i = 0;i<ChartDefaults.edgeWidth;i++){
                tmp[i] = values.get(x - (ChartDefaults.edgeWidth - 1) + i).getClose();
            }
            float ma = (float) average(tmp);
            movingAverage = ma;
            // 得到上线　和　下限
            upperBand = ma * ( (ChartDefaults.edgeWidth * 1.0f) / 100 + 1);
            lowerBand = ma * (1 - (ChartDefaults.edgeWidth * 1.0f) / 100);
        }
        if (x == ChartDefaults.edgeWidth)
        {
            //2、当前x等于开始画线的x，初始化各个参数
            uptrend = (values.get(ChartDefaults.edgeWidth-1).getClose() > values.get(0).getOpen());
            if(uptrend)//uptrend
            {
                extremePoint = calcHighestHigh(values);
                step = ChartDefaults.borderWidth / 100.0;
                sar = calcLowestLow(values);
            }
            else
            {
                extremePoint = calcLowestLow(values);
                step = ChartDefaults.borderWidth / 100.0;
                sar = calcHighestHigh(values);
            }
            LogUtils.debug("CulcValue"+"--currentX="+x + "--"+"SAR="+sar + "--"+"EP="+extremePoint +"--"+"step="+step);
            return;
        }
        //3、其他位置，即计算真实值
        int lastx = x - 1;
        // Requires the previous candle's left entry to be a SarIndicator; another type throws
        // ClassCastException.
        SarIndicator lastLineValue = (SarIndicator) values.get(lastx).getLeftEntry();
        if(lastLineValue != null)
        {
            if(x > ChartDefaults.edgeWidth )
            {
                lastStep = lastLineValue.getStep();
                lastExtremePoint = lastLineValue.getExtremePoint();
                lastUptrend = lastLineValue.isUptrend();
                lastSar = lastLineValue.getSar();
            }
        }
        CandleEntry currValue = values.get(x);
        CandleEntry lastValue = values.get(lastx);
        uptrend = lastUptrend;
        if (uptrend)
        {
            // SAR moves toward the extreme point by the step. Last SAR 10, step 0.02 and extreme
            // point 15 give 10.1.
            sar = lastSar + lastStep * (lastExtremePoint - lastSar);//true value

            float high = currValue.getHigh();
            extremePoint = Math.max(lastExtremePoint, high);
            // The step grows by borderWidth/100 on each bar that sets a new extreme point, capped at
            // marginLeft/100.
            step = high > lastExtremePoint ? Math.min(ChartDefaults.marginLeft / 100.0, lastStep + ChartDefaults.borderWidth / 100.0) : lastStep;
            LogUtils.debug("CulcValue"+"--currentX="+x + "--lastIsUP"+lastUptrend + "--lastEP="+lastExtremePoint + "--"+"high="+high+"--lastStep="+lastStep);

            double trueLow = currValue.getLow();
            // A low below the new SAR reverses the trend: SAR jumps to the extreme point, the low
            // becomes the new extreme point and the step resets. Example: SAR 10.1 against a low
            // of 10.0 with extreme point 15 gives SAR 15 and extreme point 10.
            if (sar > trueLow)//trans to down trend
            {
                uptrend = false;
                sar = extremePoint;
                extremePoint = trueLow;
                step = ChartDefaults.borderWidth / 100.0;
            }
        }
        else
        {
            // Mirrors the uptrend: last SAR 20, step 0.02 and extreme point 15 give 19.9, and each
            // new lower low raises the step.
            sar = lastSar + lastStep * (lastExtremePoint - lastSar);
            float low = currValue.getLow();
            extremePoint = Math.min(lastExtremePoint, low);
            step = low < lastExtremePoint ? Math.min(ChartDefaults.marginLeft / 100.0, lastStep + ChartDefaults.borderWidth / 100.0) : lastStep;
            LogUtils.debug("CulcValue"+"--currentX="+x + "--lastIsUP"+lastUptrend + "--lastEP="+lastExtremePoint + "--"+"low="+low+"--lastStep="+lastStep);

            double trueHigh = currValue.getHigh();
            // A high above the SAR flips to an uptrend, with SAR set to the lowest extreme point
            // reached.
            if (sar < trueHigh)
            {
                uptrend = true;
                sar = extremePoint;
                extremePoint = trueHigh;
                step = ChartDefaults.borderWidth / 100.0;
            }
        }

        LogUtils.debug("CulcValue"+"--currentX="+x + "--"+"SAR="+sar + "--"+"EP="+extremePoint +"--"+"step="+step);
    }

    /**
     * Lowest low of the first edgeWidth candles, cached in lowestLow after the first call; -1 for
     * a null or empty list.
     */
    private float calcLowestLow(List<CandleEntry> values) {
        if(values == null || values.size() <= 0)
            return -1;
        if(lowestLow <= 0)
        {
            List<Float> lowList = new ArrayList<>();
            for (int i = 0;i<ChartDefaults.edgeWidth;i++)
                lowList.add(values.get(i).getLow());
            lowestLow = Collections.min(lowList.subList(0,ChartDefaults.edgeWidth));
        }
        return lowestLow;
    }
    private float calcHighestHigh(List<CandleEntry> values) {
        if(values == null || values.size() <= 0)
            return -1;
        if(highestHigh <= 0)
        {
            List<Float> highList = new ArrayList<>();
            for (int i = 0;i<ChartDefaults.edgeWidth;i++)
                highList.add(values.get(i).getHigh());
            highestHigh = Collections.max(highList.subList(0,ChartDefaults.edgeWidth));
        }
        return highestHigh;
    }

    public double average (float[] m) {
        double sum = 0;
        for (int i = 0; i < m.length; i++) {//求出样本数据的总和
            sum += m[i];
        }
        return sum / m.length;//求出样本数据的平均数
    }
}
