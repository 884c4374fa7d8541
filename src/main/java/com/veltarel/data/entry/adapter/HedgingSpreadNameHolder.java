/*
 * Binds one selectable spread row in a recycler list. getViewType names the row layout,
 * onViewCreated caches the row's type TextView, and bind fills in the name and switches the row
 * between a highlighted look and a normal look. The choice follows HedgingCommonSpread.isClick.
 * Because bind writes to the cached TextView, onViewCreated must have run on the row before bind.
 */
package com.veltarel.data.entry.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltarel.data.R;
import com.veltarel.data.entry.module.HedgingCommonSpread;

import cn.feng.skin.manager.loader.SkinManager;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class HedgingSpreadNameHolder implements ItemBinder<HedgingCommonSpread> {

    private CommonRcvAdapter.RcvAdapterItem item;
    private TextView typeText;


    @Override
    public int getViewType() {
        return R.layout.future_hedging_type_name_item;
    }

    @Override
    public void onViewCreated(View rootView) {
        typeText = rootView.findViewById(R.id.tv_list_type);
    }

    @Override
    public void bind(Object tag, HedgingCommonSpread hedgingCommon, int position) {
        // The tag is the adapter's row helper, which sets text and background by view id.
        item = (CommonRcvAdapter.RcvAdapterItem) tag;
        // A null or empty name returns before any view is touched, so the row keeps the text and
        // colors it last showed.
        if (TextUtils.isEmpty(hedgingCommon.name)) {
            return;
        }
        item.setText(R.id.tv_list_type, hedgingCommon.name);
        if (hedgingCommon.isClick) {
            // Colors are fetched from SkinManager on every bind, so the row picks up the current
            // skin.
            item.setBackgroundColor(R.id.rl_bg, SkinManager.getInstance().getColor(R.color.public_blue_color_sub1_10));
            typeText.setTextColor(SkinManager.getInstance().getColor(R.color.public_blue_color_sub1));
            typeText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            item.setBackgroundColor(R.id.rl_bg, SkinManager.getInstance().getColor(R.color.sk_card_infor_60));
            typeText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
            typeText.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onRecycle() {

    }
}
