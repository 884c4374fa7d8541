/*
 * Exposes a chart's layout rectangles, pixel size, x and y value ranges, and default value
 * formatter. The renderers use getContentRect for horizontal extents, and getWidth and getHeight
 * for lines that span the whole canvas.
 */
package com.alnobex.corechart.interfaces;

import android.graphics.RectF;

import com.alnobex.corechart.utils.AxisFormatter;

public interface IChartDimensions {

    /**
     * 尺寸
     */
    RectF getContentRect();

    /**
     * 主图区域
     */
    RectF getMainChartRect();

    /***
     * 右侧区域
     */
    RectF getRightRect();

    /***
     * 图高度
     */
    int getHeight();

    /***
     * 图宽度
     */
    int getWidth();

    /**
     * 最小y
     */
    float getYChartMin();

    /**
     * 最大y
     */
    float getYChartMax();

    /**
     * 最小x
     */
    float getXChartMin();

    /**
     * 最大x
     */
    float getXChartMax();

    /**
     * 格式化
     */
    AxisFormatter getDefaultValueFormatter();
}
