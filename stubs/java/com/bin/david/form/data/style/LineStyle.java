package com.bin.david.form.data.style;

import android.graphics.Paint;

/**
 * Stand-in for SmartTable's LineStyle (not served): colour and width of grid lines.
 */
public class LineStyle {
    private int color = 0xFFDDDDDD;
    private float width = 1f;

    public LineStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public LineStyle setWidth(float width) {
        this.width = width;
        return this;
    }

    public void fill(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
