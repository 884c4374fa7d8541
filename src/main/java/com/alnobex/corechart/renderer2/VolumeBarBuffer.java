/*
 * Writes one vertical bar per visible candle, four floats each, at the x given by the matching
 * dataset's position, from the volume scaled by phaseY down to 0.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.ValueEntry;

import java.util.List;

public class VolumeBarBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public VolumeBarBuffer(int size) {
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

    public void buildBuffer(List<CandleEntry> entries, List<ChartDataSet> datasets) {
        int minx = from;
        // from 2, to 10 and phaseX 0.5 give maxx ceil(6.0) = 6, so entries 2 to 5 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            ValueEntry ve = (ValueEntry)e.getEntry();
            // Datasets are read at the same index as entries, so both lists must reach maxx - 1.
            ChartDataSet d = datasets.get(i);
            addLine(d.position, e.getmVolume() * phaseY, d.position, 0 * phaseY);
        }
    }
}
