package com.bin.david.form.data.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SmartTable's TableData (not served): a table's rows and columns; each column reads
 * its field from every row.
 */
public class TableData<T> {
    private final String name;
    private List<T> data;
    protected final List<com.bin.david.form.data.column.Column> columns;
    private com.bin.david.form.data.format.title.TitleDrawFormat titleFormat = new com.bin.david.form.data.format.title.TitleDrawFormat();

    public TableData(String name, List<T> data, com.bin.david.form.data.column.Column... columns) {
        this.name = name;
        this.data = data;
        this.columns = new ArrayList<>(Arrays.asList(columns));
    }

    public void setT(List<T> data) {
        this.data = data;
    }

    public void setTitleDrawFormat(com.bin.david.form.data.format.title.TitleDrawFormat titleFormat) {
        this.titleFormat = titleFormat;
    }

    // Used by the table.

    public List<com.bin.david.form.data.column.Column> getColumns() {
        return columns;
    }

    public com.bin.david.form.data.format.title.TitleDrawFormat getTitleFormat() {
        return titleFormat;
    }

    /** Reads the columns' cells from the rows; returns the row count. */
    public int fill() {
        List<T> rows = data == null ? new ArrayList<T>() : data;
        for (com.bin.david.form.data.column.Column column : columns) {
            column.fill(rows);
        }
        return rows.size();
    }
}
