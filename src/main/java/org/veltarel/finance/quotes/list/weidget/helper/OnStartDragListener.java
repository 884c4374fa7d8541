/*
 * Single-method contract asking for a drag to begin on a given RecyclerView view holder.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
