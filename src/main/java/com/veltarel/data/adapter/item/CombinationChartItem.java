/*
 * Binds a list row that shows either a horizontal bar chart alone or a set of sub-blocks parsed
 * from the row's option data. The constructor flag picks the mode for every bind. When it is true,
 * the row's own option data is read as chart modules and the table view is hidden. When it is
 * false, the option data is read as a list of typed sub-items: each table type fills the single
 * SmartTableView, and a columnChart sub-item fills the chart while the table stays visible.
 * onViewCreated must run before bind, because the chart path uses the table field it caches.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.adapter.DataNewsAdapter;
import com.veltarel.data.model.HorizonalChartModule;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.model.TableOptionData;
import com.veltarel.data.widget.DataItemHorizonalChartView;
import com.veltarel.data.widget.SmartTableView;

import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;

/**
 * 组合图表: 水平图表+表格、任意图表组合
 */
public class CombinationChartItem extends DataItem {

    private LinearLayout llParent;
    private SmartTableView smartTable;
    /**
     * Fixed at construction; it decides both the parse path in bind and the table visibility set
     * in bindHorizontalChart.
     */
    private boolean isCombined;//为true时只显示水平图表，隐藏表格

    public CombinationChartItem(Context context, DataNewsAdapter adapter, int adapterType,boolean isCombined) {
        super(context, adapter, adapterType);
        this.isCombined = isCombined;
    }

    @Override
    public int getViewType() {
        return R.layout.item_combination_chart;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        llParent = itemView.findViewById(R.id.ll_parent);
        // Cached because bindHorizontalChart toggles its visibility through this field rather than
        // through the holder.
        smartTable = itemView.findViewById(R.id.start_tabView);

    }

    @Override
    public void bind(Object holder, InfrastructureItem model, int position) {
        super.bind(holder, model, position);
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        try {
            if (isCombined){
                bindHorizontalChart(model, item);
            }else {
                // optionData是List类型的类
                Gson gson = GsonHolder.getGson();
                // Round-trips the loosely typed option data through JSON to get typed sub-items; a
                // parse failure, or a null list reaching the loop, ends in the catch below.
                List<InfrastructureItem> infrastructureItems = gson.fromJson(gson.toJson(model.getOptionData()), new TypeToken<List<InfrastructureItem>>() {}.getType());
                for (InfrastructureItem itemModel : infrastructureItems) {
                    // Sub-items without a type are skipped, and types not listed in the switch
                    // fall through with no effect.
                    if (itemModel == null || TextUtils.isEmpty(itemModel.getType())) {
                        continue;
                    }
                    switch (itemModel.getType()) {
                        case "leftTable":
                        case "upperTable":
                        case "leftCornerTable":
                            // All three table types write to the same table view, so if several
                            // table sub-items appear, the last one in the list is what stays
                            // shown.
                            TableOptionData[][] optionData = gson.fromJson(gson.toJson(itemModel.getOptionData()), new TypeToken<TableOptionData[][]>() {}.getType());
                            ((SmartTableView) item.getView(R.id.start_tabView)).setData(SmartTableView.parseTableType(itemModel.getType()), optionData);
                            break;
                        case "columnChart":
                            // Passes the sub-item, not the row, so the chart reads the sub-item's
                            // option data and publish value.
                            bindHorizontalChart(itemModel, item);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or binding is only logged, and the views keep whatever
            // they showed before.
            e.printStackTrace();
        }
    }


    //绑定水平图
    private void bindHorizontalChart(InfrastructureItem model, CommonRcvAdapter.RcvAdapterItem item) {
        Gson gson = GsonHolder.getGson();
        // With the flag false this makes the table visible, so a columnChart sub-item never hides
        // a table bound earlier in the same loop.
        if (isCombined){
            smartTable.setVisibility(View.GONE);
        }else {
            smartTable.setVisibility(View.VISIBLE);
        }
        List<HorizonalChartModule> horizonalChartModule = gson.fromJson(gson.toJson(model.getOptionData()), new TypeToken<List<HorizonalChartModule>>() {
        }.getType());
        ((DataItemHorizonalChartView) item.getView(R.id.horizonal_chartView)).setData(horizonalChartModule, model.getPublishValue());
    }

    @Override
    public void onRecycle() {

    }
}
