/*
 * Packs twelve floats, six (x, y) pairs, per visible candle into the inherited array, by one of
 * two methods. buildBuffer reads the left entry as MovingAverageCrossData and stores pivot,
 * longMa, high, low, peakHigh and peakLow, while buildShadowBuffer repeats the close six times.
 * Each method resets the index first, so whichever runs last decides the contents. Only the first
 * pair carries an x; the other five x slots hold 0, and no y is scaled by phaseY.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.MovingAverageCrossData;

import java.util.List;

public class CandleFullBuffer extends ChartBuffer<CandleEntry> {

    public CandleFullBuffer(int size) {
        super(size);
    }

    /**
     * Advances index by 12, so the array must hold at least 12 times the number of entries
     * written.
     */
    private void addCandle(float pivotX, float pivotY, float baseX, float baseY, float ma5X, float ma5Y,
                           float ma10X, float ma10Y, float ma20X, float ma20Y, float ma60X, float ma60Y){
        buffer[index++] = pivotX;
        buffer[index++] = pivotY;
        buffer[index++] = baseX;
        buffer[index++] = baseY;
        buffer[index++] = ma5X;
        buffer[index++] = ma5Y;

        buffer[index++] = ma10X;
        buffer[index++] = ma10Y;
        buffer[index++] = ma20X;
        buffer[index++] = ma20Y;
        buffer[index++] = ma60X;
        buffer[index++] = ma60Y;
    }

    public void buildBuffer(List<CandleEntry> entries) {
        int minx = from;
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // The left entry must be MovingAverageCrossData, or the cast throws
            // ClassCastException.
            MovingAverageCrossData ma = (MovingAverageCrossData)e.getLeftEntry();
            addCandle(e.getXIndex(), ma.pivot, 0, ma.longMa, 0, e.getHigh(), 0, e.getLow(), 0, ma.peakHigh, 0, ma.peakLow);
        }
    }

    public void buildShadowBuffer(List<CandleEntry> entries) {
        int minx = from;
        int maxx = (int)Math.ceil((to - from) * phaseX + from);
        reset();
        for(int i = minx; i < maxx; i++){
            CandleEntry e = entries.get(i);
            // Takes x from the xValue field rather than getXIndex(), and uses the same close for
            // all six y slots.
            addCandle(e.xValue, e.getClose(), 0, e.getClose(), 0, e.getClose(), 0, e.getClose(), 0, e.getClose(), 0, e.getClose());
        }
    }
}
