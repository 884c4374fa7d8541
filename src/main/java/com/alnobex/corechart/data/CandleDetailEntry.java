package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the forward-adjusted close line (204); drawn from the bar's close.
 */
public class CandleDetailEntry extends BaseIndicator {

    public CandleDetailEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
