package com.bin.david.form.core;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for SmartTable's TableConfig (not served): the table's settings. The setShow... flags
 * show the table title, the two sequences and the column titles; this stand-in draws only the
 * column titles. Paddings: the cells' and the column titles' vertical and horizontal; the int
 * settings a, b, g and h, which the callers set next to the paddings, keep their obfuscated names:
 * nothing shows what they set, and this stand-in ignores them. setPaging(true) pages the table: a
 * horizontal fling is handed to the PageListener.
 */
public class TableConfig {
    private boolean showColumnTitle;
    private boolean paging;
    private int verticalPadding;
    private int horizontalPadding;
    private int titleVerticalPadding;
    private int titleHorizontalPadding;
    private PageListener pageListener;
    private com.bin.david.form.data.format.grid.IGridFormat gridFormat;
    private com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> backgroundFormat;
    private com.bin.david.form.data.format.bg.IRowBackgroundFormat rowBackgroundFormat;
    private com.bin.david.form.data.style.LineStyle contentGridStyle = new com.bin.david.form.data.style.LineStyle();
    private com.bin.david.form.data.style.LineStyle titleGridStyle = new com.bin.david.form.data.style.LineStyle();
    private com.bin.david.form.data.style.FontStyle titleFontStyle = new com.bin.david.form.data.style.FontStyle(36, Color.GRAY);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Told of a horizontal fling: true when it goes to the left, on to later columns. */
    public interface PageListener {
        void onPage(boolean left);
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        return this;
    }

    public TableConfig setShowColumnTitle(boolean showColumnTitle) {
        this.showColumnTitle = showColumnTitle;
        return this;
    }

    public TableConfig setPaging(boolean paging) {
        this.paging = paging;
        return this;
    }

    public TableConfig a(int padding) {
        return this;
    }

    public TableConfig b(int padding) {
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        verticalPadding = padding;
        return this;
    }

    public TableConfig setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        titleVerticalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        titleHorizontalPadding = padding;
        return this;
    }

    public TableConfig g(int padding) {
        return this;
    }

    public TableConfig h(int padding) {
        return this;
    }

    public TableConfig setPageListener(PageListener listener) {
        this.pageListener = listener;
        return this;
    }

    public TableConfig setTableGridFormat(com.bin.david.form.data.format.grid.IGridFormat gridFormat) {
        this.gridFormat = gridFormat;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> backgroundFormat) {
        this.backgroundFormat = backgroundFormat;
        return this;
    }

    public TableConfig setRowBackgroundFormat(com.bin.david.form.data.format.bg.IRowBackgroundFormat rowBackgroundFormat) {
        this.rowBackgroundFormat = rowBackgroundFormat;
        return this;
    }

    public TableConfig setColumnTitleGridStyle(com.bin.david.form.data.style.LineStyle titleGridStyle) {
        this.titleGridStyle = titleGridStyle;
        return this;
    }

    public TableConfig setContentGridStyle(com.bin.david.form.data.style.LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public TableConfig setColumnTitleStyle(com.bin.david.form.data.style.FontStyle titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
        return this;
    }

    /** The paint shared by every part of the table. */
    public Paint getPaint() {
        return paint;
    }

    /** The cells' horizontal padding. */
    public int getHorizontalPadding() {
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

    PageListener pageListener() {
        return pageListener;
    }

    com.bin.david.form.data.format.grid.IGridFormat gridFormat() {
        return gridFormat;
    }

    com.bin.david.form.data.format.bg.ICellBackgroundFormat<com.bin.david.form.data.CellInfo> backgroundFormat() {
        return backgroundFormat;
    }

    com.bin.david.form.data.format.bg.IRowBackgroundFormat rowBackgroundFormat() {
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
        int color = backgroundFormat == null ? 0 : backgroundFormat.getTextColor(cellInfo);
        return color != 0 ? color : cellInfo.textColor;
    }
}
