/*
 * Draws one polyline whose segments can change color: each part-line entry gives a price and a
 * color token, and points go into a separate Path per color, kept in a map across draws. When the
 * color changes, the new color's path starts at the previous point, so the line stays joined.
 * After building, each color's path is drawn in its resolved color and reset.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorPartLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

import java.util.HashMap;
import java.util.Map;

public class MultiColorLineRenderer extends BaseIndicatorRenderer {

    private Map<String, Path> colorPaths;

    public MultiColorLineRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    protected void init() {
        super.init();
        colorPaths = new HashMap<>();
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        // Returns when either list is null, though only the part lines are drawn.
        if (data.getDraw().getDraw_positions() == null || data.getDraw().getPart_lines() == null) {
            return;
        }
        applyPaint(data.getProperties());
        paint.setStyle(Paint.Style.STROKE);
        float[] lastPoint = null;
        String lastColor = "";
        for (int i = 0; i < data.getDraw().getPart_lines().size(); i++) {
            KIndicatorPartLineData lineData = data.getDraw().getPart_lines().get(i);
            // A missing price is skipped without clearing lastPoint, so the line bridges the gap
            // to the next point.
            if (lineData.getPrice() == getNullValue()) {

            } else {
                float[] point = new float[]{i, (float) lineData.getPrice()};
                mapPoint(point);

                // On a color change, the new color's path starts from the previous point
                if (!TextUtils.equals(lastColor, lineData.getColor())) {
                    if (colorPaths.get(lineData.getColor()) == null) {
                        colorPaths.put(lineData.getColor(), new Path());
                    }
                    // Colors A, A, B at i 0, 1, 2: A moves to p0 and lines to p1, then B moves to
                    // p1 and lines to p2.
                    if (lastPoint == null) {
                        colorPaths.get(lineData.getColor()).moveTo(point[0], point[1]);
                    } else {
                        colorPaths.get(lineData.getColor()).moveTo(lastPoint[0], lastPoint[1]);
                        colorPaths.get(lineData.getColor()).lineTo(point[0], point[1]);
                    }
                } else {
                    colorPaths.get(lineData.getColor()).lineTo(point[0], point[1]);
                }
                lastColor = lineData.getColor();
                lastPoint = point;
            }
        }
        // HashMap order is unspecified, so where colors overlap, which one is on top can vary;
        // keys go through resolveColor, so unknown tokens get the skin default.
        for (Map.Entry<String, Path> entry : colorPaths.entrySet()) {
            paint.setColor(Color.parseColor(resolveColor(entry.getKey())));
            canvas.drawPath(entry.getValue(), paint);
            entry.getValue().reset();
        }
    }
}
