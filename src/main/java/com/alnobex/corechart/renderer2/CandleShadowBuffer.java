/*
 * Writes three points at one x per visible candle, six floats each, from the entry read as
 * RsiIndicator: the short RSI scaled by phaseY, then the long RSI twice, as stored.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.RsiIndicator;

import java.util.List;

public class CandleShadowBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public CandleShadowBuffer(int size) {
        super(size);
    }

    public void setWidth(float width){
        this.width = width;
    }

    /**
     * Advances index by 6, so the array must hold six floats per entry written.
     */
    private void addSpan(float pivotX, float pivotY, float baseX, float baseY, float ma5X, float ma5Y){
        buffer[index++] = pivotX;
        buffer[index++] = pivotY;
        buffer[index++] = baseX;
        buffer[index++] = baseY;
        buffer[index++] = ma5X;
        buffer[index++] = ma5Y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        // from 2, to 12 and phaseX 1 give maxx 12, so entries 2 to 11 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            RsiIndicator ind = (RsiIndicator)e.getEntry();
            addSpan(e.getXIndex(), ind.getRsiShort() * phaseY, e.getXIndex(), ind.getRsiLong(), e.getXIndex() , ind.getRsiLong());
        }
    }
}
