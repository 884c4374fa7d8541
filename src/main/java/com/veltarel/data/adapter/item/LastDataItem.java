/*
 * Supplies only the item_data_last layout as a list row; all four binder callbacks are empty, so
 * the row shows just the layout's own content.
 */
package com.veltarel.data.adapter.item;

import android.view.View;

import com.veltarel.data.R;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class LastDataItem implements ItemBinder {
    @Override
    public int getViewType() {
        return R.layout.item_data_last;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object holder, Object data, int pos) {

    }

    @Override
    public void onRecycle() {

    }
}
