/*
 * Strokes a polyline through the item's plain value list in the property color, mapping index i to
 * x and each value to y.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class ValueLineRenderer extends BaseIndicatorRenderer {

    public ValueLineRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        if (data.getDatas() == null) {
            return;
        }
        applyPaint(data.getProperties());
        paint.setStyle(Paint.Style.STROKE);
        boolean isFirst = true;
        for (int i = 0; i < data.getDatas().size(); i++) {
            // The missing-value marker breaks the line: values 1, marker, 3, 4 give a lone move at
            // index 0 and one segment from index 2 to 3.
            if (data.getDatas().get(i) == getNullValue()) {
                isFirst = true;
            } else {
                float[] v = new float[]{i, data.getDatas().get(i).floatValue()};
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
