/*
 * Fills a float array with three points per visible candle, all at the candle's x index: the
 * middle, upper and lower bands of its left entry, which must be a MaCandleSet. fillBuffer resets
 * first and then appends six floats per entry, so capacity must be at least six times the number
 * of visited entries.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.MaCandleSet;

import java.util.List;

/**
 * Buffer class for drawing the shadows (high- and low-values) inside the CandleChart.
 */
public class CandleShadowBuffer2 extends ChartBuffer<CandleEntry> {

    private float shadowWidth = 0f;

    public CandleShadowBuffer2(int size) {
        super(size);
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    /**
     * Writes the three (x, y) pairs in argument order, advancing index by six per call.
     */
    private void addShadowVertices(float x, float falseShadowHigh, float highX, float shadowHigh, float lowX, float shadowLow) {


        buffer[index++] = x;
        buffer[index++] = falseShadowHigh;


        buffer[index++] = highX;
        buffer[index++] = shadowHigh;

        buffer[index++] = lowX;
        buffer[index++] = shadowLow;

    }

    public void fillBuffer(List<CandleEntry> entries) {

        // Example: from 0, to 7 and phaseX 0.5 give ceil(3.5) = 4, so entries 0 to 3 are visited.
        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);

            final MaCandleSet mainEntry = (MaCandleSet) e.getLeftEntry();
            // All three bands are scaled by phaseY.
            addShadowVertices(e.getXIndex(),
                    mainEntry.getMiddleBand() * phaseY,
                    e.getXIndex(),
                    mainEntry.getUpperBand() * phaseY,
                    e.getXIndex(),
                    mainEntry.getLowerBand() * phaseY);

        }

    }

}
