/*
 * Strokes a polyline through an indicator's position prices in the property color; a missing price
 * ends the current run, so the next valid point starts a new subpath with moveTo.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class PositionLineRenderer extends BaseIndicatorRenderer {

    public PositionLineRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        // The paint is set before the null check, so it changes even when nothing is drawn.
        applyPaint(data.getProperties());
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(20);
        if (data.getDraw().getDraw_positions() == null) {
            return;
        }
        boolean isFirst = true;
        for (int i = 0; i < data.getDraw().getDraw_positions().size(); i++) {
            if (data.getDraw().getDraw_positions().get(i).getPrice() == getNullValue()) {
                // The next valid point starts with moveTo instead of joining the previous one.
                isFirst = true;
            } else {
                float[] v = new float[]{i, (float) data.getDraw().getDraw_positions().get(i).getPrice()};
                mapPoint(v);
                if (isFirst) {
                    path.moveTo(v[0], v[1]);
                } else {
                    path.lineTo(v[0], v[1]);
                }
                isFirst = false;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
    }
}
