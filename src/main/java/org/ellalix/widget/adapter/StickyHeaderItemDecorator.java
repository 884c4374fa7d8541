package org.ellalix.widget.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticky header decorator.
 */
public class StickyHeaderItemDecorator extends RecyclerView.ItemDecoration {
    private StickyAdapter adapter;
    private RecyclerView.ViewHolder headerHolder;
    private View headerView;
    /**
     * Header id most recently bound into headerHolder.
     */
    private int currentHeaderId;

    /**
     * @param adapter      the list's adapter; it gives the header ids and binds the header.
     * @param headerHolder the header drawn over the list, at the size its view is laid out to.
     */
    public StickyHeaderItemDecorator(StickyAdapter adapter, RecyclerView.ViewHolder headerHolder) {
        this.adapter = adapter;
        this.headerHolder = headerHolder;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }

        int firstVisibleItemPosition;

        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        } else {
            View topChild = parent.getChildAt(0);
            if (topChild != null) {
                firstVisibleItemPosition = parent.getChildAdapterPosition(topChild);
            } else {
                firstVisibleItemPosition = -1;
            }
        }
        // -1 means there is no visible item, so nothing is drawn.
        if (firstVisibleItemPosition == -1) {
            return;
        }

        //find the first view under the invisible header view
        View currentFirstVisibleView = findChildAt(parent, headerHolder.itemView.getBottom());

        // If no child spans the header's bottom edge, the view from the previous draw is reused,
        // then the child at firstVisibleItemPosition.
        if (currentFirstVisibleView == null) {
            currentFirstVisibleView = headerView;
            if (currentFirstVisibleView == null) {
                currentFirstVisibleView = lm.findViewByPosition(firstVisibleItemPosition);
            }
        }
        headerView = currentFirstVisibleView;
        int firstVisibleItemIndex = parent.getChildAdapterPosition(currentFirstVisibleView);
        int childAdapterPositionHeaderId;
        int firstVisibleHeaderId;
        // Compares the header id of the view under the header with the id of the item before it; a
        // difference means a new section starts just below the sticky header. At index 0 both ids
        // are the same.
        if (firstVisibleItemIndex > 0) {
            childAdapterPositionHeaderId = adapter.getHeaderId(firstVisibleItemIndex - 1);
            firstVisibleHeaderId = adapter.getHeaderId(firstVisibleItemIndex);
        } else {
            childAdapterPositionHeaderId = adapter.getHeaderId(firstVisibleItemPosition);
            firstVisibleHeaderId = childAdapterPositionHeaderId;
        }

        // getHeaderId returning -1 means no header, so nothing is drawn.
        if (childAdapterPositionHeaderId == -1) {
            return;
        }

        // At a section boundary the header is pushed up by the incoming view: top 30 and height 50
        // draw it at y = -20.
        if (childAdapterPositionHeaderId != firstVisibleHeaderId && isHeaderVisible(currentFirstVisibleView)) {
            updateHeader(firstVisibleItemPosition, firstVisibleItemIndex);
            drawStickyHeader(c, currentFirstVisibleView);
        } else {
            updateHeader(firstVisibleItemPosition, -1);
            drawHeader(c);
        }
    }

    private boolean isHeaderVisible(View currentFirstVisibleView) {
        // True when 0 <= top <= height of the view.
        int top = currentFirstVisibleView.getTop() - currentFirstVisibleView.getHeight();
        return currentFirstVisibleView.getTop() >= 0 && top <= 0;
    }

    /**
     * Update header when header changed or init.
     *
     * @param firstVisibleItemViewPosition current visible item view position.
     * @param forceHeaderId                not used.
     */
    private void updateHeader(int firstVisibleItemViewPosition, int forceHeaderId) {
        int headId = adapter.getHeaderId(firstVisibleItemViewPosition);
        // Both branches bind whenever the id is not -1; currentHeaderId only records the latest
        // id.
        if (headId != currentHeaderId && headId != -1) {
            adapter.bindHeaderViewHolder(headerHolder, headId);
            currentHeaderId = headId;
        } else if (headId != -1) {
            adapter.bindHeaderViewHolder(headerHolder, headId);
        }
    }

    /**
     * Draw header.
     *
     * @param c thecanvas.
     */
    private void drawHeader(Canvas c) {
        c.save();
        c.translate(0, 0);
        // The header is drawn onto the canvas, not attached as a child of the RecyclerView.
        headerHolder.itemView.draw(c);
        c.restore();
    }

    /**
     * Draw sticky header.
     *
     * @param c                  the canvas.
     * @param currentFirstChild: sticky scroll offset.
     */
    private void drawStickyHeader(Canvas c, View currentFirstChild) {
        c.save();
        c.translate(0, currentFirstChild.getTop() - currentFirstChild.getHeight());
        headerHolder.itemView.draw(c);
        c.restore();
    }

    /**
     * Find child at y position.
     *
     * @param parent the parent of its child.
     * @param y      The Y at coordinate in the child coordinate system.
     * @return the child under the y coordinate.
     */
    private View findChildAt(RecyclerView parent, int y) {
        int childCount = parent.getChildCount();
        View itemView;
        for (int i = 0; i < childCount; i++) {
            itemView = parent.getChildAt(i);
            // Top is inclusive and bottom exclusive, so a y on a shared edge picks the lower view.
            if (itemView.getBottom() > y && itemView.getTop() <= y) {
                return itemView;
            }
        }
        return null;
    }
}
