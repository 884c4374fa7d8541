/*
 * Pairs a list of chart data sets with one CommonDataSet by passing both straight to
 * CombinedDataSet.
 */
package com.alnobex.corechart.data;

import java.util.List;

public class CombinedChartData extends CombinedDataSet<CommonDataSet> {


    public CombinedChartData(List<ChartDataSet> entries,
                             CommonDataSet profitData) {
        super(entries, profitData);

    }

}
