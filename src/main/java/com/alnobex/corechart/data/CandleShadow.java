package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the close-price line and bar charts (205, 206); the renderers draw from the bar itself.
 */
public class CandleShadow extends BaseIndicator {

    public CandleShadow(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
