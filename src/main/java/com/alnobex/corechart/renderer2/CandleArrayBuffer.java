/*
 * Fills a float array with one (x, y) point per moving-average value of each visible candle, using
 * the candle's x index as x and the raw stored value as y. fillBuffer first calls reset(), then
 * appends the points in entry order.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.MovingAverageIndicator;
import com.alnobex.corechart.utils.ChartDefaults;

import java.util.List;

public class CandleArrayBuffer extends ChartBuffer<CandleEntry> {

    public CandleArrayBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y) {

        buffer[index++] = x;
        buffer[index++] = y;

    }

    public void fillBuffer(List<CandleEntry> entries) {
        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {
            CandleEntry e = entries.get(i);

            // line position
            final MovingAverageIndicator mainEntry = (MovingAverageIndicator) e.getLeftEntry();
            // Writes noIntValues.length points per entry, which takes twice that many floats, so
            // getMaValues() must be at least that long.
            for (int k = 0; k < ChartDefaults.noIntValues.length; k++) {
                addPoint(e.getXIndex(), mainEntry.getMaValues()[k]);
            }
        }
    }

}
