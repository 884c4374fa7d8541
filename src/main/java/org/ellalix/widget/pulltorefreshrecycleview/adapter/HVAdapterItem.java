/*
 * An ItemBinder whose row layout is fixed to a two-part layout. onViewCreated finds the left
 * FrameLayout and the right HVHorizontalScrollView, then inflates each subclass layout into its
 * part. Subclasses supply only the two layout ids.
 */
package org.ellalix.widget.pulltorefreshrecycleview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.ellalix.widget.R;
import org.ellalix.widget.pulltorefreshrecycleview.HVHorizontalScrollView;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public abstract class HVAdapterItem<T> implements ItemBinder<T> {
    public FrameLayout leftLayout;
    public HVHorizontalScrollView rightLayout;

    @Override
    public int getViewType() {
        return R.layout.hv_dapter_item;
    }

    protected abstract int getRightLayoutRes();

    public abstract int getLeftLayoutRes();

    @Override
    public void onViewCreated(final View view) {
        leftLayout = view.findViewById(R.id.hv_left_layout);
        rightLayout = view.findViewById(R.id.hv_right_layout);
        // Inflating with a root attaches the inflated content as a child of that part.
        LayoutInflater.from(view.getContext()).inflate(getLeftLayoutRes(), leftLayout);
        LayoutInflater.from(view.getContext()).inflate(getRightLayoutRes(), rightLayout);
    }
}
