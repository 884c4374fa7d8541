/*
 * Binds a list row with a line chart whose data is chosen by a tab strip, plus a describe header
 * and a top spacing view. onViewCreated finds the views and hooks the chart helper's index
 * listener, so it must run before bind. bind converts the item's fields with GsonHolder into
 * per-tab lists of chart data, title displays and title models. The tab index picks one of each
 * for the chart, the header labels and the titleModels field. The index listener then uses that
 * field to rewrite header values for the selected point, and a tab change swaps all three.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;
import com.veltarel.data.widget.DataItemLineChartView;
import com.veltarel.data.widget.DataTabView;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finace.LineChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.finace.module.DataLineTitleModel;
import org.veltarel.finance.charts.GChartDescribeView;
import org.ellalix.utils.GsonHolder;

public class MultiLineChartItem extends DataItem {
    private DataItemLineChartView chartView;
    private GChartDescribeView descView;
    /**
     * Title models of the currently selected tab; replaced on bind and on every tab change, and
     * read by the index listener.
     */
    private List<DataLineTitleModel> titleModels;
    private View paddingView;
    private DataTabView tabView;

    public MultiLineChartItem(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getViewType() {
        return R.layout.item_multy_line_adpter;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        paddingView = itemView.findViewById(R.id.v_top_padding);
        descView = (GChartDescribeView)itemView.findViewById(R.id.desc_view);
        chartView = (DataItemLineChartView)itemView.findViewById(R.id.item_chart);
        tabView = (DataTabView)itemView.findViewById(R.id.tab);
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

        // Position 1 hides the top spacing view; all other positions show it.
        if (position == 1) {
            paddingView.setVisibility(View.GONE);
        } else {
            paddingView.setVisibility(View.VISIBLE);
        }
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) viewHolder;

        List<List<List<DataLineModel>>> optionData = null;
        // Without option data the chart, header and tabs are hidden so no earlier values remain.
        if (data.getOptionData() != null) {
            chartView.setVisibility(View.VISIBLE);
            try {
                optionData = GsonHolder.convertList(
                        data.getOptionData(),
                        new TypeToken<List<List<List<DataLineModel>>>>() {
                        });
                List<DataDisplaysModel> keyDispalys = GsonHolder.convertList(
                        data.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
                        });
                List<DataDisplaysModel> valueDisplays = GsonHolder.convertList(
                        data.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
                        });
                List<List<DataDisplaysModel>> titleDisplays = GsonHolder.convertList(data.titleDisplays, new TypeToken<List<List<DataDisplaysModel>>>() {
                });
                // This local shadows the titleModels field and holds one list per tab; only the
                // selected tab's list is copied into the field below.
                List<List<DataLineTitleModel>> titleModels  = GsonHolder.convertList(data.selectedValue, new TypeToken<List<List<DataLineTitleModel>>>() {
                });
                // Visibility set here can be overridden by bindDescView below, which hides the
                // header when the selected tab has no title displays.
                if(titleModels == null){
                    descView.setVisibility(View.GONE);
                }else {
                    descView.setVisibility(View.VISIBLE);
                }
                if(data.options != null){
                    tabView.setVisibility(View.VISIBLE);
                    tabView.setData(data.options);

                    // Final copies let the anonymous tab listener capture the parsed lists.
                    final List<List<List<DataLineModel>>> finalOptionData = optionData;
                    final List<List<DataDisplaysModel>> finalTitleDisplays = titleDisplays;
                    final List<List<DataLineTitleModel>> finalTitleModels = titleModels;
                    // The tab position indexes optionData, titleDisplays and titleModels in
                    // parallel; a tab without title displays hides the header.
                    tabView.setListen(new DataTabView.TabSelectListener() {
                        @Override
                        public void onTabSelected(int position) {
                            // chartView here resolves to the field, because the local of the same
                            // name is declared further down.
                            chartView.setData(finalOptionData.get(position), keyDispalys, valueDisplays);
                            bindDescView(displaysAt(finalTitleDisplays, position));
                            if(null!=finalTitleModels){
                                MultiLineChartItem.this.titleModels = finalTitleModels.get(position);
                            }

                        }
                    });
                    // The initial tab is whatever tabView.getClickIndex returns after setData; the
                    // same index picks the title models, the header labels and the chart data.
                    if(null!=finalTitleModels){
                        this.titleModels = finalTitleModels.get(tabView.getClickIndex());
                    }
                    bindDescView(displaysAt(finalTitleDisplays, tabView.getClickIndex()));
                    DataItemLineChartView chartView = (DataItemLineChartView) item.getView(R.id.item_chart);
                    // Uses the same selected index as the header above, so the chart and the
                    // header show the same tab.
                    chartView.setData(finalOptionData.get(tabView.getClickIndex()), keyDispalys, valueDisplays);
                }else {
                    tabView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Only the message is logged; visibility changes and tab setup done before the
                // failure stay in effect.
                LogUtils.error("chartexption", e.getMessage());
            }
        } else {
            chartView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            tabView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycle() {
    }

    private static List<DataDisplaysModel> displaysAt(List<List<DataDisplaysModel>> lists, int index){
        // Returns null for a null outer list or an index out of range, e.g. index 2 with 2 lists,
        // so bindDescView hides the header instead of throwing.
        return lists != null && index >= 0 && index < lists.size() ? lists.get(index) : null;
    }

    private void bindDescView(List<DataDisplaysModel> datas){
        if(datas == null){
            descView.setVisibility(View.GONE);
            return;
        }
        descView.setVisibility(View.VISIBLE);
        displayItems = toDisplayPairs(datas);
        // Only the first two elements of the pairs built from the displays reach the header.
        descView.setData(displayItems.get(0),displayItems.get(1));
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
            // The first header item shows the "date" value; each other item takes the value stored
            // under its own key.
            if(i == 0){
                item.value = titleModel.titleValue.get("date");
            }else {
                item.value = titleModel.titleValue.get(item.key);
            }

        }
        descView.refresh();
    }

}
