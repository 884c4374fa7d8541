package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable (not served): fills a cell with the colour a(t); 0 leaves it clear.
 */
public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {

    public abstract int a(T t);

    @Override
    public void a(Canvas c, Rect rect, T t, Paint paint) {
        int color = a(t);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            c.drawRect(rect, paint);
        }
    }

    @Override
    public int b(T t) {
        return 0;
    }
}
