package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable's CellInfo (not served): the cell being measured or drawn. data: the
 * cell's value, row: its row, col: its column index, column: its column, value: its text,
 * textColor: its text colour.
 */
public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column<T> column;
    public String value;
    public int textColor;
}
