/*
 * Binds a single explanatory row in a recycler list, whatever VolPercentModule it is given. It
 * sets an icon string resource into the row's icon text view, drawn with a typeface loaded from a
 * font asset. The context supplies both the asset manager and the resources.
 */
package org.veltarel.finance.quotes.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.module.VolPercentModule;

public class VolPercentDescItem implements ItemBinder<VolPercentModule> {

    private Context context;
    private String label;
    private CommonRcvAdapter.RcvAdapterItem item;

    public VolPercentDescItem(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public int getViewType() {
        return R.layout.item_vol_percent_desc;
    }

    @Override
    public void bind(Object baseViewHolder, VolPercentModule volModule, int position) {
        item = (CommonRcvAdapter.RcvAdapterItem) baseViewHolder;
        //多空比说明
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "welnolin_deal.ttf");
        TextView tvIco = (TextView) item.getView(R.id.tv_ico);
        tvIco.setTypeface(tf);
        tvIco.setText(context.getResources().getString(R.string.icon_deal_tips));
    }

    @Override
    public void onViewCreated(View itemView) {
    }

    @Override
    public void onRecycle() {
    }
}
