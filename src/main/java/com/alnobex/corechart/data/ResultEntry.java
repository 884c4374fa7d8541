package com.alnobex.corechart.data;

import java.util.List;

/**
 * Marks a bar of the result/forecast chart (210); drawn from the bar's result and forecast.
 */
public class ResultEntry extends BaseIndicator {

    public ResultEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    @Override
    public void calculate(List<CandleEntry> values) {
    }
}
