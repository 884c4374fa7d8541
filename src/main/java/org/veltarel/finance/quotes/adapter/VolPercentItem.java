/*
 * Binds one row per VolPercentModule in a recycler list, showing the name and a bull/bear ratio.
 * Each row holds a small and a big percent view; isKoudai picks which one is visible and receives
 * the ratio. isKoudai also decides whether the first row shows its top gap. volType is passed to
 * the small view on every bind, and row data is read from the constructor's list by position.
 */
package org.veltarel.finance.quotes.adapter;

import android.view.View;

import java.util.ArrayList;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.module.VolPercentModule;
import org.veltarel.finance.widget.QTradeVolBigPercentView;
import org.veltarel.finance.widget.QTradeVolPercentView;

/**
 * description: 多空比
 */
public class VolPercentItem implements ItemBinder<VolPercentModule> {

    private CommonRcvAdapter.RcvAdapterItem item;
    private ArrayList<VolPercentModule> models = new ArrayList<>();

    public String volType = "";

    public VolPercentItem(ArrayList<VolPercentModule> listData, String volType) {
        this.models = listData;
        this.volType = volType;
    }

    @Override
    public int getViewType() {
        return R.layout.item_vol_percent;
    }

    @Override
    public void bind(Object baseViewHolder, VolPercentModule volModule, int position) {
        item = (CommonRcvAdapter.RcvAdapterItem) baseViewHolder;
        // The model is taken from models at position rather than from volModule, so that list must
        // match the adapter's positions.
        VolPercentModule model = models.get(position);
        //设置名称
        item.setText(R.id.tv_title, model.name);
        item.setVisibility(R.id.tv_desc, View.GONE);
        QTradeVolPercentView mPercentView = (QTradeVolPercentView) item.getView(R.id.vol_percent_view);
        QTradeVolBigPercentView bigVolPercentView = (QTradeVolBigPercentView) item.getView(R.id.vol_percent_big_view);
        mPercentView.setVolType(volType);
        //设置多空比比例
        float percent =
                (MathUtil.parseFloatOrZero(model.bullNum) + MathUtil.parseFloatOrZero(model.bearNum) == 0 ? 0.5f : MathUtil.parseFloatOrZero(model.bullNum) /
                        (MathUtil.parseFloatOrZero(model.bullNum) + MathUtil.parseFloatOrZero(model.bearNum)));

        // view_gap is hidden only for a first row that isKoudai. Every branch sets visibility
        // explicitly because a recycled holder keeps whatever visibility an earlier row left.
        if (position == 0) {
            if (model.isKoudai) {
                item.setVisibility(R.id.view_gap, View.GONE);
            } else {
                item.setVisibility(R.id.view_gap, View.VISIBLE);
            }
        } else {
            item.setVisibility(R.id.view_gap, View.VISIBLE);
        }

        LogUtils.error("liufeixuanpercent", percent, "bullNum:" + model.bullNum, "bearnum:" + model.bearNum);

        // The two branches toggle dash, the big view and rl_other in opposite ways. One percent
        // view shows per row, whatever a recycled holder displayed before.
        if (model.isKoudai) {
            item.setVisibility(R.id.dash, View.VISIBLE);
            item.setVisibility(R.id.vol_percent_big_view, View.VISIBLE);
            item.setVisibility(R.id.rl_other, View.GONE);
            bigVolPercentView.setRatioWithLabels(percent, true, model.bullNum, model.bearNum);
        } else {
            item.setVisibility(R.id.dash, View.GONE);
            item.setVisibility(R.id.vol_percent_big_view, View.GONE);
            item.setVisibility(R.id.rl_other, View.VISIBLE);
            mPercentView.setPercentWithExtras(percent, true, model.bullNum, model.bearNum);
        }
    }

    @Override
    public void onViewCreated(View itemView) {
    }

    @Override
    public void onRecycle() {
    }
}
