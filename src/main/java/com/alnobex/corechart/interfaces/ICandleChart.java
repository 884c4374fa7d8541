/*
 * Chart contract that adds access to the chart settings and the combined candle data.
 */
package com.alnobex.corechart.interfaces;

import com.alnobex.corechart.config.ChartSetup.ChartSettings;
import com.alnobex.corechart.data.CombinedChartData;

public interface ICandleChart extends IChartBase {

    ChartSettings getParameter();

    CombinedChartData getCandleData();
}
