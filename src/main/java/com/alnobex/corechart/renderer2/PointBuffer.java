/*
 * Writes one (x, y) point per visible candle from the entry read as VolumeRatioData: the x index
 * and the ratio, with y not scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.VolumeRatioData;

import java.util.List;

public class PointBuffer extends ChartBuffer<CandleEntry> {

    public PointBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 4, to 24 and phaseX 0.5 give maxx 14, so entries 4 to 13 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Any other entry type makes the cast throw ClassCastException.
            VolumeRatioData r = (VolumeRatioData)e.getEntry();
            addPoint(e.getXIndex(), r.getVolumeRatio());
        }
    }
}
