package com.alnobex.corechart.data;

import java.util.List;

/**
 * One line of the data-page line chart. The tooltip texts take descColor and valueColor when no
 * highlight listener colours them.
 */
public class LineChartDataSet extends CommonDataSet {

    public int descColor;
    public int valueColor;

    public LineChartDataSet(List<GCommonEntry> entries) {
        super(entries);
    }
}
