package com.bin.david.form.data.style;

import android.graphics.Paint;

/**
 * Stand-in for SmartTable's FontStyle (not served): size and colour of the column titles' text.
 */
public class FontStyle {
    private final int textSize;
    private final int color;

    public FontStyle(int textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    public void fill(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
    }
}
