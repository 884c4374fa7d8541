package com.bin.david.form.core;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for SmartTable (not served): the table's settings. The flags a-d show the table title, the
 * two sequences and the column titles; this stand-in draws only the column titles. Paddings: c/d the
 * cells' vertical/horizontal, e/f the column titles'; a, b, g and h belong to the parts it does not
 * draw. e(true) pages the table: a horizontal fling is handed to the a_2 listener.
 */
public class TableConfig {
    private boolean showColumnTitle;
    private boolean paging;
    private int verticalPadding;
    private int horizontalPadding;
    private int titleVerticalPadding;
    private int titleHorizontalPadding;
    private a_2 pageListener;
    private com.bin.david.form.b.b.d.a_2 gridFormat;
    private com.bin.david.form.b.b.a.c_2<com.bin.david.form.data.CellInfo> backgroundFormat;
    private com.bin.david.form.b.b.a.d_2 rowBackgroundFormat;
    private com.bin.david.form.b.c.b_2 contentGridStyle = new com.bin.david.form.b.c.b_2();
    private com.bin.david.form.b.c.b_2 titleGridStyle = new com.bin.david.form.b.c.b_2();
    private com.bin.david.form.b.c.a_2 titleFontStyle = new com.bin.david.form.b.c.a_2(36, Color.GRAY);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Told of a horizontal fling: true when it goes to the left, on to later columns. */
    public interface a_2 {
        void a(boolean left);
    }

    public TableConfig a(boolean showTableTitle) {
        return this;
    }

    public TableConfig b(boolean showXSequence) {
        return this;
    }

    public TableConfig c(boolean showYSequence) {
        return this;
    }

    public TableConfig d(boolean showColumnTitle) {
        this.showColumnTitle = showColumnTitle;
        return this;
    }

    public TableConfig e(boolean paging) {
        this.paging = paging;
        return this;
    }

    public TableConfig a(int padding) {
        return this;
    }

    public TableConfig b(int padding) {
        return this;
    }

    public TableConfig c(int padding) {
        verticalPadding = padding;
        return this;
    }

    public TableConfig d(int padding) {
        horizontalPadding = padding;
        return this;
    }

    public TableConfig e(int padding) {
        titleVerticalPadding = padding;
        return this;
    }

    public TableConfig f(int padding) {
        titleHorizontalPadding = padding;
        return this;
    }

    public TableConfig g(int padding) {
        return this;
    }

    public TableConfig h(int padding) {
        return this;
    }

    public TableConfig a(a_2 listener) {
        this.pageListener = listener;
        return this;
    }

    public TableConfig a(com.bin.david.form.b.b.d.a_2 gridFormat) {
        this.gridFormat = gridFormat;
        return this;
    }

    public TableConfig a(com.bin.david.form.b.b.a.c_2<com.bin.david.form.data.CellInfo> backgroundFormat) {
        this.backgroundFormat = backgroundFormat;
        return this;
    }

    public TableConfig a(com.bin.david.form.b.b.a.d_2 rowBackgroundFormat) {
        this.rowBackgroundFormat = rowBackgroundFormat;
        return this;
    }

    public TableConfig a(com.bin.david.form.b.c.b_2 titleGridStyle) {
        this.titleGridStyle = titleGridStyle;
        return this;
    }

    public TableConfig b(com.bin.david.form.b.c.b_2 contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public TableConfig a(com.bin.david.form.b.c.a_2 titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
        return this;
    }

    /** The paint shared by every part of the table. */
    public Paint g() {
        return paint;
    }

    /** The cells' horizontal padding. */
    public int O() {
        return horizontalPadding;
    }

    // Used by the table and its formats.

    boolean showColumnTitle() {
        return showColumnTitle;
    }

    int verticalPadding() {
        return verticalPadding;
    }

    public int titleVerticalPadding() {
        return titleVerticalPadding;
    }

    public int titleHorizontalPadding() {
        return titleHorizontalPadding;
    }

    boolean paging() {
        return paging;
    }

    a_2 pageListener() {
        return pageListener;
    }

    com.bin.david.form.b.b.d.a_2 gridFormat() {
        return gridFormat;
    }

    com.bin.david.form.b.b.a.c_2<com.bin.david.form.data.CellInfo> backgroundFormat() {
        return backgroundFormat;
    }

    com.bin.david.form.b.b.a.d_2 rowBackgroundFormat() {
        return rowBackgroundFormat;
    }

    void contentGrid(Paint p) {
        contentGridStyle.fill(p);
    }

    void titleGrid(Paint p) {
        titleGridStyle.fill(p);
    }

    public void titleStyle(Paint p) {
        titleFontStyle.fill(p);
    }

    /** The text colour of a cell: the background format's, else the cell's own. */
    public int textColor(com.bin.david.form.data.CellInfo cellInfo) {
        int color = backgroundFormat == null ? 0 : backgroundFormat.b(cellInfo);
        return color != 0 ? color : cellInfo.textColor;
    }
}
