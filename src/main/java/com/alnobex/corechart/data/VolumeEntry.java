package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar drawn from its open and close (CandleMarkBuffer).
 */
public class VolumeEntry extends BaseIndicator {

    public VolumeEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
