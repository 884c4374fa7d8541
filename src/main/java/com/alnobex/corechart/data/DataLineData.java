package com.alnobex.corechart.data;

import java.util.List;

/**
 * The data of DataLineChart, drawn by LineHighlightRenderer like the data-page line chart.
 */
public class DataLineData extends LineChartData {

    public DataLineData(List<ChartDataSet> xVals, List<? extends LineChartDataSet> lineDataSets) {
        super(xVals, lineDataSets);
    }
}
