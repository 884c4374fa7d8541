package com.alnobex.corechart.data;

import java.util.List;

/**
 * The data set of the stacked chart: one DataAccumulateEntry a column.
 */
public class AccumulateConfig extends CommonDataSet {

    public AccumulateConfig(List<GCommonEntry> entries) {
        super(entries);
    }
}
