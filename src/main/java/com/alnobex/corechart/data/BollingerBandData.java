/*
 * Computes Bollinger bands for one candle from the closes of the last ChartDefaults.barWidth
 * candles ending at currentIndex(). The middle band is their mean, and the upper and lower bands
 * sit two standard deviations above and below it.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;

public class BollingerBandData extends BaseIndicator {

    private float upper;
    private float middle;
    private float lower;

    public BollingerBandData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    public float getUpper() {
        return upper;
    }

    public float getMiddle() {
        return middle;
    }

    public float getLower() {
        return lower;
    }

    @Override
    public void calculate(List<CandleEntry> data) {
        // Until barWidth candles exist up to the current one, the three bands keep their default
        // of 0.
        if (currentIndex() >= ChartDefaults.barWidth - 1) {
            float[] close = new float[ChartDefaults.barWidth];
            for (int i = 0; i < ChartDefaults.barWidth; i++) {
                // Fills close oldest first, so index i maps to candle currentIndex() - barWidth +
                // 1 + i and the last slot holds the current candle.
                close[i] = data.get(currentIndex() - ChartDefaults.barWidth + 1 + i).getClose();
            }

            float std = standardDeviation(close);
            middle = (float) mean(close);
            upper = middle + 2 * std;
            lower = middle - 2 * std;
        }
    }

    /**
     * 求平均值
     */
    public double mean(float[] m) {
        double sum = 0;
        for (int i = 0; i < m.length; i++) {
            sum += m[i];
        }
        return sum / m.length;
    }

    /**
     * 求标准差
     */
    public float standardDeviation(float[] m) {
        double mean = mean(m);
        double resultDouble = 0;
        for (int i = 0; i < m.length; i++) {
            resultDouble += (m[i] - mean) * (m[i] - mean);
        }
        // Divides by the count, not by count - 1. For example, closes 1, 2, 3 have mean 2, a
        // squared sum of 2 and a deviation of about 0.816.
        resultDouble = resultDouble / m.length;
        resultDouble = Math.sqrt(resultDouble);
        return (float) resultDouble;
    }
}
