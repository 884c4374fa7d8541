/*
 * Chart contract whose data getter returns CombinedIndexData.
 */
package com.alnobex.corechart.interfaces;

import com.alnobex.corechart.data.CombinedIndexData;

public interface ILineDataChart extends IChartBase {

    CombinedIndexData getCandleData();
}
