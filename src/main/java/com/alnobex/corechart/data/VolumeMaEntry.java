package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the index volume chart (208); drawn from the bar's volume.
 */
public class VolumeMaEntry extends BaseIndicator {

    public VolumeMaEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
