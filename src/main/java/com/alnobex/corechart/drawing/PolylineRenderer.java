/*
 * Draws an open polyline through every point of a drawing in list order. Each point is mapped to
 * pixels with the left-axis transformer in mode 401, and its pixel position is written back into
 * the point.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 折线
 */
public class PolylineRenderer extends BaseLineRenderer {

    public PolylineRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(drawLineData.storkWidth);
        paint.setColor(drawLineData.color);
        path.reset();
        for (int i = 0; i < drawLineData.points.size(); i++) {
            float[] points = new float[]{drawLineData.points.get(i).xIndex, drawLineData.points.get(i).yValue,};
            chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points, 401);
            drawLineData.points.get(i).x = points[0];
            drawLineData.points.get(i).y = points[1];
            // The first point starts the path and each later point extends it. An empty list draws
            // an empty path, and a single point draws no visible segment.
            if (i == 0) path.moveTo(points[0], points[1]);
            else path.lineTo(points[0], points[1]);
        }
        c.drawPath(path, paint);
    }
}
