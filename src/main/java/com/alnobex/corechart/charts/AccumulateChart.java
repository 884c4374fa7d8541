/*
 * Chart view for AccumulateRangeIndicator data that swaps in a bar renderer and its own axis
 * renderers after the base setup, then lays out its plot area itself. calcOffsets sizes the
 * content rectangle from the left-axis labels and then rebuilds the value-to-pixel matrix from
 * that rectangle, so the matrix matches the latest layout. Clearing the highlight is reported to
 * an optional listener before the base class updates its highlight state.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alnobex.corechart.config.ChartSetup;
import com.alnobex.corechart.data.AccumulateRangeIndicator;
import com.alnobex.corechart.interfaces.IKLineChart;
import com.alnobex.corechart.renderer.AccumulateBarRenderer;
import com.alnobex.corechart.renderer.XAxisLabelRenderer;
import com.alnobex.corechart.renderer.XAxisRenderer3;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;

public class AccumulateChart extends BarLineChartBase<AccumulateRangeIndicator>
        implements IKLineChart {

    public AccumulateChart.OnAccumulateListener listener;


    @Override
    protected void init() {
        // The base setup runs first. The renderers created below take animator and
        // viewPortHandler, which Chart.init creates.
        super.init();

        this.renderer = new AccumulateBarRenderer(this, animator, viewPortHandler);

        axisRendererLeft = new XAxisRenderer3(viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new XAxisRenderer3(viewPortHandler, axisRight, rightAxisTransformer);
        xAxisRenderer = new XAxisLabelRenderer(viewPortHandler, xAxis, leftAxisTransformer);
    }

    public AccumulateChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void calcOffsets() {

        float longestLeft = axisLeft.getRequiredWidthSpace(axisRendererLeft.getLabelPaint());

        float longestRight = 0f;

        // Top and bottom margins are each half the left-axis label height plus 10dp, so labels at
        // the edges are not clipped.
        float textHeight = (axisLeft.getRequiredHeightSpace(axisRendererLeft.getLabelPaint()) / 2) + ChartUtils.convertDpToPixel(10f);

        viewPortHandler.setContentRects(longestLeft, textHeight, longestRight, textHeight);

        viewPortHandler.setExtraOffset(ChartUtils.convertDpToPixel(3f));

        // Insets are computed only after the content rects and the 3dp extra offset are set. The
        // matrix steps below read the resulting content rectangle, so they must come after.
        viewPortHandler.calcInsetRect();

        prepareOffsetMatrix();

        prepareValuePxMatrix();
    }

    @Override
    protected void prepareValuePxMatrix() {
        leftAxisTransformer.setMode(403);

        // The plot width is the content width minus 12dp. With the 6dp shift below, 6dp stays
        // empty on each side, so the first and last bars are not cut at the edges.
        leftAxisTransformer.updateMatrices(xChartMin, scaleX, axisLeft.axisRange, axisLeft.axisMinimum, getContentRect().width() - ChartUtils.convertDpToPixel(12f), getContentRect().height());

        leftAxisTransformer.translateBase(ChartUtils.convertDpToPixel(6), 0f);

    }

    @Override
    public AccumulateRangeIndicator getCandleData() {
        return this.data;
    }


    /*---------------- 外部接口 ---------------------*/

    @Override
    public void highlightValue(IndexedValue value) {
        // Only a cleared highlight (null) is reported, and the listener runs before the base class
        // resets the highlight.
        if (value == null && this.listener != null) {
            this.listener.onHighlightCleared();
        }
        super.highlightValue(value);
    }


    public void setListener(AccumulateChart.OnAccumulateListener listener) {
        this.listener = listener;
    }

    public AccumulateChart.OnAccumulateListener getListener() {
        return listener;
    }

    public interface OnAccumulateListener {
        void onHighlightCleared();
    }

    @Override
    public ChartSetup.ChartSettings getParameter() {
        // This chart has no settings object, so callers get null.
        return null;
    }
}
