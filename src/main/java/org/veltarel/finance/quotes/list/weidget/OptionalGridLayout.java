/*
 * Arranges child views in rows of fixed-width cells and lets a caller drag one child over the
 * others. onMeasure and onLayout both work out the column count from columnWidth. A drag starts
 * only when startDrag is called. From then on this layout takes every touch until ACTION_UP or
 * ACTION_CANCEL clears the dragged view. The listener decides what a hover does. When it returns
 * true for state 2, the dragged view becomes the hovered one again, so a move onto any other child
 * is reported again.
 */
package org.veltarel.finance.quotes.list.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.veltarel.finance.quotes.list.view.DragListener;

/**
 * 自选编辑的宫格布局：子View按列宽排成多列，长按后可拖动排序。
 * 拖动时按状态回调DragListener：1 开始，2 移到另一条目上，3 松手，4 取消。
 */
public class OptionalGridLayout extends ViewGroup {

    /**
     * Cell width in px. A value of 0 or less gives one column as wide as the content area.
     */
    private int columnWidth;
    private DragListener dragListener;
    /**
     * Non-null only between startDrag and the next up or cancel. hovered is the last child
     * reported under the finger, and it starts out as the dragged child itself.
     */
    private View dragging;
    private View hovered;

    public OptionalGridLayout(Context context) {
        super(context);
    }

    public OptionalGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGfColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    public void setOnCateDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * 开始拖动一个子View，后续的触摸事件由本布局处理
     */
    public void startDrag(View child) {
        // A null child, or one that is not in this layout, is ignored: no drag starts and no state
        // 1 is sent.
        if (child == null || indexOfChild(child) < 0) return;
        dragging = child;
        hovered = child;
        notifyDrag(1);
    }

    /**
     * Example: a width of 1080 with columnWidth 360 gives 3 columns. A width of 300 still gives 1,
     * because 300/360 rounds down to 0.
     */
    private int columns(int width) {
        if (columnWidth <= 0) return 1;
        return Math.max(1, width / columnWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cols = columns(width);
        // Each child is forced to exactly the cell width. Its height is measured with no limit, so
        // it takes what it needs.
        int cellWidth = columnWidth > 0 ? columnWidth : width;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int rowHeight = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row ends at the last column or at the last child, and its height is that of its
            // tallest child. Example: 5 children in 3 columns make rows of 3 and 2.
            if (i % cols == cols - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns(r - l - getPaddingLeft() - getPaddingRight());
        int top = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The x position uses each child's measured width, which onMeasure set to the cell
            // width, so the columns line up.
            int left = getPaddingLeft() + (i % cols) * child.getMeasuredWidth();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % cols == cols - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View over = childAt((int) event.getX(), (int) event.getY());
                // Moving within the same child, or over a gap (where childAt gives null), sends
                // nothing.
                if (over != null && over != hovered) {
                    hovered = over;
                    // After a move the dragged view takes the place under the finger.
                    if (over != dragging && notifyDrag(2)) hovered = dragging;
                }
                break;
            case MotionEvent.ACTION_UP:
                // dragging is cleared only after the listener call, so the listener still receives
                // the dragged view.
                notifyDrag(3);
                dragging = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                notifyDrag(4);
                dragging = null;
                break;
        }
        return true;
    }

    /**
     * Returns the first child in child order whose current bounds contain the point. Event
     * coordinates are already relative to this layout.
     */
    private View childAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Without a listener nothing is called and the result is false, so a move never resets
     * hovered.
     */
    private boolean notifyDrag(int state) {
        return dragListener != null && dragListener.onDrag(state, dragging, hovered);
    }
}
