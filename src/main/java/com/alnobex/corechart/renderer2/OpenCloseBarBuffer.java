/*
 * Writes one segment per visible candle, four floats each, from the close scaled by phaseY on the
 * left edge to the open scaled by phaseY on the right edge.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class OpenCloseBarBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public OpenCloseBarBuffer(int size) {
        super(size);
    }

    public void setWidth(float width){
        this.width = width;
    }

    private void addLine(float x1, float y1, float x2, float y2){
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 0, to 5 and phaseX 0.5 give maxx ceil(2.5) = 3.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Width narrows both ends: x index 2 with width 0.15 spans 1.65 to 2.35.
            addLine(e.getXIndex() - 0.5f + width, e.getClose() * phaseY, e.getXIndex() + 0.5f - width, e.getOpen() * phaseY);
        }
    }
}
