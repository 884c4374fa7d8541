/*
 * Renders a column chart row in the data list. bind first lets DataItem bind its shared parts,
 * then converts three things from the item into typed models: its option data, its key display
 * list and its value display list. It passes all three to the DataItemColuChartView found in the
 * row. The chart is set visible on each successful bind, so a row that failed once shows again as
 * soon as its data parses.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemColuChartView;

import java.lang.reflect.Type;
import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

public class ColumnChartAdapterItem extends DataItem {


    public ColumnChartAdapterItem(Context context, int viewType) {
        super(context, viewType);
    }



    @Override
    public int getViewType() {
        // The layout id is returned as this row's view type.
        return R.layout.item_vertical_coloum_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
    }



    @Override
    public void bind(Object viewHolder, InfrastructureItem infrastructureItem, int position) {
        super.bind(viewHolder, infrastructureItem, position);


        // Any cast, parse or view lookup failure is logged and the chart is hidden, so it does not
        // keep showing whatever it showed before.
        try {
            CommonRcvAdapter.RcvAdapterItem viewHolder1 = (CommonRcvAdapter.RcvAdapterItem) viewHolder;

            //获取optionData的数据并解析
            Gson gson = GsonHolder.getInstance();
            // Option data arrives as untyped objects, so it is written back to JSON and read again
            // with a List<DataLineModel> type token to get typed line models.
            String param = gson.toJson(infrastructureItem.getOptionData());
            Type type = new TypeToken<List<DataLineModel>>(){}.getType();
            List<DataLineModel> data = gson.fromJson(param, type);

            // Key and value display lists go through GsonHolder.convertList with their own type
            // tokens; a failure in either lands in the catch below.
            List<DataDisplaysModel> keyDispaly = GsonHolder.convertList(infrastructureItem.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });
            List<DataDisplaysModel> valueDispaly = GsonHolder.convertList(infrastructureItem.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });
            // The holder must be a CommonRcvAdapter.RcvAdapterItem; any other type throws
            // ClassCastException before the chart is touched.
            DataItemColuChartView chartView = (DataItemColuChartView) viewHolder1.getView(R.id.item_chart);
            chartView.setVisibility(View.VISIBLE);
            chartView.setData(data, keyDispaly, valueDispaly);
        } catch (Exception e) {
            Log.e("ColumnChartAdapterItem", "Failed to bind chart at position " + position, e);
            // The instanceof check keeps the catch from failing again on the same cast that may
            // have caused it.
            if (viewHolder instanceof CommonRcvAdapter.RcvAdapterItem) {
                View chart = ((CommonRcvAdapter.RcvAdapterItem) viewHolder).getView(R.id.item_chart);
                if (chart != null) {
                    // INVISIBLE rather than GONE keeps the chart's space in the row.
                    chart.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onRecycle() {
    }


}
