/*
 * Renders nothing for its indicator slot: all four draw hooks (data, highlights, extras and
 * labels) have empty bodies, so installing it meets the DataRenderer contract and leaves its area
 * blank. It keeps the chart given at construction, and each initBuffers call reads that chart's
 * candle data set and replaces the buffer with a new empty list.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;

public class EmptyIndicatorRenderer extends DataRenderer {
    protected IMainCandleChart chart;

    private ArrayList<Object> buffer;

    public EmptyIndicatorRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int type) {
        super(animator, viewPortHandler, type);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        CandleDataSet set = chart.getCandleData().getDataSet();
        buffer = new ArrayList<>();
    }

    @Override
    public void drawData(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] highlights) {

    }

    @Override
    public void drawExtras(Canvas c) {

    }


    @Override
    public void drawLabels(Canvas c) {

    }

}
