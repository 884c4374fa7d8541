/*
 * Chart contract the drawing renderers depend on; it adds access to the candle data.
 */
package com.alnobex.corechart.interfaces;

import com.alnobex.corechart.data.CandleData;

public interface IMainCandleChart extends IChartBase {

    /***
     * 拿到数据
     */
    CandleData getCandleData();
}
