/*
 * Supplies a static footer row for the slide menu list: it names its layout as the view type and
 * binds nothing, so the layout shows as inflated.
 */
package com.veltarel.data.adapter.slidemenu;

import android.view.View;

import com.veltarel.data.R;

import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class SlideMenuBottomItem implements ItemBinder {
    @Override
    public int getViewType() {
        return R.layout.item_data_slide_bottom;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object holder, Object model, int position) {

    }


    @Override
    public void onRecycle() {

    }
}
