/*
 * Second-level slide menu row: it only names its own layout, and bind defers entirely to the base,
 * which sets the name, colour, arrow and the debounced tap.
 */
package com.veltarel.data.adapter.slidemenu;

import android.content.Context;
import android.view.View;

import com.veltarel.data.R;
import com.veltarel.data.model.DataSlideMenuModel;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;

/**
 * 二级菜单条目Item
 */
public class SlideMenuTwoItem extends SlideMenuItem {

    public SlideMenuTwoItem(Context context, CommonRcvAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getViewType() {
        // This layout id is the only thing that sets this level apart from the other menu rows.
        return R.layout.item_data_slide_two;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object holder, DataSlideMenuModel model, int position) {
        super.bind(holder, model, position);
    }

    @Override
    public void onRecycle() {

    }
}
