/*
 * Fallback row binder: it supplies only the item_data_default_item layout, and its view creation,
 * bind and recycle hooks do nothing, so the layout shows exactly as inflated.
 */
package com.veltarel.data.adapter.item;

import android.view.View;

import com.veltarel.data.R;

import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

/**
 * desc  :兜底数据类型
 */

public class DefaultDataAdapterItem implements ItemBinder {

    public DefaultDataAdapterItem() {
    }

    @Override
    public int getViewType() {
        return R.layout.item_data_default_item;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object viewHolder, Object item, int position) {

    }

    @Override
    public void onRecycle() {

    }
}
