/*
 * Marker type that adds no members to ICandleChart.
 */
package com.alnobex.corechart.interfaces;

public interface IIndicatorChart extends ICandleChart {

}
