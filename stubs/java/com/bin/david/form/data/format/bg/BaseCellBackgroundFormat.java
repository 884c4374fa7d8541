package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable's BaseCellBackgroundFormat (not served): fills a cell with the colour
 * getBackGroundColor(t); 0 leaves it clear.
 */
public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {

    public abstract int getBackGroundColor(T t);

    @Override
    public void drawBackground(Canvas c, Rect rect, T t, Paint paint) {
        int color = getBackGroundColor(t);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            c.drawRect(rect, paint);
        }
    }

    @Override
    public int getTextColor(T t) {
        return 0;
    }
}
