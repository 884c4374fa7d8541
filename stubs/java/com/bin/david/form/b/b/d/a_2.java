package com.bin.david.form.b.b.d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.b.a.b_2;

/**
 * Stand-in for SmartTable (not served): draws the grid lines. This table calls the content cell
 * and column title forms; the others are for the sequences and borders it does not draw.
 */
public interface a_2 {

    void a(Canvas c, Rect rect, Paint paint);

    void a(Canvas c, int col, Rect rect, Paint paint);

    void b(Canvas c, int row, Rect rect, Paint paint);

    void a(Canvas c, int col, int row, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint);

    void a(Canvas c, Rect rect, b_2 column, int col, Paint paint);

    void a(Canvas c, int col, Rect rect, b_2 column, Paint paint);

    void a(Canvas c, int left, int top, int right, int bottom, Paint paint);
}
