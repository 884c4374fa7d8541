/*
 * Draws a dot at each non-missing position and, taking the dots in pairs, a line from the first of
 * each pair through the second, extended to the chart's right edge. Pairing counts only
 * non-missing points, so a gap does not break a pair.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class PointSlopeRenderer extends BaseIndicatorRenderer {

    private float pointRadius;

    public PointSlopeRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
        // Radius in pixels, not converted from dp.
        pointRadius = 4;
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        if (data.getDraw().getDraw_positions() == null) {
            return;
        }
        applyPaint(data.getProperties());
        int pointCount = 0;
        float[] lastPoint = null;
        for (int i = 0; i < data.getDraw().getDraw_positions().size(); i++) {
            if (data.getDraw().getDraw_positions().get(i).getPrice() == getNullValue()) {

            } else {
                float[] point = new float[]{i, (float) data.getDraw().getDraw_positions().get(i).getPrice()};
                mapPoint(point);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point[0], point[1], pointRadius, paint);
                paint.setStyle(Paint.Style.STROKE);
                // Points come in pairs; the line through each pair is extended to the chart's right edge
                if (pointCount % 2 == 0) {
                    path.moveTo(point[0], point[1]);
                    lastPoint = point;
                } else {
                    // Points (0, 100) and (10, 90) give s = 1 and b = -100; with a width of 110, y
                    // = 10, and negating it gives screen y -10, so the line keeps rising.
                    float s = slope(lastPoint, point);
                    float b = intercept(lastPoint, s);
                    float y = b + s * chart.getWidth();
                    path.lineTo(chart.getWidth(), -y);
                    canvas.drawPath(path, paint);
                }
                pointCount++;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        path.reset();
    }

    // Slope with the y axis flipped so that up is positive
    private float slope(float[] p1, float[] p2) {
        return (-p2[1] - -p1[1]) * 1f / (p2[0] - p1[0]);
    }

    /**
     * Intercept in the same flipped y system as slope.
     */
    private float intercept(float[] p, float k) {
        return -p[1] - k * p[0];
    }
}
