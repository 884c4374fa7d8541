/*
 * Computes three bias percentages for one candle, one for each of three periods taken from
 * ChartDefaults; calculate fills the three fields and the getters return them.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;

public class BiasData extends BaseIndicator {

    private float bias1;
    private float bias2;
    private float bias3;


    public float getBias1() {
        return bias1;
    }

    public float getBias2() {
        return bias2;
    }

    public float getBias3() {
        return bias3;
    }

    public BiasData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    @Override
    public void calculate(List<CandleEntry> data) {
        bias1 = biasForPeriod(data, ChartDefaults.arrowSize);
        bias2 = biasForPeriod(data, ChartDefaults.iconSize);
        bias3 = biasForPeriod(data, ChartDefaults.tooltipPadding);
    }

    /**
     * Averages the closes of the period candles ending at currentIndex(), then returns (close -
     * average) / average * 100. For example, closes 10, 11, 12 with period 3 give an average of 11
     * and a bias of about 9.09. The result is 0 when entries is null or empty, or when fewer than
     * period candles end at the current one.
     */
    private float biasForPeriod(List<CandleEntry> entries, int period) {
        int currentIndex = currentIndex();
        float value = 0f;
        if (entries != null && entries.size() > 0 && currentIndex >= period - 1) {

            float closeValue = entries.get(currentIndex).getClose();
            if (currentIndex >= period - 1) {
                for (int i = 0; i < period; i++) {
                    value += entries.get(currentIndex - i).getClose();
                }
                value = value / period;
            }
            return (closeValue - value)/value*100;
        }
        return value;
    }
}
