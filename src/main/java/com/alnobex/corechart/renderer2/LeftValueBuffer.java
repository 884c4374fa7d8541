/*
 * Writes one (x, y) point per visible candle: the x index and the left entry's bull-bear index
 * scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.BullBearIndexData;
import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class LeftValueBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public LeftValueBuffer(int size) {
        super(size);
    }

    public void setWidth(float width){
        this.width = width;
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 6, to 16 and phaseX 0.75 give maxx ceil(13.5) = 14, so entries 6 to 13 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // The left entry must be BullBearIndexData, or the cast throws ClassCastException.
            BullBearIndexData ind = (BullBearIndexData)e.getLeftEntry();
            addPoint(e.getXIndex(), ind.getBullBearIndex() * phaseY);
        }
    }
}
