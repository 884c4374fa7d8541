/*
 * Draws a straight segment between the first two points of a drawing. Each point is mapped from
 * chart values to pixels with the left-axis transformer in mode 401, and the pixel positions are
 * stored back into the points.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 线段
 */
public class SegmentRenderer extends BaseLineRenderer {

    public SegmentRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setColor(drawLineData.color);
        path.reset();
        // Drawings with fewer than two points are skipped. Points beyond the second are neither
        // mapped nor drawn.
        if (drawLineData.points.size() < 2) return;

        float[] points = new float[]{drawLineData.points.get(0).xIndex, drawLineData.points.get(0).yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points, 401);
        //重新计算
        drawLineData.points.get(0).x = points[0];
        drawLineData.points.get(0).y = points[1];

        float[] points1 = new float[]{drawLineData.points.get(1).xIndex, drawLineData.points.get(1).yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points1, 401);
        //重新计算
        drawLineData.points.get(1).x = points1[0];
        drawLineData.points.get(1).y = points1[1];
        // Draws from the freshly mapped arrays, which hold the same values just stored on the
        // points.
        c.drawLine(points[0], points[1], points1[0], points1[1], paint);
    }
}
