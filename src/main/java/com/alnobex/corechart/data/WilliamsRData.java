/*
 * Computes Williams %R for one candle from the highest high and lowest low of the
 * ChartDefaults.titleTextSize candles ending at currentIndex(), and from the current close. The
 * result is -100 when the close equals the low and 0 when it equals the high.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;

public class WilliamsRData extends BaseIndicator {

    // 威廉指标
    private float williamsR;

    public float getWilliamsR() {
        return williamsR;
    }

    public WilliamsRData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    @Override
    public void calculate(List<CandleEntry> data) {
        // Resets to -50 on every call; that value stays before a full window exists and when an
        // early return is taken.
        williamsR = -50;
        // This branch and the next run the same steps, so together they cover every index from
        // titleTextSize - 1 on.
        if (currentIndex() == (ChartDefaults.titleTextSize - 1)) {
            float highValue = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1)).getHigh();// 当日开盘前N日内最高价
            float lowValue = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1)).getLow();// 当日开盘前N日内最低价
            float closeValue = data.get(currentIndex()).getClose();
            // Starts from the oldest window candle's high and low, then scans the remaining
            // titleTextSize - 1 candles for a higher high and a lower low.
            for (int j = 1; j < ChartDefaults.titleTextSize; j++) {
                CandleEntry quickEntries = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1) + j);
                if (highValue < quickEntries.getHigh()) {
                    highValue = quickEntries.getHigh();
                }
                if (lowValue > quickEntries.getLow()) {
                    lowValue = quickEntries.getLow();
                }
            }
            // Equal high and low would make the divisor 0, so the -50 set above is kept.
            if (highValue == lowValue) return;
            // For example, high 20, low 10 and close 18 give -(20 - 18) * 100 / 10 = -20.
            williamsR = -(highValue - closeValue) * 100 / (highValue - lowValue);
        } else if (currentIndex() > (ChartDefaults.titleTextSize - 1)) {
            float highValue = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1)).getHigh();// 当日开盘前N日内最高价
            float lowValue = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1)).getLow();// 当日开盘前N日内最低价
            float closeValue = data.get(currentIndex()).getClose();
            for (int j = 1; j < ChartDefaults.titleTextSize; j++) {
                CandleEntry quickEntries = data.get(currentIndex() - (ChartDefaults.titleTextSize - 1) + j);
                if (highValue < quickEntries.getHigh()) {
                    highValue = quickEntries.getHigh();
                }
                if (lowValue > quickEntries.getLow()) {
                    lowValue = quickEntries.getLow();
                }
            }
            if (highValue == lowValue) return;
            williamsR = -(highValue - closeValue) * 100 / (highValue - lowValue);
        }
    }
}
