/*
 * Draws sloped segments from a per-index list in the draw descriptor. Each entry has a price, a
 * length in indices and a slope, and entries whose price equals the base null value are skipped.
 * The start and end points each get a 4-pixel filled dot, while all segments are collected in the
 * shared path and stroked together at the end.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorSLSData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class SlRenderer extends BaseIndicatorRenderer {

    private int pointRadius;

    public SlRenderer(IMainCandleChart chart, boolean isVol) {
        super(chart, isVol);
    }

    @Override
    protected void init() {
        super.init();
        // The radius is in raw pixels, not converted from dp.
        pointRadius = 4;
    }

    @Override
    public void draw(KIndicatorItemData d, Canvas canvas) {
        if (d.getDraw() == null || d.getDraw().getDraw_sls() == null || d.getDraw().getDraw_sls().size() == 0) {
            return;
        }
        applyPaint(d.getProperties());
        for (int i = 0; i < d.getDraw().getDraw_sls().size(); i++) {
            KIndicatorSLSData slsData = d.getDraw().getDraw_sls().get(i);
            if (slsData.getPrice() == getNullValue()) {
                continue;
            }
            float[] start = new float[]{i, (float) slsData.getPrice()};
            // Only the x of the end point is used later: the end y is computed from the slope, not
            // from the mapped price.
            float[] end = new float[]{i + slsData.getLen(), (float) slsData.getPrice()};
            mapPoint(start);
            mapPoint(end);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(start[0], start[1], pointRadius, paint);
            path.moveTo(start[0], start[1]);
            // Screen y grows downward, so y is negated to get a rising line for a positive slope.
            // This works out to y = startY - slope * (endX - startX); for example, a start at
            // (100, 200) with slope 0.5 and an end x of 140 gives y = 180.
            float b = intercept(start, slsData.getSlop());
            float y = -(slsData.getSlop() * end[0] + b);
            path.lineTo(end[0], y);
            canvas.drawCircle(end[0], y, pointRadius, paint);
        }
        // The dots were filled one by one inside the loop; the accumulated segments are stroked
        // once here.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        path.reset();
    }

    private float intercept(float[] point, float slop) {
        return -point[1] - slop * point[0];
    }
}
