/*
 * Computes one MACD value per candle from two exponential moving averages of close.
 * ChartDefaults.smallTextSize and largeTextSize serve as their periods, and labelGap as the period
 * of the DEA line. Index 0 is all zero, and index 1 seeds both averages from the previous close.
 * Later indexes build on the MacdIndicator stored as the previous candle's entry, so candles must
 * be calculated in order.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;

import java.util.List;

/**
 * Description: MACD数据类
 */
public class MacdIndicator extends BaseIndicator {

    private float diff;
    private float dea;
    private float macd;

    private float[] emaValues;

    public MacdIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float getDiff() {
        return diff;
    }

    public float getDea() {
        return dea;
    }

    public float getMacd() {
        return macd;
    }


    @Override
    public void calculate(List<CandleEntry> values) {
        emaValues = new float[2];
        if (getIndex() == 0) {
            macd = 0;
            dea = 0;
            diff = 0;
        } else if (getIndex() == 1) {
            CandleEntry lastValue = values.get(getIndex() - 1);
            CandleEntry currValue = values.get(getIndex());
            // EMA step with period n: old value times (n-1)/(n+1) plus close times 2/(n+1). With n
            // = 12, a previous 10 and a close of 13 give about 10.46.
            emaValues[0] = lastValue.getClose() * (ChartDefaults.smallTextSize - 1) / (ChartDefaults.smallTextSize + 1) + currValue.getClose() * 2 / (ChartDefaults.smallTextSize + 1);
            emaValues[1] = lastValue.getClose() * (ChartDefaults.largeTextSize - 1) / (ChartDefaults.largeTextSize + 1) + currValue.getClose() * 2 / (ChartDefaults.largeTextSize + 1);
            diff = emaValues[0] - emaValues[1];
            // DEA starts from 0 with a fixed weight of 0.2 on the first diff.
            dea = 0 + (diff - 0) * 0.2f;
            macd = 2 * (diff - dea);
        } else {
            CandleEntry lastValue = values.get(getIndex() - 1);
            CandleEntry currValue = values.get(getIndex());
            MacdIndicator lastMacdValue = (MacdIndicator) lastValue.getEntry();

            emaValues[0] = lastMacdValue.emaValues[0] * (ChartDefaults.smallTextSize - 1) / (ChartDefaults.smallTextSize + 1) + currValue.getClose() * 2 / (ChartDefaults.smallTextSize + 1);
            emaValues[1] = lastMacdValue.emaValues[1] * (ChartDefaults.largeTextSize - 1) / (ChartDefaults.largeTextSize + 1) + currValue.getClose() * 2 / (ChartDefaults.largeTextSize + 1);
            diff = emaValues[0] - emaValues[1];
            dea = lastMacdValue.dea * (ChartDefaults.labelGap - 1) / (ChartDefaults.labelGap + 1) + diff * 2 / (ChartDefaults.labelGap + 1);
            // The histogram value is twice the gap between diff and dea, e.g. 0.5 and 0.3 give
            // 0.4.
            macd = 2 * (diff - dea);
        }
    }
}
