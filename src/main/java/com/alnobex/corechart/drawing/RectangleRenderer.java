/*
 * Draws a rectangle outline from two opposite corner points of a drawing. Both corners are mapped
 * to pixels in one transformer call with mode 401 and written back into the points.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 矩形
 */
public class RectangleRenderer extends BaseLineRenderer {

    KDrawPoint topLeft;
    KDrawPoint bottomRight;

    public RectangleRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setColor(drawLineData.color);
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        if (drawLineData.points.size() < 2) return;
        topLeft = drawLineData.points.get(0);
        bottomRight = drawLineData.points.get(1);
        float[] points = new float[]{topLeft.xIndex, topLeft.yValue, bottomRight.xIndex, bottomRight.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points, 401);
        topLeft.x = points[0];
        topLeft.y = points[1];
        bottomRight.x = points[2];
        bottomRight.y = points[3];
        path.reset();
        // The path visits all four corners and closes, so it works whichever corner was placed
        // first; (100,50) then (40,120) gives the same rectangle as (40,120) then (100,50).
        path.moveTo(points[0], topLeft.y);
        path.lineTo(points[0], bottomRight.y);
        path.lineTo(points[2], bottomRight.y);
        path.lineTo(points[2], topLeft.y);
        path.close();
        c.drawPath(path, paint);
    }
}
