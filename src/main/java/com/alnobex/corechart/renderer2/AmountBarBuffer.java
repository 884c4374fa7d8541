/*
 * Fills the inherited float array with one bar segment per visible candle, four floats each: a
 * left x with the entry's value scaled by phaseY, then a right x at height 0. Set width, range and
 * phase before calling buildBuffer.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ValueEntry;

import java.util.List;

public class AmountBarBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public AmountBarBuffer(int size) {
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
        // With from 10, to 30 and phaseX 0.5, maxx is ceil(20 * 0.5 + 10) = 20, so entries 10 to
        // 19 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            ValueEntry ve = (ValueEntry)e.getEntry();
            // Width trims both ends inward: x index 3 with width 0.1 spans 2.6 to 3.4.
            addLine(e.getXIndex() - 0.5f + width, ve.getValue() * phaseY, e.getXIndex() + 0.5f - width, 0 * phaseY);
        }
    }
}
