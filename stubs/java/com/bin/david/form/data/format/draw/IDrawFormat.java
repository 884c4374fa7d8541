package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable's IDrawFormat (not served): measures and draws the cells of a column.
 * The rect given to the draw is the cell less the config's paddings.
 */
public interface IDrawFormat<T> {

    int measureWidth(Column<T> column, int row, com.bin.david.form.core.TableConfig config);

    int measureHeight(Column<T> column, int row, com.bin.david.form.core.TableConfig config);

    void draw(Canvas c, Rect rect, com.bin.david.form.data.CellInfo<T> cellInfo, com.bin.david.form.core.TableConfig config);
}
