/*
 * Writes one bar segment per visible candle, four floats each, from the volume scaled by phaseY
 * down to 0.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class VolumeBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public VolumeBuffer(int size) {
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
        // from 0, to 3 and phaseX 0.5 give maxx ceil(1.5) = 2.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // The bar is a fixed 0.5 wide around the x index: x index 8 spans 7.75 to 8.25.
            addLine(e.getXIndex() - 0.25f, e.getmVolume()  * phaseY, e.getXIndex() + 0.25f, 0f * phaseY);
        }
    }
}
