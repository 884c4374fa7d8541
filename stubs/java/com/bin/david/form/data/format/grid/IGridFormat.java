package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable (not served): draws the grid lines. This table calls the content cell
 * and column title forms; the others are for the sequences and borders it does not draw.
 */
public interface IGridFormat {

    void a(Canvas c, Rect rect, Paint paint);

    void a(Canvas c, int col, Rect rect, Paint paint);

    void b(Canvas c, int row, Rect rect, Paint paint);

    void a(Canvas c, int col, int row, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint);

    void a(Canvas c, Rect rect, Column column, int col, Paint paint);

    void a(Canvas c, int col, Rect rect, Column column, Paint paint);

    void a(Canvas c, int left, int top, int right, int bottom, Paint paint);
}
