/*
 * Writes one (x, y) point per visible candle from the entry read as WilliamsRData: the x index and
 * its value, with y not scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.WilliamsRData;

import java.util.List;

public class LineValueBuffer extends ChartBuffer<CandleEntry> {

    public LineValueBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 10, to 20 and phaseX 1 give maxx 20, so entries 10 to 19 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Any other entry type makes the cast throw ClassCastException.
            WilliamsRData r = (WilliamsRData)e.getEntry();
            addPoint(e.getXIndex(), r.getWilliamsR());
        }
    }
}
