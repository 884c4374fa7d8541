package com.bin.david.form.b.c;

import android.graphics.Paint;

/**
 * Stand-in for SmartTable (not served): size and colour of the column titles' text.
 */
public class a_2 {
    private final int textSize;
    private final int color;

    public a_2(int textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    public void fill(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
    }
}
