/*
 * Candlestick chart view whose drawing is done by a CandleRenderer2 installed after the base
 * setup. Line overlays and indicator items are handed straight to that renderer.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.listener.ChartGestureListener;
import com.alnobex.corechart.renderer.CandleRenderer2;

import java.util.List;

public class CandleStickChart extends BarLineChartBase<CandleData> implements IMainCandleChart {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        renderer = new CandleRenderer2(this, animator, viewPortHandler);
    }

    public ChartGestureListener getTouchListener() {
        return this.chartTouchListener;
    }

    @Override
    public CandleData getCandleData() {
        return this.data;
    }

    /**
     * Both setters cast the renderer, so they throw ClassCastException if setRenderer has replaced
     * it with another type. This one does not invalidate, so the lines appear on the next redraw.
     */
    public void setKlineData(List<KDrawLineData> list) {
        ((CandleRenderer2) renderer).setDrawLines(list);
    }

    public void setKIndicatorDate(List<KIndicatorItemData> list) {
        ((CandleRenderer2) renderer).setIndicatorItems(list);
        // The view redraws at once so the new indicator items show.
        invalidate();
    }
}
