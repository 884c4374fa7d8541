/*
 * Appends one point per visible candle, built from its open value and its phaseY-scaled close, and
 * lists the indices of candles whose volume equals -1. markedIndices is cleared on every fill, so
 * it holds only the latest call's results.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.VolumeEntry;

import java.util.ArrayList;
import java.util.List;

public class CandleMarkBuffer extends ChartBuffer<CandleEntry> {
    public ArrayList<Integer> markedIndices = new ArrayList<>();

    public CandleMarkBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y) {

        buffer[index++] = x;
        buffer[index++] = y;

    }

    public void fillBuffer(List<CandleEntry> entries, List<ChartDataSet> lines) {

        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        markedIndices.clear();
        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);

            final VolumeEntry mainEntry = (VolumeEntry) e.getLeftEntry();
            if (e.getmVolume() == -1f) {
                // Stores the absolute list index i, not an offset from from.
                markedIndices.add(i);
            }

            addPoint(e.getOpen(), e.getClose() * phaseY);

        }

    }
}
