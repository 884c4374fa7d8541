/*
 * Forwards renderer calls to child renderers in the order they were added, so later children paint
 * over earlier ones. Data preparation, data, grid lines, highlights, extras and the highlight
 * listener are passed on to every child; values and limit lines and labels draw nothing.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CompositeRenderer extends BaseChartRenderer {

    /**
     * Public and mutable, so callers can also change the list directly; its order is the draw
     * order.
     */
    public List<BaseChartRenderer> mRenderers = new ArrayList<>();

    /**
     * The chart argument is not kept; children come only through addRenderer or the list itself.
     */
    public CompositeRenderer(ICandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }


    public void addRenderer(BaseChartRenderer renderer) {
        mRenderers.add(renderer);
    }

    @Override
    public void setHighlightListener(HighlightListener listener) {
        // Only children present at this call get the listener; renderers added later do not.
        for(BaseChartRenderer m : mRenderers){
            m.setHighlightListener(listener);
        }
    }

    @Override
    public void prepareData() {
        for (BaseChartRenderer r : mRenderers){
            r.prepareData();
        }
    }
    @Override
    public void drawData(Canvas c) {
        for (BaseChartRenderer r : mRenderers){
            r.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

    }

    @Override
    public void drawGridLines(Canvas c) {
        for (BaseChartRenderer r : mRenderers){
            r.drawGridLines(c);
        }
    }

    @Override
    public void drawLimitLines(Canvas canvas, LabelValue labelInfo) {

    }

    @Override
    public void drawLimitLabels(Canvas canvas, LabelValue labelInfo) {

    }

    @Override
    public void drawHighlights(Canvas canvas, IndexedValue[] indices) {
        for (BaseChartRenderer r : mRenderers){
            r.drawHighlights(canvas, indices);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (BaseChartRenderer r : mRenderers){
            r.drawExtras(c);
        }

    }
}
