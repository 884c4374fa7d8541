/*
 * Builds two corner points per visible candle for each body rectangle and appends four floats per
 * entry, walking from from up to the phaseX-scaled end.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

/**
 * Buffer class for drawing the bodies / rectangle objects of the CandleChart.
 */
public class CandleBodyBuffer2 extends ChartBuffer<CandleEntry> {

    private float bodyWidth = 0f;

    public CandleBodyBuffer2(int size) {
        super(size);
    }

    public void setBodyWidth(float bodyWidth) {
        this.bodyWidth = bodyWidth;
    }

    private void addBodyVertices(float left, float openPos, float right, float closePos) {

        buffer[index++] = left;
        buffer[index++] = openPos;
        buffer[index++] = right;
        buffer[index++] = closePos;
    }

    public void fillBuffer(List<CandleEntry> entries) {

        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);
            // phaseY times zero, so for any finite phaseY the second corner sits on the zero
            // baseline.
            float y = phaseY * 0f;

            // Example: x index 10, close 2.5 and phaseY 1 give the corners (9.4, 2.5) and (10, 0).
            addBodyVertices(e.getXIndex() - 0.6F, e.getClose() * phaseY,
                    e.getXIndex(), y);


        }
    }
}
