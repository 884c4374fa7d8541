package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the code line charts (209, 214); drawn from the bar's close.
 */
public class LineEntry extends BaseIndicator {

    public LineEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
