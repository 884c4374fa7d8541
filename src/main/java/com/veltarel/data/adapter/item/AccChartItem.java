/*
 * Binds one list row that shows a chart of DataAccModel entries under a GChartDescribeView header.
 * onViewCreated looks up both views and registers a highlight listener, so it must run before
 * bind, which reads the same fields. bind converts the item's option data and title displays with
 * GsonHolder, fills the header labels and hands the entries to the chart. After that, each
 * highlight from the chart calls updateTitleValues, which copies the highlighted entry's
 * titleValue map into the header items and refreshes the header.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemAccChartView;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.module.DataAccModel;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finance.charts.GChartDescribeView;
import org.ellalix.utils.GsonHolder;

public class AccChartItem extends DataItem {
    /**
     * Header above the chart; its item list is rewritten in place on every highlight.
     */
    private GChartDescribeView descView;
    private DataItemAccChartView chartView;

    public AccChartItem(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_multy_coloum_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        descView = (GChartDescribeView) itemView.findViewById(R.id.desc_view);
        chartView = (DataItemAccChartView) itemView.findViewById(R.id.item_chart);
        chartView.setHightLight(new DataItemAccChartView.HighlightListener() {
            @Override
            public void onHighlight(List<DataAccModel> titleModels, int index) {
                // Uses the list the chart passes in, not a list kept by this item.
                updateTitleValues(titleModels,index);
            }
        });
    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem data, int position) {
        super.bind(viewHolder, data, position);
        List<DataAccModel> optionData = null;
        try {
            CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) viewHolder;
            setViewVisible(position,item.getView(R.id.view_empty));
            // Without option data, the header and chart are hidden so no earlier values remain.
            if (data.getOptionData() != null) {
                chartView.setVisibility(View.VISIBLE);
                optionData = GsonHolder.convertList(
                        data.getOptionData(),
                        new TypeToken<List<DataAccModel>>() {
                        });
                List<DataDisplaysModel> titleDisplays = GsonHolder.convertList(data.titleDisplays,new TypeToken<List<DataDisplaysModel>>(){});
                bindDescView(titleDisplays);
                // This local shadows the field: visibility above is set on the view found in
                // onViewCreated, while the data goes to the view fetched from the holder.
                DataItemAccChartView chartView = (DataItemAccChartView) item.getView(R.id.item_chart);
                chartView.setData(optionData);
            } else {
                chartView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // The failure is only logged; steps done before it, such as making the chart visible,
            // stay in effect.
            LogUtils.error("chartnnnnnnn",e.getMessage());
        }
    }

    @Override
    public void onRecycle() {
    }


    private void bindDescView(List<DataDisplaysModel> datas){
        if(datas == null){
            descView.setVisibility(View.GONE);
            return;
        }
        descView.setVisibility(View.VISIBLE);
        displayItems = toDisplayPairs(datas);
        // The header takes only the first two elements of the pairs built from the displays.
        descView.setData(displayItems.get(0),displayItems.get(1));
    }

    private void updateTitleValues(List<DataAccModel> list, int index){
        if(list == null || list.size() <= index ){
            return;
        }
        // chart indices run opposite to the list order
        DataAccModel titleModel = list.get(list.size() - 1 - index);
        if(titleModel.titleValue == null){
            return;
        }
        List<GChartDescribeView.Item> items = descView.getAllDatas();
        if(items == null){
            return;
        }

        for(int i= 0 ; i< items.size(); i++){
            GChartDescribeView.Item item = items.get(i);
            // The first header item always shows the entry's "date" value; every other item is
            // looked up by its own key.
            if(i == 0){
                item.value = titleModel.titleValue.get("date");
            }else {
                item.value = titleModel.titleValue.get(item.key);
            }

        }
        descView.refresh();
    }


    private void setViewVisible(int position,View topPadding){
        // Position 1 hides the spacing view and every other position shows it; both branches set
        // it, so no state from an earlier bind carries over.
        if(position ==1){
            topPadding.setVisibility(View.GONE);
        }else {
            topPadding.setVisibility(View.VISIBLE);
        }
    }
}
