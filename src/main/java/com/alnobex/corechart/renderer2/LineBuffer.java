/*
 * Writes one (x, y) point per visible candle from the entry read as CommodityChannelIndexData: the
 * x index and the index value, not scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.CommodityChannelIndexData;

import java.util.List;

public class LineBuffer extends ChartBuffer<CandleEntry> {

    public LineBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 0, to 9 and phaseX 0.5 give maxx ceil(4.5) = 5, so five points are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Any other entry type makes the cast throw ClassCastException.
            CommodityChannelIndexData c = (CommodityChannelIndexData)e.getEntry();
            addPoint(e.getXIndex(), c.getCommodityChannelIndex());
        }
    }
}
