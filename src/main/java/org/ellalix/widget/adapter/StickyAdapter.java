package org.ellalix.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticky adapter.
 *
 * @param <VH> the view holder.
 */
public abstract class StickyAdapter<SVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    /**
     * Get header id which it was in.
     *
     * @param position current view position.
     * @return header id.
     */
    public abstract int getHeaderId(int position);

    /**
     * Bind header view holder.
     *
     * @param holder   header view holder.
     * @param headerId header id.
     */
    public abstract void bindHeaderViewHolder(SVH holder, int headerId);
}
