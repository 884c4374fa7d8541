/*
 * Computes a middle band as the mean of the last ChartDefaults.cornerRadius closes ending at this
 * set's index, with upper and lower bands placed ChartDefaults.defaultScale percent above and
 * below it.
 */
package com.alnobex.corechart.data;

import java.util.List;

import com.alnobex.corechart.utils.ChartDefaults;

public class MaCandleSet extends BaseIndicator {
    private float upperBand, middleBand, lowerBand;

    public MaCandleSet(List<CandleEntry> lineValues, int idx) {
        super(lineValues, idx);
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
        // Until enough candles precede the index, calculate leaves all three bands at 0. Example:
        // closes 10, 11, 12 in a window of 3 give a middle band of 11, and a defaultScale of 2
        // gives 11.22 and 10.78.
        if (getIndex() >= ChartDefaults.cornerRadius - 1) {
            float[] closeValues = new float[ChartDefaults.cornerRadius];
            for (int j = 0; j < ChartDefaults.cornerRadius; j++) {
                closeValues[j] = values.get(getIndex() - (ChartDefaults.cornerRadius - 1) + j).getClose();
            }
            middleBand = (float) average(closeValues);
            upperBand = middleBand * (1 + ((float) ChartDefaults.defaultScale * 1 / 100));
            lowerBand = middleBand * (1 - ((float) ChartDefaults.defaultScale * 1 / 100));
        }
    }

    public double average(final float[] a) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i];
        }
        // Sums in double; an empty array gives 0 / 0, which is NaN.
        return sum / a.length;
    }
}
