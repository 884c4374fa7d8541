/*
 * Draws a horizontal line across the full content rect width at the value of a drawing's first
 * point. The point is first mapped to pixels and the result written back into it.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 水平线
 */
public class HorizontalLineRenderer extends BaseLineRenderer {

    KDrawPoint point;

    public HorizontalLineRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        if (drawLineData.points.size() < 1) return;
        point = drawLineData.points.get(0);
        float[] points = new float[]{point.xIndex, point.yValue};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points, 401);
        point.x = points[0];
        point.y = points[1];
        paint.setColor(drawLineData.color);
        paint.setStrokeWidth(drawLineData.storkWidth);
        // Only the mapped y matters; the point's x position has no effect on where the line is
        // drawn.
        c.drawLine(chart.getContentRect().left, points[1], chart.getContentRect().right, points[1], paint);
    }

}
