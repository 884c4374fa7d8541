package com.alnobex.corechart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Precomputed values of one bar for the forex data chart (207); they are set, not computed.
 */
public class FloatListEntry extends BaseIndicator {

    private ArrayList<Float> values = new ArrayList<>();

    public FloatListEntry(List<CandleEntry> list, int index) {
        super(list, index);
    }

    public ArrayList<Float> getValues() {
        return values;
    }

    public void setValues(ArrayList<Float> values) {
        this.values = values;
    }

    @Override
    public void calculate(List<CandleEntry> list) {
    }
}
