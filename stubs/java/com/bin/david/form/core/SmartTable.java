/*
 * Unlike SmartTable, which also draws a table title and the row and column sequences and can be
 * zoomed, this stub lays out and draws only the column titles and cells, and only scrolls.
 */
package com.bin.david.form.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartTable (com.bin.david.form, not served): lays out the columns of its table data
 * side by side, optionally under a row of column titles, and draws each cell: row background,
 * cell background, text by the column's draw format, grid. Drags scroll it (vertically only when
 * allowed); fixed columns stay in place.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final MatrixHelper matrixHelper = new MatrixHelper();
    private final GestureDetector gestures;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private com.bin.david.form.data.table.TableData<T> tableData;
    private OnScrollListener scrollListener;
    private boolean canVerticalScroll = true;
    private int rowCount;
    private int titleHeight;
    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int scrollXOffset;
    private int scrollYOffset;

    /** Told of every scroll, with the new offsets. */
    public interface OnScrollListener {
        void onScrolled(float x, float y);
    }

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(scrollXOffset + (int) dx, canVerticalScroll ? scrollYOffset + (int) dy : scrollYOffset);
                return true;
            }

            // A fling here never scrolls on with momentum as it does in SmartTable. It only pages,
            // and only when paging is set, a page listener is given and the fling is more
            // horizontal than vertical.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (config.paging() && config.pageListener() != null && Math.abs(vx) > Math.abs(vy)) {
                    config.pageListener().onPage(vx < 0);
                    return true;
                }
                return false;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public MatrixHelper getMatrixHelper() {
        return matrixHelper;
    }

    public void setTableData(com.bin.david.form.data.table.TableData<T> tableData) {
        this.tableData = tableData;
        rowCount = tableData.fill();
        requestLayout();
        invalidate();
    }

    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private List<com.bin.david.form.data.column.Column> columns() {
        return tableData == null ? new ArrayList<com.bin.david.form.data.column.Column>() : (List) tableData.getColumns();
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        List<com.bin.david.form.data.column.Column> columns = columns();
        columnWidths = new int[columns.size()];
        rowHeights = new int[rowCount];
        for (int col = 0; col < columns.size(); col++) {
            com.bin.david.form.data.column.Column column = columns.get(col);
            for (int row = 0; row < rowCount; row++) {
                columnWidths[col] = Math.max(columnWidths[col], column.getDrawFormat().measureWidth(column, row, config));
                rowHeights[row] = Math.max(rowHeights[row], column.getDrawFormat().measureHeight(column, row, config));
            }
        }
        titleHeight = config.showColumnTitle() && tableData != null ? tableData.getTitleFormat().measureHeight(config) : 0;
    }

    private int contentWidth() {
        int width = 0;
        for (int w : columnWidths) {
            width += w;
        }
        return width;
    }

    private int contentHeight() {
        int height = titleHeight;
        for (int h : rowHeights) {
            height += h;
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : contentHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, contentWidth() - getWidth());
        int maxY = Math.max(0, contentHeight() - getHeight());
        scrollXOffset = Math.max(0, Math.min(x, maxX));
        scrollYOffset = Math.max(0, Math.min(y, maxY));
        invalidate();
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollXOffset, scrollYOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        List<com.bin.david.form.data.column.Column> columns = columns();
        // Scrolling columns first, the fixed ones over them.
        for (int pass = 0; pass < 2; pass++) {
            int left = 0;
            for (int col = 0; col < columns.size(); col++) {
                com.bin.david.form.data.column.Column column = columns.get(col);
                boolean fixed = column.isFixed();
                int x = fixed ? left : left - scrollXOffset;
                if (fixed == (pass == 1)) {
                    drawColumn(canvas, column, col, x, columnWidths[col]);
                }
                left += columnWidths[col];
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void drawColumn(Canvas canvas, com.bin.david.form.data.column.Column column, int col, int x, int width) {
        Paint paint = config.getPaint();
        if (titleHeight > 0) {
            Rect titleRect = new Rect(x, 0, x + width, titleHeight);
            tableData.getTitleFormat().draw(canvas, column, titleRect, config);
            if (config.gridFormat() != null) {
                config.titleGrid(gridPaint);
                config.gridFormat().drawColumnTitleGrid(canvas, titleRect, column, col, gridPaint);
            }
        }
        int top = titleHeight - scrollYOffset;
        for (int row = 0; row < rowCount; row++) {
            Rect rect = new Rect(x, top, x + width, top + rowHeights[row]);
            top += rowHeights[row];
            if (config.rowBackgroundFormat() != null) {
                config.rowBackgroundFormat().drawBackground(canvas, rect, paint, row);
            }
            CellInfo cellInfo = new CellInfo();
            cellInfo.data = column.value(row);
            cellInfo.row = row;
            cellInfo.col = col;
            cellInfo.column = column;
            cellInfo.value = column.text(row);
            cellInfo.textColor = column.textColor(row, Color.BLACK);
            if (config.backgroundFormat() != null) {
                config.backgroundFormat().drawBackground(canvas, rect, cellInfo, paint);
            }
            Rect inner = new Rect(rect.left + config.getHorizontalPadding(), rect.top + config.verticalPadding(),
                    rect.right - config.getHorizontalPadding(), rect.bottom - config.verticalPadding());
            column.getDrawFormat().draw(canvas, inner, cellInfo, config);
            if (config.gridFormat() != null) {
                config.contentGrid(gridPaint);
                config.gridFormat().drawContentGrid(canvas, col, row, rect, cellInfo, gridPaint);
            }
        }
    }

    /**
     * Moves the table: scrollForward/scrollBack by dx over duration ms, scrollToX straight to an
     * offset; getTableRect() is the whole table, getShowRect() the part shown.
     */
    public class MatrixHelper {

        public void scrollForward(int dx, int duration) {
            animateTo(scrollXOffset + dx, duration);
        }

        public void scrollBack(int dx, int duration) {
            animateTo(scrollXOffset - dx, duration);
        }

        public void scrollToX(final int x) {
            if (getWidth() == 0) {
                // Not laid out yet: scroll once the size is known.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(x, scrollYOffset);
                    }
                });
            } else {
                scrollTo(x, scrollYOffset);
            }
        }

        public Rect getTableRect() {
            return new Rect(0, 0, contentWidth(), contentHeight());
        }

        public Rect getShowRect() {
            return new Rect(0, 0, getWidth(), getHeight());
        }

        private void animateTo(int x, int duration) {
            ValueAnimator animator = ValueAnimator.ofInt(scrollXOffset, x);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), scrollYOffset);
                }
            });
            animator.start();
        }
    }
}
