package com.alnobex.corechart.data;

import java.util.List;

/**
 * The plain value of one bar, such as its volume, for the VOL sub chart.
 */
public class ValueEntry extends BaseIndicator {

    private float value;

    public ValueEntry(float value, int index) {
        super(null, index);
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
