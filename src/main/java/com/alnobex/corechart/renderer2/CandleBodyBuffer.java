/*
 * Writes one vertical segment per visible candle from close to open, both scaled by phaseY, four
 * floats per entry, starting again at index 0 on each build.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class CandleBodyBuffer extends ChartBuffer<CandleEntry> {

    public CandleBodyBuffer(int size) {
        super(size);
    }

    private void addLine(float x1, float y1, float x2, float y2){
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void buildBuffer(List<CandleEntry> entries, List<ChartDataSet> datasets){
        int minx = from;
        // When to is below from, for example from 5 and to 3 with phaseX 1, maxx is 3 and nothing
        // is written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // x is the list index i, not the entry's x index, so with from 4 the first segment
            // sits at x 4.
            addLine(i, e.getClose() * phaseY, i, e.getOpen() * phaseY);
        }
    }
}
