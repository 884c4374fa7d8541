package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable (not served): the grid of a table with a header column: a line under each
 * row and after the first column; with topHeader also between the cells of the first row.
 */
public class LeftHeaderGridFormat implements IGridFormat {
    private final boolean topHeader;

    public LeftHeaderGridFormat(boolean topHeader) {
        this.topHeader = topHeader;
    }

    @Override
    public void drawContentGrid(Canvas c, int col, int row, Rect rect, com.bin.david.form.data.CellInfo cellInfo, Paint paint) {
        c.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        if (col == 0 || (topHeader && row == 0)) {
            c.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        }
    }

    @Override
    public void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint) {
    }

    @Override
    public void drawXSequenceGrid(Canvas c, int col, Rect rect, Paint paint) {
    }

    @Override
    public void drawYSequenceGrid(Canvas c, int row, Rect rect, Paint paint) {
    }

    @Override
    public void drawColumnTitleGrid(Canvas c, Rect rect, Column column, int col, Paint paint) {
        c.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
    }

    @Override
    public void drawCountGrid(Canvas c, int col, Rect rect, Column column, Paint paint) {
    }

    @Override
    public void drawTableBorderGrid(Canvas c, int left, int top, int right, int bottom, Paint paint) {
    }
}
