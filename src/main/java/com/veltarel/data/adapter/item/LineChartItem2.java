/*
 * Binds a list row with a line chart, a describe header and a top spacing view. onViewCreated
 * finds the views and registers an index listener on the chart's helper, so it must run before
 * bind. bind converts the item's fields with GsonHolder into nested DataLineModel lists, key,
 * value and title displays, and title models from selectedValue. It then sets up the header and
 * gives the chart its data. When the chart reports a selected index, the listener uses the
 * titleModels stored by the latest bind to rewrite the header values.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemLineChartView;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.LineChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.finace.module.DataLineTitleModel;
import org.veltarel.finance.charts.GChartDescribeView;
import org.ellalix.utils.GsonHolder;

public class LineChartItem2 extends DataItem {
    private View paddingView;
    private GChartDescribeView descView;
    /**
     * Set on each bind from selectedValue and read by the index listener, which can fire before
     * any bind; that is why the listener checks for null.
     */
    private List<DataLineTitleModel> titleModels;
    private DataItemLineChartView chartView;

    public LineChartItem2(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_line_coloum_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        descView = (GChartDescribeView) itemView.findViewById(R.id.desc_view);
        paddingView = itemView.findViewById(R.id.v_top_padding);
        chartView = (DataItemLineChartView) itemView.findViewById(R.id.item_chart);
        chartView.chartHelper.setIndexListener(new LineChartPresenter.IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                if(null!=titleModels){
                    updateTitleValues(titleModels,index);
                }
            }
        });

    }

    @Override
    public void bind(Object viewHolder, InfrastructureItem data, int position) {
        super.bind(viewHolder, data, position);

        // Position 1 hides the top spacing view; every other position shows it.
        if (position == 1){
            paddingView.setVisibility(View.GONE);
        }else{
            paddingView.setVisibility(View.VISIBLE);
        }
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) viewHolder;

        List<List<DataLineModel>> optionData = null;
        // With no option data, the chart and the header are hidden so no earlier values remain.
        if (data.getOptionData() != null) {
            chartView.setVisibility(View.VISIBLE);
            try {
                optionData = GsonHolder.convertList(
                        data.getOptionData(),
                        new TypeToken<List<List<DataLineModel>>>() {
                        });
                List<DataDisplaysModel> keyDispalys = GsonHolder.convertList(
                        data.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
                        });
                List<DataDisplaysModel> valueDisplays = GsonHolder.convertList(
                        data.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
                        });
                List<DataDisplaysModel> titleDisplays = GsonHolder.convertList(data.titleDisplays,new TypeToken<List<DataDisplaysModel>>(){});
                titleModels = GsonHolder.convertList(data.selectedValue,new TypeToken<List<DataLineTitleModel>>(){});
                // Without title models the header is hidden and its labels are not rebuilt.
                if(titleModels==null){
                    descView.setVisibility(View.GONE);
                }else {
                    descView.setVisibility(View.VISIBLE);
                    bindDescView(titleDisplays);
                }
                // This local shadows the field; the data goes to the view fetched from the holder,
                // while visibility was set on the field.
                DataItemLineChartView chartView = (DataItemLineChartView) item.getView(R.id.item_chart);
                chartView.setData(optionData, keyDispalys, valueDisplays);
            }catch (Exception e){
                // Only the message is logged; steps done before the failure, such as making the
                // chart visible, stay in effect.
                LogUtils.error("chartexption",e.getMessage());
            }
        } else {
            chartView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycle() {

    }

    private void updateTitleValues(List<DataLineTitleModel> list, int index){
        if(list == null || list.size() <= index ){
            return;
        }
        // chart indices run opposite to the list order
        DataLineTitleModel titleModel = list.get(list.size() - 1 - index);
        if(titleModel.titleValue == null){
            return;
        }
        List<GChartDescribeView.Item> items = descView.getAllDatas();
        if(items == null){
            return;
        }

        for(int i= 0 ; i< items.size(); i++){
            GChartDescribeView.Item item = items.get(i);
            // The first header item shows the model's "date" value; each other item is looked up
            // by its own key, then refresh redraws the header.
            if(i == 0){
                item.value = titleModel.titleValue.get("date");
            }else {
                item.value = titleModel.titleValue.get(item.key);
            }

        }
        descView.refresh();
    }

    private void bindDescView(List<DataDisplaysModel> datas){
        if(datas == null){
            descView.setVisibility(View.GONE);
            return;
        }
        descView.setVisibility(View.VISIBLE);
        displayItems = toDisplayPairs(datas);
        // Only the first two elements of the pairs built from the displays are passed to the
        // header.
        descView.setData(displayItems.get(0),displayItems.get(1));
    }

}
