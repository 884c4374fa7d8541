/*
 * Writes three points at one x per visible candle, six floats each, from the entry read as
 * BiasData: the first value scaled by phaseY, then the second and third as stored.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.BiasData;
import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class TripleLineBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public TripleLineBuffer(int size) {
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
        // from 0, to 30 and phaseX 0.2 give maxx 6, so six entries, 36 floats, are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Any other entry type makes the cast throw ClassCastException.
            BiasData ind = (BiasData)e.getEntry();
            addSpan(e.getXIndex(), ind.getBias1() * phaseY, e.getXIndex(), ind.getBias2() , e.getXIndex() , ind.getBias3());
        }
    }
}
