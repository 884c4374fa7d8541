/*
 * Draws a circle outline from the first two points of a drawing. Both points are mapped to pixels
 * with the left-axis transformer in mode 401, and the pixel positions are written back into the
 * points.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 圆
 */
public class CircleRenderer extends BaseLineRenderer {

    public CircleRenderer(IMainCandleChart chart) {
        super(chart);
    }

    private KDrawPoint firstPoint;
    private KDrawPoint secondPoint;

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setColor(drawLineData.color);
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        // Resetting before the size check means a drawing with fewer than two points leaves the
        // shared path empty.
        path.reset();
        if (drawLineData.points.size() < 2) return;
        firstPoint = drawLineData.points.get(0);
        secondPoint = drawLineData.points.get(1);
        float[] pointsA = new float[]{firstPoint.xIndex, firstPoint.yValue,};
        float[] pointsB = new float[]{secondPoint.xIndex, secondPoint.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsA, 401);
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsB, 401);
        firstPoint.x = pointsA[0];
        firstPoint.y = pointsA[1];
        secondPoint.x = pointsB[0];
        secondPoint.y = pointsB[1];
        // The center lies halfway between the two x positions, at the first point's y, and the
        // radius is half their horizontal gap, so the second point's y has no effect. For example,
        // pixels (100,50) and (160,90) give center (130,50) and radius 30.
        float centerX = (pointsA[0] + pointsB[0]) / 2;
        float centerY = (pointsA[1]);
        float radius = 1f * Math.abs((pointsA[0] - pointsB[0]) / 2);
        path.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        paint.setStyle(Paint.Style.STROKE);
        c.drawPath(path, paint);
    }
}
