/*
 * Binds a section header row whose label depends on the module's viewType. The row's divider is
 * hidden at adapter position 1 and shown everywhere else.
 */
package com.veltarel.calendar.adapter;

import android.content.Context;
import android.view.View;

import com.veltarel.calendar.R;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;

public class CalendarTagItem implements ItemBinder<FinanceCalendarModule> {

    private RcvAdapterItem item;

    public CalendarTagItem(Context context) {
    }

    @Override
    public int getViewType() {
        return R.layout.adapter_calender_tag;
    }

    @Override
    public void bind(Object holder, FinanceCalendarModule module, int position) {
        item = (RcvAdapterItem) holder;
        // Only position 1 hides the divider; every other position, including 0, shows it.
        if (position == 1) {//隐藏split
            item.setVisibility(R.id.view_tag_splite, View.GONE);
        } else {
            item.setVisibility(R.id.view_tag_splite, View.VISIBLE);
        }
        // viewType 0 gets the first fixed label, and any other value gets the second.
        if (module.viewType == 0) {
            item.setText(R.id.textView_tag, "已公布");
        } else {
            item.setText(R.id.textView_tag, "未公布");
        }
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onRecycle() {

    }
}
