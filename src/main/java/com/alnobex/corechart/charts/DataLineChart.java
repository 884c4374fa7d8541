/*
 * Line chart view for DataLineData that installs a highlight-aware line renderer and its own axis
 * renderers after the base setup. calcOffsets reserves the widest left label, plus half a label
 * height and 10dp above and below, moves the content top down a further 2dp and rebuilds the value
 * matrix from the result. Clearing the highlight is reported to an optional listener before the
 * base class updates.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alnobex.corechart.config.ChartSetup;
import com.alnobex.corechart.data.DataLineData;
import com.alnobex.corechart.interfaces.IIndicatorChart;
import com.alnobex.corechart.renderer.LineHighlightRenderer;
import com.alnobex.corechart.renderer.XAxisRenderer3;
import com.alnobex.corechart.renderer.XAxisRenderer4;
import com.alnobex.corechart.renderer.YAxisRenderer3;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;

public class DataLineChart extends BarLineChartBase<DataLineData> implements IIndicatorChart {

    public OnDataLineListener listener;


    @Override
    protected void init() {
        super.init();

        this.renderer = new LineHighlightRenderer(this, animator, viewPortHandler);

        axisRendererLeft = new YAxisRenderer3(viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new XAxisRenderer3(viewPortHandler, axisRight, rightAxisTransformer);
        xAxisRenderer = new XAxisRenderer4(viewPortHandler, xAxis, leftAxisTransformer);
    }

    public DataLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void calcOffsets() {

        // The left margin is the width of the widest left-axis label.
        float longestLeft = axisLeft.getMaxLabelWidth(axisRendererLeft.getLabelPaint());

        float longestRight = 0f;

        float textHeight = (axisLeft.getRequiredHeightSpace(axisRendererLeft.getLabelPaint()) / 2) + ChartUtils.convertDpToPixel(10f);

        viewPortHandler.setContentRects(longestLeft, textHeight, longestRight, textHeight);
        // The general rects are set first, then only the content rect is moved 2dp further down.
        viewPortHandler.setContentRect(longestLeft, textHeight + ChartUtils.convertDpToPixel(2f), longestRight, textHeight);

        prepareOffsetMatrix();

        prepareValuePxMatrix();
    }

    @Override
    protected void prepareValuePxMatrix() {
        leftAxisTransformer.setMode(403);

        // The full content width is mapped with no side padding, so the first and last values sit
        // on the edges.
        leftAxisTransformer.updateMatrices(xChartMin, scaleX, axisLeft.axisRange, axisLeft.axisMinimum, getContentRect().width(), getContentRect().height());


    }

    @Override
    public DataLineData getCandleData() {
        return this.data;
    }


    /*---------------- 外部接口 ---------------------*/

    @Override
    public void highlightValue(IndexedValue value) {
        // Only a null highlight is reported, and the callback runs before the base class clears
        // the state.
        if (value == null && this.listener != null) {
            this.listener.onHighlightCleared();
        }
        super.highlightValue(value);
    }


    public void setListener(OnDataLineListener listener) {
        this.listener = listener;
    }

    public OnDataLineListener getListener() {
        return listener;
    }

    @Override
    public ChartSetup.ChartSettings getParameter() {
        // This chart has no settings object, so callers get null.
        return null;
    }

    public interface OnDataLineListener {
        void onHighlightCleared();
    }
}
