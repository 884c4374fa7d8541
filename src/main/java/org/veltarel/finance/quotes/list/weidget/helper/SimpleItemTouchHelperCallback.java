/*
 * Connects ItemTouchHelper gesture callbacks to an ItemTouchAdapter and, when the holder
 * implements it, to ItemTouchViewHolder. Neither long press nor touch swipe starts a gesture, so
 * gestures begin only when the owning ItemTouchHelper is told to start one. Grid layouts allow
 * dragging in four directions with no swipe, while other layouts allow vertical drag plus
 * start/end swipe flags. Selection notifies the holder, moves and swipes go to the adapter, and
 * clearView restores opacity before notifying the holder again.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

import android.graphics.Canvas;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returning false means a long press starts no drag, so drags must be started by calling
     * startDrag on the ItemTouchHelper.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * With touch swipe disabled, onSwiped and the swipe branch of onChildDraw run only for swipes
     * started through ItemTouchHelper.startSwipe.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, dragging sideways moves items between columns, so all four directions are
        // allowed, and the zero swipe flags turn swiping off for grids.
        if (manager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap places. Returning false leaves the dragged item
        // hovering without a move.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter's boolean result is not consulted. Returning true tells ItemTouchHelper the
        // move took effect, so it keeps tracking from the target position.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades the item as it slides out. With a width of 1000 px and dX of -250, alpha is 1
            // - 250/1000 = 0.75.
            float alpha = 1 - Math.abs(dX) / (viewHolder.itemView.getWidth());
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        } else {
            // Drag and idle states use the default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only active drag or swipe states notify the holder. The idle state that arrives when a
        // gesture ends is handled by clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Alpha must be reset here because the swipe branch of onChildDraw sets it directly, and a
        // recycled view would otherwise keep the faded value.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewHolder.itemView.setAlpha(1.0f);
        }

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
