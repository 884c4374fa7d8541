/*
 * Shows a multi-series line chart for one data item. bind toggles the top spacer by position and
 * hides the chart when there is no option data. Otherwise it parses the option data as a list of
 * lists of line models, along with the key and value display lists, and passes all three to the
 * chart view.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemLineChartView;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.ellalix.utils.GsonHolder;

/**
 * 折线图
 */

public class LineChartItem extends DataItem {

    /**
     * Spacer above the chart, looked up once when the view is created and toggled on every bind.
     */
    private View topPadding;

    public LineChartItem(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getViewType() {
        return R.layout.item_line_coloum_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);

        topPadding = itemView.findViewById(R.id.v_top_padding);
    }

    @Override
    public void bind(Object holder, InfrastructureItem item, int position) {
        super.bind(holder, item, position);
        // Position 1 hides the spacer; every other position shows it.
        if (position == 1) {
            topPadding.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topPadding, View.GONE);
        } else {
            topPadding.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topPadding, View.VISIBLE);
        }

        CommonRcvAdapter.RcvAdapterItem rcvAdapterItem = (CommonRcvAdapter.RcvAdapterItem) holder;
        View chartView = rcvAdapterItem.getView(R.id.item_chart);
        // Without option data the chart view is hidden so no earlier lines remain.
        if (item.getOptionData() == null) {
            chartView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chartView, View.GONE);
            return;
        }
        // The view is shown again before parsing because a reused row may have been hidden by an
        // earlier bind; a failure below hides it once more.
        chartView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(chartView, View.VISIBLE);
        try {
            // The option data must be a JSON array of arrays of line models.
            List<List<DataLineModel>> lineModels = GsonHolder.convertList(item.getOptionData(), new TypeToken<List<List<DataLineModel>>>() {
            });

            List<DataDisplaysModel> keyDisplays = GsonHolder.convertList(item.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });

            List<DataDisplaysModel> valueDisplays = GsonHolder.convertList(item.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });

            // The same view as chartView, cast to the chart type so the parsed data can be set on
            // it.
            DataItemLineChartView itemLineChartView = (DataItemLineChartView) rcvAdapterItem.getView(R.id.item_chart);
            // Parsing or cast failures are logged and the chart is hidden.
            itemLineChartView.setData(lineModels, keyDisplays, valueDisplays);

        } catch (Exception e) {
            Log.e("LineChartItem", "Failed to bind line chart data", e);
            chartView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chartView, View.GONE);
        }
    }
}
