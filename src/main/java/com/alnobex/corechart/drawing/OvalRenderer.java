/*
 * Draws an ellipse outline from three points of a drawing. All three are mapped to pixels with the
 * left-axis transformer in mode 401 and written back into the points.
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
 * 椭圆
 */
public class OvalRenderer extends BaseLineRenderer {

    private KDrawPoint pointA;
    private KDrawPoint pointB;
    private KDrawPoint pointC;

    public OvalRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setColor(drawLineData.color);
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        path.reset();
        if (drawLineData.points.size() < 3) return;
        pointA = drawLineData.points.get(0);
        pointB = drawLineData.points.get(1);
        pointC = drawLineData.points.get(2);
        float[] pointsA = new float[]{pointA.xIndex, pointA.yValue,};
        float[] pointsB = new float[]{pointB.xIndex, pointB.yValue,};
        float[] pointsC = new float[]{pointC.xIndex, pointC.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsA, 401);
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsB, 401);
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsC, 401);

        pointA.x = pointsA[0];
        pointA.y = pointsA[1];
        pointC.x = pointsC[0];
        pointC.y = pointsC[1];
        pointB.x = pointsB[0];
        pointB.y = pointsB[1];


        // A gives the left edge and the vertical center, B the right edge, and C one horizontal
        // edge; the other edge mirrors C about A's y. The branch keeps the smaller y as top. For
        // example, A.y 200 with C.y 150 gives top 150 and bottom 250, while C.y 260 gives top 140
        // and bottom 260.
        if (pointsC[1] < pointsA[1]) {
            path.addOval(pointA.x, pointC.y, pointB.x, pointA.y * 2f - pointC.y, Path.Direction.CCW);
        } else {
            path.addOval(pointA.x, pointA.y * 2f - pointC.y, pointB.x, pointC.y, Path.Direction.CCW);
        }
        c.drawPath(path, paint);
    }
}
