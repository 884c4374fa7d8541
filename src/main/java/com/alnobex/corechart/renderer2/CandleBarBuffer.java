/*
 * Writes one segment per visible candle, four floats each: from the left x and the left entry's
 * SAR value scaled by phaseY, to the right x and the open scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.SarIndicator;

import java.util.List;

public class CandleBarBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public CandleBarBuffer(int size) {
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
        // Only a fraction phaseX of the from-to range is written: from 0, to 50 and phaseX 0.3
        // give maxx ceil(15.0) = 15.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // The left entry must be a SarIndicator, or the cast throws ClassCastException; the
            // scaled SAR value is cast down to float.
            SarIndicator ind = (SarIndicator)e.getLeftEntry();
            // Width narrows the span on both sides of the x index, so width 0.2 at x 5 gives 4.7
            // to 5.3.
            addLine(e.getXIndex() - 0.5f + width, (float)(ind.getSar() * phaseY), e.getXIndex() + 0.5f - width, e.getOpen() * phaseY);
        }
    }
}
