/*
 * Binds one row of a recycler list of GainAllModel entries. The layout depends on the mainStyle
 * flag given to the constructor. bind sets the name and passes a ratio built from jinduotuo and
 * jinkongtuo to a GainVolBigPercentView. Row data is read by adapter position from the list given
 * to the constructor.
 */
package org.veltarel.finance.quotes.adapter;

import android.view.View;

import java.util.ArrayList;

import org.ellalix.utils.MathUtil;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.module.GainAllModel;
import org.veltarel.finance.widget.GainVolBigPercentView;

public class GainAllItem implements ItemBinder<GainAllModel> {

    private CommonRcvAdapter.RcvAdapterItem item;
    private ArrayList<GainAllModel> models = new ArrayList<>();

    private boolean mainStyle;

    public GainAllItem(ArrayList<GainAllModel> listData, boolean mainStyle) {
        this.models = listData;
        this.mainStyle = mainStyle;
    }

    @Override
    public int getViewType() {
        if (mainStyle) {
            return R.layout.item_vol_all_gain_main;
        }
        return R.layout.item_vol_all_gain;
    }

    @Override
    public void bind(Object baseViewHolder, GainAllModel gainModel, int position) {
        item = (CommonRcvAdapter.RcvAdapterItem) baseViewHolder;
        // The row comes from models at position, not from the gainModel argument. The
        // constructor's list must therefore line up with the positions the adapter shows.
        GainAllModel model = models.get(position);
        //设置名称
        item.setText(R.id.tv_name, model.name);

        //多空比
        GainVolBigPercentView bigVolPercentView = (GainVolBigPercentView) item.getView(R.id.vol_percent_big_view);
        // The ratio is jinduotuo over the sum of both values, so "30" and "10" give 0.75. When the
        // sum parses to zero, 0.5 is used instead of dividing.
        float percent = (MathUtil.parseFloatOrZero(model.jinduotuo) + MathUtil.parseFloatOrZero(model.jinkongtuo) == 0
                ? 0.5f
                : MathUtil.parseFloatOrZero(model.jinduotuo) / (MathUtil.parseFloatOrZero(model.jinduotuo) + MathUtil.parseFloatOrZero(model.jinkongtuo)));
        bigVolPercentView.setRatioWithLabels(percent, true, model.jinduotuo, model.jinkongtuo);

    }

    @Override
    public void onViewCreated(View itemView) {
    }

    @Override
    public void onRecycle() {
    }
}
