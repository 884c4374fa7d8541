/*
 * Callback reporting either one selected candle, with its x value, index and average set, or a
 * selected candle range with its count.
 */
package com.alnobex.corechart.listener;

import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.data.CandleEntry;

public interface OnCandleSelectListener {
    void onCandleSelected(CandleEntry gCandleEntry, float xValue, int index,AverageLineSet averageSet);
    void onCandleRangeSelected(CandleEntry rangeStart, CandleEntry rangeEnd, int count);
}
