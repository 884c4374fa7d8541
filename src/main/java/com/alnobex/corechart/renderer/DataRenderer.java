package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Base for chart renderers. initBuffers must run before drawData, which reads the buffers it
 * builds.
 */
public abstract class DataRenderer {
    /** paint object for drawing text */
    protected Paint textPaint;
    /** paint object for drawing lines */
    protected Paint linePaint;
    protected float padding;
    protected float labelOffset;
    protected ChartAnimator animator;
    protected ViewPortHandler viewPortHandler;
    protected int index;
    protected HashMap<String, List<Double>> seriesValues;
    /**
     * X indexes that subclasses use to choose the drawn range. Both start at 0.
     */
    protected int firstVisible = 0;
    protected int lastVisible = 0;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler, int index) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        this.index = index;

        // Converted once at construction: 4dp padding and 8dp label offset.
        this.padding = ChartUtils.convertDpToPixel(4);
        this.labelOffset = ChartUtils.convertDpToPixel(8);
    }

    /**
     * 返回索引
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns true if the provided x-value lies between firstVisible and maxvaluex, false if not.
     *
     * @param x
     * @param firstVisible
     * @param maxvaluex
     * @return
     */
    protected boolean isInBounds(float x, float firstVisible, float maxvaluex) {
        // Both bounds are inclusive.
        if (x < firstVisible || x > maxvaluex) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Draws the actual data on the chart.
     *
     * @param c             canvas object
     */
    public abstract void drawData(Canvas c);

    /**
     * draws the highlighted values
     * @param c
     * @param indices 选中的点列表
     */
    public abstract void drawHighlighted(Canvas c, IndexedValue[] indices);

    /**
     * draws extra content on the chart
     *
     * @param c
     */
    public abstract void drawExtras(Canvas c);

    /**
     * draws all kind of labels
     *
     * @param c
     */
    public abstract void drawLabels(Canvas c);

    public abstract void initBuffers();

    /**
     * auto fit text size
     * @param targetWidth
     * @param text
     */
    protected void fitTextSize(float targetWidth, String text) {
        // The text size shrinks 1px at a time from 10dp, cut to whole pixels, until the text fits
        // in targetWidth - 6dp. It stops once the size reaches 3dp, and the last size tried stays
        // set even if it still does not fit.
        float maxTextSize = (int)ChartUtils.convertDpToPixel(10);
        float minTextSize = ChartUtils.convertDpToPixel(3);
        float valTextSize = maxTextSize;
        while (valTextSize > minTextSize) {
            textPaint.setTextSize(valTextSize);
            float valSpace = textPaint.measureText(text);
            if (valSpace > targetWidth - ChartUtils.convertDpToPixel(6)) {
                valTextSize--;
            } else {
                break;
            }
        }
    }

    /**
     * draws a dashed line on the chart
     *
     * @param c
     * @param lineColor
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @param dataSet
     * @param cPoint
     */
    public static void drawDashedLine(Canvas c, int lineColor, float startX, float startY, float endX, float endY, CandleDataSet dataSet, boolean cPoint) {

        // A new Path and Paint are allocated on every call.
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);

        float phase = 1;
        float[] intervals = {
                ChartUtils.convertDpToPixel(2),
                ChartUtils.convertDpToPixel(2),
                ChartUtils.convertDpToPixel(2),
                ChartUtils.convertDpToPixel(2)
        };

        Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(lineColor);
        dashPaint.setStyle(Paint.Style.STROKE);//线条

        // cPoint true uses a fixed 5px on/off pattern at half of 2dp stroke width and ignores
        // dataSet. False uses 2dp dashes and the data set's line width.
        if(cPoint) {//虚线
            float width = 0;
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5},1);
            width = intervals[0] / 2;
            dashPaint.setStrokeWidth(width);
            dashPaint.setPathEffect(effects);

        }else {
            DashPathEffect dashPath = new DashPathEffect(intervals, phase);
            dashPaint.setStrokeWidth(dataSet.getLineWidth());
            dashPaint.setPathEffect(dashPath);
        }
        c.drawPath(path, dashPaint);

    }

    /**
     * Stores the given map reference as is.
     */
    public void setSeriesValues(HashMap<String, List<Double>> seriesValues) {
        this.seriesValues = seriesValues;
    }

    public HashMap<String, List<Double>> getSeriesValues() {
        return seriesValues;
    }
}
