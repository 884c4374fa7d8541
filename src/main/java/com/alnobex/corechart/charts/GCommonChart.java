/*
 * General chart view that hands its drawing to a CompositeRenderer collecting indicator renderers.
 * addIndicator stores the chart settings, passes them to both y-axis renderers and the x-axis
 * renderer, and appends a renderer that RendererFactory builds from the key. calcOffsets reads
 * those settings, so addIndicator must run before offsets are computed. The left and right axes
 * each have a transformer, and both are fitted to the same content width with 6dp padding on each
 * side. Every highlight change, clears included, notifies the listener before the base class
 * updates.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alnobex.corechart.config.ChartSetup;
import com.alnobex.corechart.data.CombinedChartData;
import com.alnobex.corechart.factory.RendererFactory;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.alnobex.corechart.renderer.CompositeRenderer;
import com.alnobex.corechart.renderer.XAxisRenderer;
import com.alnobex.corechart.renderer.YAxisRenderer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;

public class GCommonChart extends BarLineChartBase<CombinedChartData> implements ICandleChart {

    /**
     * While this is null, highlight changes are not reported.
     */
    private OnGCommonListener listener;

    /**
     * Set by addIndicator and null before that; calcOffsets dereferences it.
     */
    private ChartSetup.ChartSettings parameter;


    public GCommonChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCommonChart(Context context) {
        super(context);
    }


    public GCommonChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        this.renderer = new CompositeRenderer(this, animator, viewPortHandler);

        axisRendererLeft = new YAxisRenderer(this, viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new YAxisRenderer(this, viewPortHandler, axisRight, rightAxisTransformer);
        xAxisRenderer = new XAxisRenderer(this, viewPortHandler, xAxis, leftAxisTransformer);
    }

    /**
     * Each call replaces the stored settings and pushes them to every axis renderer, then hands a
     * new renderer from the factory to the composite.
     */
    public void addIndicator(int jsonKey, ChartSetup.ChartSettings parameter) {
        this.parameter = parameter;

        // set axis setting
        ((YAxisRenderer) axisRendererLeft).setYAxisSettings(parameter);
        ((YAxisRenderer) axisRendererRight).setYAxisSettings(parameter);
        ((XAxisRenderer) xAxisRenderer).setAxisSettings(parameter);

        // add indicator
        ((CompositeRenderer) renderer).addRenderer(RendererFactory.create(jsonKey, this, animator, viewPortHandler));

        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        this.postInvalidate();
    }


    public void setDrawHightListener(BaseChartRenderer.HighlightListener listener) {
        this.renderer.setHighlightListener(listener);
    }


    @Override
    public void calcOffsets() {
        // The base offsets run first, then this method sets its own rects.
        super.calcOffsets();

        float viewOffset = ChartUtils.convertDpToPixel(4);

        float longestLeft = axisLeft.getMaxLabelWidth(axisRendererLeft.getLabelPaint());

        float longestRight = axisRight.getMaxLabelWidth(axisRendererRight.getLabelPaint());

        float textHeight = (axisLeft.getRequiredHeightSpace(axisRendererLeft.getLabelPaint()) / 2) + ChartUtils.convertDpToPixel(8f);

        // The top margin is a fixed 4dp, not a label height. The right side is 0 here, and only
        // the content rect below reserves space for the right axis.
        viewPortHandler.setContentRects(longestLeft, viewOffset, 0, textHeight);
        // This needs parameter from addIndicator and throws NullPointerException without it. When
        // the right axis is disabled, no width is kept for it.
        if (!parameter.rightAxisEnabled) {
            longestRight = 0f;
        }

        // 右边留一个y轴的宽度
        viewPortHandler.setContentRect(longestLeft, viewOffset + ChartUtils.convertDpToPixel(2f),
                                       longestRight, textHeight + ChartUtils.convertDpToPixel(1f));

        prepareOffsetMatrix();

        prepareValuePxMatrix();
    }


    @Override
    protected void prepareValuePxMatrix() {

        leftAxisTransformer.setMode(403);
        rightAxisTransformer.setMode(403);

        // A zero range is replaced by 90 and written back to the axis, so the matrices always get
        // a non-zero span.
        if (axisLeft.axisRange == 0.0f)
            axisLeft.axisRange = 90f;

        if (axisRight.axisRange == 0.0f)
            axisRight.axisRange = 90f;


        // Both axes map onto the content width minus 12dp and are shifted 6dp, so their points
        // line up horizontally and 6dp stays free on each side.
        leftAxisTransformer.updateMatrices(xChartMin, scaleX, axisLeft.axisRange, axisLeft.axisMinimum, getContentRect().width() - ChartUtils.convertDpToPixel(12f), getContentRect().height());
        leftAxisTransformer.translateBase(ChartUtils.convertDpToPixel(6), 0f);

        rightAxisTransformer.updateMatrices(xChartMin, scaleX, axisRight.axisRange, axisRight.axisMinimum, getContentRect().width() - ChartUtils.convertDpToPixel(12f), getContentRect().height());
        rightAxisTransformer.translateBase(ChartUtils.convertDpToPixel(6), 0f);

    }


    @Override
    public CombinedChartData getCandleData() {
        return this.data;
    }


    @Override
    public ChartSetup.ChartSettings getParameter() {
        return this.parameter;
    }


    @Override
    public void highlightValue(IndexedValue value) {


        // Fires on every call, clears included, before the base class updates the highlight.
        if (null != listener)
            this.listener.onHighlightChanged();

        super.highlightValue(value);
    }

    public interface OnGCommonListener {

        void onHighlightChanged();
    }


}
