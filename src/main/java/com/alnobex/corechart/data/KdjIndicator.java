/*
 * Computes one KDJ value per candle from the highs, lows and close of the last
 * ChartDefaults.barGap candles. The first full window, at index barGap - 1, is seeded with a
 * previous K and D of 46. Every later index smooths from the KdjIndicator stored as the previous
 * candle's entry, so candles must be calculated in index order. Earlier indexes keep K, D and J at
 * 0.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;

import java.util.List;

/**
 * Description: KDJ指标
 */
public class KdjIndicator extends BaseIndicator {

    private float kValue;
    private float dValue;
    private float jValue;


    public KdjIndicator(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float getKValue() {
        return kValue;
    }

    public float getDValue() {
        return dValue;
    }

    public float getJValue() {
        return jValue;
    }

    @Override
    public void calculate(List<CandleEntry> values) {
        if (getIndex() == ChartDefaults.barGap - 1) {//取周期内的最大值和最小值
            float highestHigh = values.get(getIndex() - (ChartDefaults.barGap - 1)).getHigh();
            float lowestLow = values.get(getIndex() - (ChartDefaults.barGap - 1)).getLow();
            float presentClose = values.get(getIndex()).getClose();
            for (int j = 1; j < ChartDefaults.barGap; j++) {
                if (values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getHigh() > highestHigh) {
                    highestHigh = values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getHigh();
                }
                if (values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getLow() < lowestLow) {
                    lowestLow = values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getLow();
                }
            }
            // RSV places the close within the window's range: high 20, low 10 and close 15 give
            // 50. A flat window, where high equals low, uses 46 instead of dividing by zero.
            float rsv = (highestHigh == lowestLow) ? 46 : (presentClose - lowestLow) / (highestHigh - lowestLow) * 100;
            // K weights the previous value by (minDecimalDigits - 1) / minDecimalDigits and RSV by
            // 1 / minDecimalDigits. With a divisor of 3, RSV 50 gives 46 * 2/3 + 50/3 ≈ 47.33. D
            // smooths K the same way using maxDecimalDigits.
            kValue = 46f * (ChartDefaults.minDecimalDigits - 1) / ChartDefaults.minDecimalDigits + rsv / ChartDefaults.minDecimalDigits;
            dValue = 46f * (ChartDefaults.maxDecimalDigits - 1) / ChartDefaults.maxDecimalDigits + kValue / ChartDefaults.maxDecimalDigits;
            // J widens the gap between K and D: K 50 and D 40 give 70.
            jValue = 3 * kValue - 2 * dValue;
        } else if (getIndex() > ChartDefaults.barGap - 1) {
            float highestHigh = values.get(getIndex() - (ChartDefaults.barGap - 1)).getHigh();
            float lowestLow = values.get(getIndex() - (ChartDefaults.barGap - 1)).getLow();
            float presentClose = values.get(getIndex()).getClose();
            for (int j = 1; j < ChartDefaults.barGap; j++) {
                if (values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getHigh() > highestHigh) {
                    highestHigh = values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getHigh();
                }
                if (values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getLow() < lowestLow) {
                    lowestLow = values.get(getIndex() - (ChartDefaults.barGap - 1) + j).getLow();
                }
            }
            float rsv = (highestHigh == lowestLow) ? 46 : (presentClose - lowestLow) / (highestHigh - lowestLow) * 100;
            // Requires the previous candle's entry to be an already calculated KdjIndicator;
            // another type throws ClassCastException.
            KdjIndicator lastValue = (KdjIndicator) values.get(getIndex() - 1).getEntry();
            kValue = lastValue.getKValue() * (ChartDefaults.minDecimalDigits - 1) / ChartDefaults.minDecimalDigits + rsv / ChartDefaults.minDecimalDigits;
            dValue = lastValue.getDValue() * (ChartDefaults.maxDecimalDigits - 1) / ChartDefaults.maxDecimalDigits + kValue / ChartDefaults.maxDecimalDigits;
            jValue = 3 * kValue - 2 * dValue;
        }
    }
}
