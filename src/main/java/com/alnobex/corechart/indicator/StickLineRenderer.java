/*
 * Draws one rectangle per valid stick-line entry, indexed by candle. Each rectangle spans
 * vertically from price1 to price2, and its width and horizontal shift come from the entry's width
 * and attr values. The fill colour is taken from the item's last property when there is one and
 * from the dataset default otherwise. All rectangles share one path, styled by the last valid
 * entry, and are drawn in a single call.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorStickLineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class StickLineRenderer extends BaseIndicatorRenderer {

    public StickLineRenderer(IMainCandleChart chart, boolean isVol) {
        super(chart, isVol);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void draw(KIndicatorItemData d, Canvas canvas) {
        if (d.getDraw().getStick_lines() == null) {
            return;
        }
        applyPaint(d.getProperties());
        KIndicatorStickLineData stickLineData = null;

        // This overrides the colour that applyPaint set. Only the last property in the list
        // decides the colour, through resolveColor and Color.parseColor.
        if (d.getProperties() != null && d.getProperties().size() != 0) {
            paint.setColor(Color.parseColor(resolveColor(d.getProperties().get(d.getProperties().size() - 1))));
        } else {
            paint.setColor(chart.getCandleData().getCandleDataSet().defaultColor);
        }

        // As with the bars elsewhere, barSpace trims the one-index slot on both sides before the
        // width scaling below.
        pointSize = chart.getCandleData().getDataSet().getBarSpace();

        // Indices come from stick_lines, the list checked for null above.
        for (int i = 0; i < d.getDraw().getStick_lines().size(); i++) {
            if (!isValidStickLine(d.getDraw().getStick_lines().get(i))) {
                continue;
            }

            KIndicatorStickLineData sl = d.getDraw().getStick_lines().get(i);
            stickLineData = sl;
            float[] start = new float[]{i - 0.5f + pointSize, (float) sl.getPrice1_()};
            float[] end = new float[]{i + 0.5f - pointSize, (float) sl.getPrice2_()};
            mapPoint(start);
            mapPoint(end);

            // width_ is in tenths of the trimmed slot; for example, a 20 px slot with width_ 5
            // gives w = 10 px.
            float w = (end[0] - start[0]) * (sl.getWidth_() / 10.0f);
            // The rectangle is centred on the slot, then shifted by attr_/1000 of its own width;
            // attr_ 0 stays centred, and attr_ 500 moves it right by half its width.
            float left = (end[0] + start[0]) / 2 - w / 2 + (sl.getAttr_() / 1000.0f) * w;
            float right = left + w;

            path.moveTo(left, start[1]);
            path.lineTo(left, end[1]);
            path.lineTo(right, end[1]);
            path.lineTo(right, start[1]);
            path.close();
        }
        // Because a single path holds every rectangle, the style chosen from the last valid entry
        // applies to all of them. If no entry was valid, the style left by applyPaint stays in
        // force.
        if (stickLineData != null) {
            paint.setStyle(getStickStyle(stickLineData));
        }
        canvas.drawPath(path, paint);
        path.reset();
    }

    private boolean isValidStickLine(KIndicatorStickLineData d) {
        if (d == null) {
            return false;
        }
        return d.getPrice1_() != getNullValue() && d.getPrice2_() != getNullValue();
    }

    private Paint.Style getStickStyle(KIndicatorStickLineData stickLineData) {
        // For example, attr_ 10 gives a filled rectangle and attr_ 11 gives an outlined one.
        if (stickLineData.getAttr_() % 10 == 0) {
            return Paint.Style.FILL;
        } else {
            return Paint.Style.STROKE;
        }
    }
}
