package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable's IGridFormat (not served): draws the grid lines. This table calls
 * drawContentGrid and drawColumnTitleGrid; the others are for the sequences, the count row and
 * the borders it does not draw.
 */
public interface IGridFormat {

    void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint);

    void drawXSequenceGrid(Canvas c, int col, Rect rect, Paint paint);

    void drawYSequenceGrid(Canvas c, int row, Rect rect, Paint paint);

    void drawContentGrid(Canvas c, int col, int row, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint);

    void drawColumnTitleGrid(Canvas c, Rect rect, Column column, int col, Paint paint);

    void drawCountGrid(Canvas c, int col, Rect rect, Column column, Paint paint);

    void drawTableBorderGrid(Canvas c, int left, int top, int right, int bottom, Paint paint);
}
