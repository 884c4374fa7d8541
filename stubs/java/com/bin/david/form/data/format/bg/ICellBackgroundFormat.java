package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable (not served): draws a cell's background and picks its text colour (0:
 * the table's own).
 */
public interface ICellBackgroundFormat<T> {

    void a(Canvas c, Rect rect, T t, Paint paint);

    int b(T t);
}
