/*
 * Draws two parallel lines from three points of a drawing: one through A and B, and one through C
 * with the same slope. After the points are mapped to pixels and written back, each line is
 * extended to the canvas edges using slope-intercept form.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/**
 * 射线
 */
public class RayRenderer extends BaseLineRenderer {

    private KDrawPoint pointA;
    private KDrawPoint pointB;
    private KDrawPoint pointC;

    public RayRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setColor(drawLineData.color);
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
        pointB.x = pointsB[0];
        pointB.y = pointsB[1];
        pointC.x = pointsC[0];
        pointC.y = pointsC[1];
        //两点x相同时画竖线
        if (pointA.x == pointB.x) {
            // When A and B share a column, both lines are vertical and span the full chart height
            // at A's x and at C's x.
            c.drawLine(pointA.x, 0, pointA.x, chart.getHeight(), paint);
            c.drawLine(pointC.x, 0, pointC.x, chart.getHeight(), paint);
        } else {
            // Slope and intercepts are worked out with y negated, so that upward is positive, as
            // in y = slope·x + intercept.
            float slope = slopeOf(pointA, pointB);
            float yInterceptB = interceptOf(pointA, slope);
            float yInterceptC = interceptOf(pointC, slope);
            // A zero slope gives horizontal lines across the width. With positive slope each line
            // runs from the top edge to the left edge, otherwise from the top edge to the right
            // edge. For example, A (0,100) and B (100,0) give slope 1 and intercept -100, drawn
            // from (100,0) to (0,100).
            if (slope == 0) {
                c.drawLine(0, pointA.y, chart.getWidth(), pointA.y, paint);
                c.drawLine(0, pointC.y, chart.getWidth(), pointC.y, paint);
            } else if (slope > 0) {
                c.drawLine(xIntercept(slope, yInterceptB), 0, 0, negate(yInterceptB), paint);
                c.drawLine(xIntercept(slope, yInterceptC), 0, 0, negate(yInterceptC), paint);
            } else {
                // For a negative slope the line runs from the top edge to the right edge. For
                // example, A (0,0) and B (100,100) give slope -1 and intercept 0, so with width
                // 500 it goes from (0,0) to (500,500).
                c.drawLine(xIntercept(slope, yInterceptB), 0, chart.getWidth(), -(slope * chart.getWidth() + yInterceptB), paint);
                c.drawLine(xIntercept(slope, yInterceptC), 0, chart.getWidth(), -(slope * chart.getWidth() + yInterceptC), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    //斜率
    private float slopeOf(KDrawPoint start, KDrawPoint end) {
        // Rise over run with both y values negated. Equal x would divide by zero; draw handles
        // that case before calling this.
        return (-end.y - (-start.y)) * 1.0f / (end.x - start.x);
    }

    //y轴截距
    private float interceptOf(KDrawPoint start, float slope) {
        // Intercept of the line with this slope through the given point, in the negated-y system.
        return -start.y - slope * start.x;
    }

    //翻转函数
    private float negate(float value) {
        return -value;
    }

    //x轴截距
    private float xIntercept(float slope, float yIntercept) {
        // The x where the line crosses negated y 0, which is the top edge. The slope is nonzero
        // whenever this is reached.
        return (0f - yIntercept) / slope;
    }
}
