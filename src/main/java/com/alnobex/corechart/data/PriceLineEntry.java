package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the price line (left type 100); the levels come from the data set.
 */
public class PriceLineEntry extends BaseIndicator {

    public PriceLineEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
