/*
 * Computes a bull-bear index for one candle as the plain mean of four simple moving averages of
 * the close, whose periods come from four ChartDefaults values.
 */
package com.alnobex.corechart.data;

import com.alnobex.corechart.utils.ChartDefaults;
import java.util.List;

public class BullBearIndexData extends BaseIndicator {


    private int period;
    private float ma1;
    private float ma2;
    private float ma3;
    private float ma4;
    private float bullBearIndex;

    public BullBearIndexData(List<CandleEntry> data, int index) {
        super(data, index);
    }

    public float getBullBearIndex() {
        return bullBearIndex;
    }

    @Override
    public void calculate(List<CandleEntry> data) {

        // period is the largest of the four periods minus one, so the check passes only once
        // maxPeriod() candles end at the current one; otherwise the fields stay unchanged.
        period = maxPeriod() - 1;

        if (currentIndex() < period) return;

        ma1 = averageClose(data, ChartDefaults.dashLength);
        ma2 = averageClose(data, ChartDefaults.gridLineWidth);
        ma3 = averageClose(data, ChartDefaults.pointRadius);
        ma4 = averageClose(data, ChartDefaults.selectionPadding);

        bullBearIndex = (ma1 + ma2 + ma3 + ma4) / 4;
    }

    /**
     * Sums the closes of the period candles ending at currentIndex() and divides by period, so
     * closes 4, 6, 8 with period 3 give 6. Returns 0 when entries is null or empty, or when the
     * window would start before index 0.
     */
    private float averageClose(List<CandleEntry> entries, int period) {
        int currentIndex = currentIndex();
        float value = 0f;
        if (entries != null && entries.size() > 0 && currentIndex >= period - 1) {
            entries.get(currentIndex).getClose();
            if (currentIndex >= period - 1) {
                for (int i = 0; i < period; i++) {
                    value += entries.get(currentIndex - i).getClose();
                }
                value /= period;
            }
        }
        return value;
    }


    /**
     * Keeps a running maximum over the four ChartDefaults periods.
     */
    private int maxPeriod() {
        int p = ChartDefaults.dashLength;
        if(ChartDefaults.gridLineWidth >  p) p = ChartDefaults.gridLineWidth;
        if(ChartDefaults.pointRadius > p) p = ChartDefaults.pointRadius;
        if(ChartDefaults.selectionPadding > p) p = ChartDefaults.selectionPadding;
        return p;
    }
}
