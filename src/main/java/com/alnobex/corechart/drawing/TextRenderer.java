/*
 * Draws a drawing's text at its first point, wrapped with a StaticLayout, and records the
 * resulting box in the drawing's rectPoint array.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

/**
 * 文本
 */
public class TextRenderer extends BaseLineRenderer {

    private KDrawPoint anchor;
    private int padding = (int) ChartUtils.convertDpToPixel(4);
    private int maxWidth = (int) ChartUtils.convertDpToPixel(100);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextRenderer(IMainCandleChart chart) {
        super(chart);
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        // Nothing is drawn or recorded for empty text, a null rectPoint array or a drawing with no
        // points.
        if (TextUtils.isEmpty(drawLineData.text)) return;
        if (drawLineData.rectPoint == null) return;
        if (drawLineData.points.size() < 1) return;
        anchor = drawLineData.points.get(0);
        this.textPaint.setColor(drawLineData.color);
        // textSize is given in dp and converted to pixels on every call.
        this.textPaint.setTextSize(ChartUtils.convertDpToPixel(drawLineData.textSize));
        float[] points = new float[]{anchor.xIndex, anchor.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(points, 401);
        anchor.x = points[0];
        anchor.y = points[1];
        float expectedElementWidth = textPaint.measureText(drawLineData.text);
        //最长之后换行
        if (expectedElementWidth > maxWidth) expectedElementWidth = maxWidth;
        StaticLayout staticLayout = new StaticLayout(
                drawLineData.text,
                textPaint,
                (int) expectedElementWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0,
                false);
        // save and restore stop the translation from shifting later drawing on the canvas. The
        // text starts padding to the right of and below the anchor.
        c.save();
        c.translate(anchor.x + padding, anchor.y + padding);
        staticLayout.draw(c);
        c.restore();
        // The box runs from the anchor, truncated to int, to the layout size plus padding on both
        // sides. For example, anchor (50.7, 80.2), layout 100 by 30 and padding 4 give [50, 80,
        // 158, 118]; the array needs at least four slots.
        drawLineData.rectPoint[0] = (int) anchor.x;
        drawLineData.rectPoint[1] = (int) anchor.y;
        drawLineData.rectPoint[2] = drawLineData.rectPoint[0] + staticLayout.getWidth() + padding * 2;
        drawLineData.rectPoint[3] = drawLineData.rectPoint[1] + staticLayout.getHeight() + padding * 2;
    }
}
