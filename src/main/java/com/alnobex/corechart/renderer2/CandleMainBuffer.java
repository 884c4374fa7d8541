/*
 * Writes one vertical segment per visible candle at the x given by the matching dataset's
 * position, from the close scaled by phaseY to the main entry's current price scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.AveragePriceIndicator;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class CandleMainBuffer extends ChartBuffer<CandleEntry> {

    public CandleMainBuffer(int size) {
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
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Datasets are read with the same index as entries, so both lists must reach maxx - 1.
            ChartDataSet d = datasets.get(i);
            // A null main entry is accepted and makes the second y 0; any other type fails the
            // cast.
            AveragePriceIndicator p = (AveragePriceIndicator)e.getMainEntry();
            addLine(d.position, e.getClose() * phaseY, d.position, p != null ? p.getCurrentPrice() * phaseY : 0f);
        }
    }
}
