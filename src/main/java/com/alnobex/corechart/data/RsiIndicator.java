/*
 * Computes a short and a long RSI per candle from close-to-close gains and losses. Each line keeps
 * a smoothed average gain and loss in gainLossSums, seeded at index 1 from the single change.
 * After that it blends in the values held by the previous candle's RsiIndicator entry, so candles
 * must be processed in index order. Index 0 keeps both RSI values at 0.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;

import java.util.List;

public class RsiIndicator extends BaseIndicator {

    private float rsiShort;
    private float rsiLong;
    /**
     * Slots 0 and 1 hold the short line's average gain and loss, and slots 2 and 3 hold the long
     * line's.
     */
    private float[] gainLossSums;

    public RsiIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float getRsiShort() {
        return rsiShort;
    }

    public float getRsiLong() {
        return rsiLong;
    }

    @Override
    public void calculate(List<CandleEntry> values) {
        gainLossSums = new float[4];
        //RSI-short calculate
        if (getIndex() >= 1) {
            if (getIndex() == 1) {
                double[] gainLoss = computeGainLoss(values, getIndex());
                gainLossSums[0] += gainLoss[0];
                gainLossSums[1] += gainLoss[1];
            } else {
                double[] gainLoss = computeGainLoss(values, getIndex());
                RsiIndicator lastValue = (RsiIndicator) values.get(getIndex() - 1).getEntry();
                // Smoothing with period thinStrokeWidth: a new gain of 3 over a previous average
                // of 1 with period 6 gives 3/6 + 1 * 5/6 ≈ 1.33.
                gainLossSums[0] += gainLoss[0] * 1.0 / (ChartDefaults.thinStrokeWidth) + lastValue.gainLossSums[0] * (ChartDefaults.thinStrokeWidth - 1) / (ChartDefaults.thinStrokeWidth);
                gainLossSums[1] += gainLoss[1] * 1.0 / (ChartDefaults.thinStrokeWidth) + lastValue.gainLossSums[1] * (ChartDefaults.thinStrokeWidth - 1) / (ChartDefaults.thinStrokeWidth);
            }
            // Share of gains in total movement: average gain 2 and loss 1 give 66.7. If both are
            // 0, the float division yields NaN.
            rsiShort = 100 * (gainLossSums[0] / (gainLossSums[0] + gainLossSums[1]));
        }

        //RSI-long calculate
        if (getIndex() >= 1) {
            if (getIndex() == 1) {
                double[] gainLoss = computeGainLoss(values, getIndex());
                gainLossSums[2] += gainLoss[0];
                gainLossSums[3] += gainLoss[1];
            } else {
                double[] gainLoss = computeGainLoss(values, getIndex());
                RsiIndicator lastValue = (RsiIndicator) values.get(getIndex() - 1).getEntry();
                gainLossSums[2] += gainLoss[0] * 1.0 / (ChartDefaults.axisLabelSize) + lastValue.gainLossSums[2] * (ChartDefaults.axisLabelSize - 1) / (ChartDefaults.axisLabelSize);
                gainLossSums[3] += gainLoss[1] * 1.0 / (ChartDefaults.axisLabelSize) + lastValue.gainLossSums[3] * (ChartDefaults.axisLabelSize - 1) / (ChartDefaults.axisLabelSize);
            }
            rsiLong = 100 * (gainLossSums[2] / (gainLossSums[3] + gainLossSums[2]));
        }
    }

    private double[] computeGainLoss(List<CandleEntry> values, int index) {
        double presentTick = values.get(index).getClose();
        double prevTick = values.get(index - 1).getClose();
        // Returns {gain, loss}; at most one is non-zero, e.g. closes 10 then 12 give {2, 0}.
        return new double[]{(presentTick > prevTick) ? presentTick - prevTick : 0,
                (presentTick < prevTick) ? prevTick - presentTick : 0};
    }
}
