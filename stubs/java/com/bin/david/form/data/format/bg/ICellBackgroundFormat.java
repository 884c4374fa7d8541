package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable's ICellBackgroundFormat (not served): draws a cell's background and
 * picks its text colour (0: the table's own).
 */
public interface ICellBackgroundFormat<T> {

    void drawBackground(Canvas c, Rect rect, T t, Paint paint);

    int getTextColor(T t);
}
