/*
 * Binds a row holding a column chart. bind converts the item's option data and its key and value
 * displays with GsonHolder, then passes them to the chart view fetched from the holder. It keeps
 * no view fields and no header, and it does not check the option data for null before converting
 * it.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemColuChartView;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.ellalix.utils.GsonHolder;

public class VerticalColumnItem extends DataItem {
    public VerticalColumnItem(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_vertical_coloum_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        // Only the superclass setup runs here; views are fetched from the holder on each bind
        // instead of being cached.
        super.onViewCreated(itemView);
    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem data, int position) {
        super.bind(viewHolder, data, position);
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) viewHolder;
        // Any exception from parsing or casting is logged here and the chart is hidden, so it does
        // not show whatever data it held before this bind.
        try {
            List<DataLineModel> optionData = GsonHolder.convertList(
                    data.getOptionData(),
                    new TypeToken<List<DataLineModel>>() {
                    });
            List<DataDisplaysModel> keyDispalys = GsonHolder.convertList(
                    data.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
                    });
            List<DataDisplaysModel> valueDisplays = GsonHolder.convertList(
                    data.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
                    });
            DataItemColuChartView chartView =  (DataItemColuChartView) item.getView(R.id.item_chart);
            chartView.setData(optionData, keyDispalys, valueDisplays);
            // Made visible after setData, so a row hidden by an earlier failed bind reappears once
            // its data binds.
            chartView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Log.e("VerticalColumnItem", "Failed to bind chart data", e);
            // INVISIBLE keeps the chart's space in the row, unlike the GONE used by the other
            // chart items.
            item.getView(R.id.item_chart).setVisibility(View.INVISIBLE);
        }

    }
}
