package com.bin.david.form.b.c;

import android.graphics.Paint;

/**
 * Stand-in for SmartTable (not served): colour and width of grid lines.
 */
public class b_2 {
    private int color = 0xFFDDDDDD;
    private float width = 1f;

    public b_2 a(int color) {
        this.color = color;
        return this;
    }

    public b_2 a(float width) {
        this.width = width;
        return this;
    }

    public void fill(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
