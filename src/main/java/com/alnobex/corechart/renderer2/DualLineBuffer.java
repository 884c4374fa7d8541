/*
 * Writes three points at one x per visible candle, six floats per entry, for a middle, an upper
 * and a lower value.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.BollingerBandData;
import com.alnobex.corechart.data.CandleEntry;

import java.util.List;

public class DualLineBuffer extends ChartBuffer<CandleEntry> {

    private float width = 0f;

    public DualLineBuffer(int size) {
        super(size);
    }

    public void setWidth(float width){
        this.width = width;
    }

    /**
     * Advances index by 6, so the array must hold six floats for each entry between from and maxx.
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
        // from 3, to 9 and phaseX 0.5 give maxx ceil(6.0) = 6, so entries 3 to 5 are written.
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        // Resetting first makes each build overwrite from the start of the array.
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            BollingerBandData ind = (BollingerBandData)e.getLeftEntry();
            // Three points at one x, in the order middle, upper, lower. All three are scaled by
            // phaseY. Reads the left entry as BollingerBandData.
            addSpan(e.getXIndex(), ind.getMiddle() * phaseY, e.getXIndex(), ind.getUpper() * phaseY, e.getXIndex() , ind.getLower() * phaseY);
        }
    }
}
