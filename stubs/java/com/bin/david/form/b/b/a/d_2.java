package com.bin.david.form.b.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for SmartTable (not served): draws the background of one data row.
 */
public interface d_2 {

    void a(Canvas c, Rect rect, Paint paint, int row);
}
