/*
 * Keeps one array per column and copies each into its column on fill, returning the longest
 * length; transformColumnArray turns rows {a,b} and {c} into columns {a,c} and {b,null}, with null
 * or short rows leaving nulls.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.core.SmartTable;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SmartTable's ArrayTableData (not served): a table over a two-dimensional array,
 * one inner array per column.
 */
public class ArrayTableData<T> extends TableData<T> {
    private final T[][] columnArray;

    private ArrayTableData(String name, T[][] columnArray, com.bin.david.form.data.column.Column<T>[] columns) {
        super(name, null, columns);
        this.columnArray = columnArray;
    }

    /** Turns rows of cells into columns of cells. */
    @SuppressWarnings("unchecked")
    public static <T> T[][] transformColumnArray(T[][] rows) {
        int columnCount = 0;
        for (T[] row : rows) {
            columnCount = Math.max(columnCount, row == null ? 0 : row.length);
        }
        Class<?> cellType = rows.getClass().getComponentType().getComponentType();
        T[][] columns = (T[][]) Array.newInstance(cellType, columnCount, rows.length);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; rows[r] != null && c < rows[r].length; c++) {
                columns[c][r] = rows[r][c];
            }
        }
        return columns;
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayTableData<T> create(SmartTable table, String name, T[][] columnArray,
                               com.bin.david.form.data.format.draw.IDrawFormat<T> drawFormat) {
        com.bin.david.form.data.column.Column<T>[] columns = new com.bin.david.form.data.column.Column[columnArray.length];
        for (int c = 0; c < columnArray.length; c++) {
            columns[c] = new com.bin.david.form.data.column.Column<>("", "", drawFormat);
        }
        return new ArrayTableData<>(name, columnArray, columns);
    }

    public List<com.bin.david.form.data.column.Column> getArrayColumns() {
        return columns;
    }

    @SuppressWarnings("unchecked")
    public void setFormat(com.bin.david.form.data.format.IFormat<T> format) {
        for (com.bin.david.form.data.column.Column column : columns) {
            column.setFormat(format);
        }
    }

    @SuppressWarnings("unchecked")
    public void setTextColorFormat(com.bin.david.form.data.format.TextColorFormat<T> colorFormat) {
        for (com.bin.david.form.data.column.Column column : columns) {
            column.setColorFormat(colorFormat);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int fill() {
        int rows = 0;
        for (int c = 0; c < columnArray.length; c++) {
            columns.get(c).setValues(Arrays.asList(columnArray[c]));
            rows = Math.max(rows, columnArray[c].length);
        }
        return rows;
    }
}
