/*
 * Draws vertical dashed lines across the draw rect at every index whose position entry has a
 * nonzero price. All the lines go into one path, which is drawn once and then reset.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

/***
 * 在有价格的位置绘制竖直虚线
 */
public class VerticalDashGridRenderer extends BaseIndicatorRenderer {

    private DashPathEffect dashEffect;

    public VerticalDashGridRenderer(IMainCandleChart chart, boolean useMainDimension) {
        super(chart, useMainDimension);
    }

    @Override
    protected void init() {
        super.init();
        // Dash pattern of 10 px on, 2 off, 2 on, 2 off.
        dashEffect = new DashPathEffect(new float[]{10f, 2f, 2f, 2f,}, 0);
    }

    @Override
    public void draw(KIndicatorItemData indicatorItemData, Canvas canvas) {
        if (indicatorItemData.getDraw().getDraw_positions() == null) {
            return;
        }
        applyPaint(indicatorItemData.getProperties());
        paint.setPathEffect(dashEffect);
        paint.setStyle(Paint.Style.STROKE);
        // The list index serves as the x value. mapPoint turns (i, 0) into pixels and only the
        // resulting x is used. Null entries and entries with price 0.0 are skipped.
        for (int i = 0; i < indicatorItemData.getDraw().getDraw_positions().size(); i++) {
            if (hasPrice(indicatorItemData.getDraw().getDraw_positions().get(i))) {
                float[] points = new float[]{i, 0f};
                mapPoint(points);
                path.moveTo(points[0], getDrawRect().top);
                path.lineTo(points[0], getDrawRect().bottom);
            }
        }
        canvas.drawPath(path, paint);
        // Resetting after drawing leaves the shared path empty for the next call.
        path.reset();
    }

    private boolean hasPrice(KIndicatorTextData data) {
        if (data == null) return false;
        return data.getPrice() != 0.0;
    }
}
