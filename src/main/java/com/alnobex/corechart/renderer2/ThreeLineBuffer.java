/*
 * Stores the K, D and J values of each visible candle's KdjIndicator entry as three points that
 * share the candle's x index, giving six floats per entry for drawing three lines. Only the K
 * value is multiplied by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.KdjIndicator;

import java.util.List;

/**
 * Buffer class for drawing three line .
 */
public class ThreeLineBuffer extends ChartBuffer<CandleEntry> {

    private float bodyWidth = 0f;

    public ThreeLineBuffer(int size) {
        super(size);
    }

    public void setBodyWidth(float bodyWidth) {
        this.bodyWidth = bodyWidth;
    }

    private void addLineVertices(float x0, float v0, float x1, float v1, float x2, float v2) {

        buffer[index++] = x0;
        buffer[index++] = v0;

        buffer[index++] = x1;
        buffer[index++] = v1;

        buffer[index++] = x2;
        buffer[index++] = v2;

    }

    public void fillBuffer(List<CandleEntry> entries) {
        reset();
        // Example: from 20, to 60 and phaseX 1 give an end of 60, so entries 20 to 59 fill 240
        // floats.
        int numEntries = (int) Math.ceil((to - from) * phaseX + from);
        for (int i = from; i < numEntries; i++) {
            CandleEntry e = entries.get(i);
            final KdjIndicator mainEntry = (KdjIndicator) e.getEntry();
            addLineVertices(e.getXIndex(), mainEntry.getKValue() * phaseY, e.getXIndex(), mainEntry.getDValue(),
                                           e.getXIndex(), mainEntry.getJValue());

        }
    }
}
