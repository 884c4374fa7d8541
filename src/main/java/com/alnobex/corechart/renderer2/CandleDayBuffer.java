/*
 * Adds one vertical segment per visible candle, running from its close to its rounded average,
 * placed at the position of the lines item with the same index. It also notes where each new day
 * starts. Only candles whose main entry is an AverageLineSet add a segment or a day start.
 * currentDayStart and dayStarts are public and keep their values between fills.
 */
package com.alnobex.corechart.renderer2;

import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;

import java.util.ArrayList;
import java.util.List;

public class CandleDayBuffer extends ChartBuffer<CandleEntry> {
    public int currentDayStart = -1;
    public List<Integer> dayStarts = new ArrayList<>();

    public CandleDayBuffer(int size) {
        super(size);
    }

    private void addSegment(float x1, float y1, float x2, float y2) {
        buffer[index++] = x1;
        buffer[index++] = y1;
        buffer[index++] = x2;
        buffer[index++] = y2;
    }

    public void fillBuffer(List<CandleEntry> entries, List<ChartDataSet> lines) {

        int numEntries = (int) Math.ceil((to - from) * phaseX + from);

        reset();

        for (int i = from; i < numEntries; i++) {

            CandleEntry e = entries.get(i);

            ChartDataSet bodyEntry = lines.get(i);

            AverageLineSet entryData = null;
            if (e.getMainEntry() instanceof AverageLineSet) {
                entryData = (AverageLineSet) e.getMainEntry();
            }

            if (entryData != null) {
                addSegment(bodyEntry.position, e.getClose() * phaseY, bodyEntry.position, entryData.getRoundedAverage() * phaseY);
                // 记录每天第一个点
                if (e.getDayStartIndex() != currentDayStart) {
                    currentDayStart = e.getDayStartIndex();
                    // A day start is appended only when it differs from the last one seen.
                    // Starting from -1, the day indices 0, 0, 3, 3 record 0 and then 3.
                    dayStarts.add(currentDayStart);
                }
            }
        }
    }
}
