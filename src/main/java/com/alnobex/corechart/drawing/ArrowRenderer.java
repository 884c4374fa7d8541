/*
 * Draws an arrow from the first two points of a drawing. Both points are mapped from chart values
 * to pixels with the left-axis transformer in mode 401, and the pixel positions are written back
 * into the points. The shaft is then stroked, and buildArrowPath fills a triangular head at the
 * second point.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

/**
 * 箭头
 */
public class ArrowRenderer extends BaseLineRenderer {

    /**
     * Arrowhead size in pixels, 9 dp converted once. The wing points sit this far back from the
     * tip and this far to each side.
     */
    public int arrowSize = (int) ChartUtils.convertDpToPixel(9);
    KDrawPoint startPoint;
    KDrawPoint endPoint;

    public ArrowRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        this.paint.setColor(drawLineData.color);
        this.paint.setStrokeWidth(drawLineData.storkWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        // The path is reset before the size check, so an early return leaves it empty;
        // buildArrowPath only appends to it.
        path.reset();
        if (drawLineData.points.size() < 2) return;
        startPoint = drawLineData.points.get(0);
        endPoint = drawLineData.points.get(1);
        float[] pointsStart = new float[]{startPoint.xIndex, startPoint.yValue,};
        float[] pointsEnd = new float[]{endPoint.xIndex, endPoint.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsStart, 401);
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsEnd, 401);
        startPoint.x = pointsStart[0];
        startPoint.y = pointsStart[1];
        endPoint.x = pointsEnd[0];
        endPoint.y = pointsEnd[1];
        c.drawLine(pointsStart[0], pointsStart[1], pointsEnd[0], pointsEnd[1], paint);
        buildArrowPath(pointsStart[0], pointsStart[1], pointsEnd[0], pointsEnd[1], path);
        // The head is filled with the same paint. The next draw call sets STROKE again before the
        // shaft.
        paint.setStyle(Paint.Style.FILL);
        c.drawPath(path, paint);
    }

    public void buildArrowPath(float x1, float y1, float x2, float y2, Path path) {
        // No head is added when the segment fits inside 10 px in both directions, e.g. from (0,0)
        // to (6,8).
        if (Math.abs(x1 - x2) < 10 && Math.abs(y1 - y2) < 10) return;
        double dx = x2 - x1;
        double dy = y2 - y1;
        double lineLength = Math.sqrt(dx * dx + dy * dy);
        if (lineLength <= 1) return;
        // 单位方向向量
        double unitX = dx / lineLength;
        double unitY = dy / lineLength;
        // With arrowSize 9 and a shaft from (0,0) to (100,0), the unit vector is (1,0) and the
        // triangle runs (91,9), (100,0), (91,-9) and back.
        float baseX = (float) (x2 - arrowSize * unitX - arrowSize * unitY);
        float baseY = (float) (y2 - arrowSize * unitY + arrowSize * unitX);
        path.moveTo(baseX, baseY);
        path.lineTo(x2, y2);
        path.lineTo((float) (x2 - arrowSize * unitX + arrowSize * unitY), (float) (y2 - unitY * arrowSize - unitX * arrowSize));
        path.lineTo(baseX, baseY);
    }
}
