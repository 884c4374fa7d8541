/*
 * Marker type that adds no members to ICandleChart.
 */
package com.alnobex.corechart.interfaces;

public interface IKLineChart extends ICandleChart {

}
