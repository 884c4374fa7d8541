/*
 * Writes one vertical segment per visible candle at its x index, from the high to the low, both
 * scaled by phaseY, four floats each.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class HighLowBuffer extends ChartBuffer<CandleEntry> {

    public HighLowBuffer(int size) {
        super(size);
    }

    private void addLine(float x1, float y1, float x2, float y2){
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 0, to 40 and phaseX 0.1 give maxx 4, so four segments, sixteen floats, are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry c = entries.get(i);
            addLine(c.getXIndex(), c.getHigh() * phaseY, c.getXIndex(), c.getLow() * phaseY);
        }
    }
}
