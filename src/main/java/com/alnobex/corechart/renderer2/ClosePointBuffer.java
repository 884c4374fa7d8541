/*
 * Writes one (x, y) point per visible candle: x from the matching dataset's position, y the close
 * scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class ClosePointBuffer extends ChartBuffer<CandleEntry> {

    public ClosePointBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y){
        buffer[index++] = x;
        buffer[index++] = y;
    }

    public void buildBuffer(List<CandleEntry> entries, List<ChartDataSet> dataSets) {
        int minx = from;
        // With from 0, to 7 and phaseX 0.5, maxx is ceil(3.5) = 4, so four points, eight floats,
        // are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // The dataset list is read at the same index and must be as long as the entry range.
            ChartDataSet d = dataSets.get(i);
            addPoint(d.position, e.getClose() * phaseY);
        }
    }
}
