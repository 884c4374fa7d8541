/*
 * Builds one (x, y) point per visible candle for a close-price line. x is the position of the
 * ChartDataSet at the same index in lines, and y is the close scaled by phaseY. reset() runs
 * before the loop, and points are appended in entry order.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.CandleDetailEntry;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.List;

public class CandleLineBuffer extends ChartBuffer<CandleEntry> {

    public CandleLineBuffer(int size) {
        super(size);
    }

    private void addPoint(float x, float y) {

        buffer[index++] = x;
        buffer[index++] = y;

    }

    public void fillBuffer(List<CandleEntry> entries, List<ChartDataSet> lines) {

        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);

            ChartDataSet bodyEntry = lines.get(i);

            final CandleDetailEntry mainEntry = (CandleDetailEntry) e.getLeftEntry();
            addPoint(bodyEntry.position,
                    e.getClose() * phaseY);

        }

    }

}
