/*
 * Shows a grouped column chart with a description panel that follows the selected column.
 * onViewCreated finds the chart, the description view and the top spacer, builds the presenter
 * with animation off, and installs a highlight listener that reads the models stored in
 * lineModels. bind parses the option data and the key and value display lists, feeds the first two
 * display pairs to the description view and the columns to the presenter, then stores the models
 * for the listener.
 */
package com.veltarel.data.adapter.item;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.veltarel.data.R;
import com.veltarel.data.model.InfrastructureItem;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.veltarel.finace.ColumnChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;
import org.veltarel.finance.charts.GChartDescribeView;
import org.ellalix.utils.GsonHolder;

/**
 * 分组柱状图
 */

public class ColumnChartItem extends DataItem {

    private GCommonChart chart;
    private ColumnChartPresenter chartHelper;
    /**
     * Models for the columns currently drawn, shared with the highlight listener; null until a
     * bind succeeds.
     */
    private List<DataLineModel> lineModels;
    private List<GChartDescribeView.Item> describeItems;
    /**
     * The last selected model and the description rows it filled; written only by the selection
     * callback.
     */
    private DataLineModel selectedModel;
    private GChartDescribeView describeView;
    private View topPadding;

    public ColumnChartItem(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        chart = (GCommonChart) itemView.findViewById(R.id.chart);
        describeView = (GChartDescribeView) itemView.findViewById(R.id.desc_view);
        chartHelper = new ColumnChartPresenter(chart);
        chartHelper.chartBuilder.setEnableAnimation(false);
        topPadding = itemView.findViewById(R.id.v_top_padding);
        chart.setDrawHightListener(new BaseChartRenderer.HighlightListener() {
            @Override
            public void onEntriesHighlighted(List<GCommonEntry> selectedEntities, int index) {

            }

            @Override
            public void onEntrySelected(GCommonEntry selectedEntity, boolean isMondayOrMouthTimeUnit, int index) {
                // An index past the stored models is ignored, which also covers a selection before
                // any successful bind.
                if (lineModels == null || lineModels.size() <= index) {
                    return;
                }
                // Selection indices count from the end of the list: with five models, index 0
                // picks the last model and index 4 the first.
                selectedModel = lineModels.get(lineModels.size() - 1 - index);
                describeItems = describeView.getAllDatas();
                for (int i = 0; i < describeItems.size(); i++) {
                    GChartDescribeView.Item item = describeItems.get(i);
                    // The first description row always shows the model's "date" entry; each other
                    // row looks up the entry named by its own key.
                    if (i == 0) {
                        item.value = selectedModel.columnChartEnetity.get("date");
                    } else {
                        item.value = selectedModel.columnChartEnetity.get(item.key);
                    }
                }
                describeView.refresh();
            }

            @Override
            public void onValuePaint(int index, int count, Paint paint) {

            }

            @Override
            public void onDescPaint(int index, int count, Paint paint) {
            }
        });

    }

    @Override
    public int getViewType() {
        return R.layout.item_common_coloum_adpter;
    }

    @Override
    public void bind(Object holder, InfrastructureItem item, int position) {
        super.bind(holder, item, position);
        // The row at position 1 hides its top spacer; all other rows show it.
        if (position == 1) {
            topPadding.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topPadding, View.GONE);
        } else {
            topPadding.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topPadding, View.VISIBLE);
        }

        try {
            // lineModels is assigned only after the chart takes the new columns, so the highlight
            // listener keeps the old models if a step throws.
            List<DataLineModel> models = GsonHolder.convertList(item.getOptionData(), new TypeToken<List<DataLineModel>>() {
            });
            List<DataDisplaysModel> keyDisplays = GsonHolder.convertList(item.keyDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });
            List<DataDisplaysModel> valueDisplays = GsonHolder.convertList(item.valueDispalys, new TypeToken<List<DataDisplaysModel>>() {
            });

            displayItems = toDisplayPairs(valueDisplays);

            // Needs at least two display pairs; fewer throws, and the catch below logs it with the
            // chart left as it was.
            describeView.setData(displayItems.get(0), displayItems.get(1));
            chartHelper.setColumnData(models, keyDisplays, valueDisplays);
            lineModels = models;
        } catch (Exception e) {
            LogUtils.error("zhangsannnnn", e.getMessage());
        }
    }
}
