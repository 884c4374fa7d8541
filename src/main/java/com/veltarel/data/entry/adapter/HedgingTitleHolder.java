/*
 * Binds a title row in the same recycler list. getViewType names the title layout and bind copies
 * HedgingCommonSpread.name into it. No views are cached, so onViewCreated has nothing to do.
 */
package com.veltarel.data.entry.adapter;

import android.text.TextUtils;
import android.view.View;

import com.veltarel.data.R;
import com.veltarel.data.entry.module.HedgingCommonSpread;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class HedgingTitleHolder implements ItemBinder<HedgingCommonSpread> {

    private CommonRcvAdapter.RcvAdapterItem item;

    @Override
    public int getViewType() {
        return R.layout.future_hedging_type_title_item;
    }

    @Override
    public void onViewCreated(View rootView) {

    }

    @Override
    public void bind(Object tag, HedgingCommonSpread hedgingCommonSpread, int position) {
        item = (CommonRcvAdapter.RcvAdapterItem) tag;
        // A null or empty name leaves the row's previous title in place.
        if (TextUtils.isEmpty(hedgingCommonSpread.name)) {
            return;
        }
        item.setText(R.id.tv_list_type, hedgingCommonSpread.name);
    }


    @Override
    public void onRecycle() {

    }
}
