/*
 * Chart view that draws CombinedIndexData as bubbles, replacing the base renderer and axis
 * renderers after the base setup. calcOffsets sizes the content area from the left-axis labels and
 * applies a 3dp extra offset, then rebuilds the value-to-pixel matrix from the new content
 * rectangle. The plot's horizontal padding is read from that extra offset, so changing it moves
 * the bubbles inward on both sides. A null highlight is reported to an optional touch listener
 * before the base state changes.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alnobex.corechart.data.BubberEntry;
import com.alnobex.corechart.data.CombinedIndexData;
import com.alnobex.corechart.interfaces.ILineDataChart;
import com.alnobex.corechart.renderer.BubbleRenderer;
import com.alnobex.corechart.renderer.XAxisGridRenderer;
import com.alnobex.corechart.renderer.YAxisLabelRenderer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.List;

public class BubbleChart extends BarLineChartBase<CombinedIndexData> implements ILineDataChart {
    /**
     * Optional; while it is null, clearing the highlight is not reported.
     */
    protected OnBubberTouchListener touchListener;

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();

        this.renderer = new BubbleRenderer(this, animator, viewPortHandler);

        axisRendererLeft = new XAxisGridRenderer(viewPortHandler, axisLeft, leftAxisTransformer);
        axisRendererRight = new XAxisGridRenderer(viewPortHandler, axisRight, rightAxisTransformer);
        xAxisRenderer = new YAxisLabelRenderer(viewPortHandler, xAxis, leftAxisTransformer);
    }

    @Override
    public void calcOffsets() {

        float longestLeft = axisLeft.getRequiredWidthSpace(axisRendererLeft.getLabelPaint());

        float longestRight = 0f;

        float textHeight = (axisLeft.getRequiredHeightSpace(axisRendererLeft.getLabelPaint()) / 2) + ChartUtils.convertDpToPixel(10f);

        viewPortHandler.setContentRects(longestLeft, textHeight, longestRight, textHeight);

        // prepareValuePxMatrix reads this 3dp value back as the side padding, so it must be set
        // before that call.
        viewPortHandler.setExtraOffset(ChartUtils.convertDpToPixel(3f));

        viewPortHandler.calcInsetRect();

        prepareOffsetMatrix();

        prepareValuePxMatrix();
    }

    @Override
    protected void prepareValuePxMatrix() {
        leftAxisTransformer.setMode(403);

        // The width shrinks by twice the extra offset and the origin moves by one offset. With the
        // 3dp set in calcOffsets, 3dp stays free on each side.
        leftAxisTransformer.updateMatrices(xChartMin, scaleX, axisLeft.axisRange, axisLeft.axisMinimum, getContentRect().width() - viewPortHandler.getExtraOffset() * 2, getContentRect().height());

        leftAxisTransformer.translateBase(viewPortHandler.getExtraOffset(), 0f);

    }

    @Override
    public CombinedIndexData getCandleData() {
        return this.data;
    }

    /*---------------- 外部接口 ---------------------*/

    @Override
    public void highlightValue(IndexedValue value) {
        // Only clearing (null) triggers the callback, and it fires before the base class updates
        // the highlight.
        if (value == null && this.touchListener != null) {
            this.touchListener.onHighlightCleared();
        }
        super.highlightValue(value);
    }

    public void setOnBubberTouchListener(OnBubberTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public OnBubberTouchListener getOnBubberTouchListener() {
        return this.touchListener;
    }

    /**
     * Callback contract for bubble interaction. onBubblesTouched receives the touched entries and
     * whether the touch was part of a scroll.
     */
    public interface OnBubberTouchListener {
        void onHighlightCleared();

        void onBubblesTouched(List<BubberEntry> entries, boolean isScroll);
    }

}
