/*
 * Column-chart card that inflates its layout and passes line data and two groups of display models
 * to a ColumnChartPresenter, which draws into the chart. The title text shows the value of the
 * first model in the first group, and stays unchanged when that group is null, empty or starts
 * with null.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnobex.corechart.charts.GCommonChart;
import com.veltarel.data.R;

import java.util.List;

import org.veltarel.finace.ColumnChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

public class DataItemColuChartView extends RelativeLayout {

    private Context context;
    private GCommonChart chart;
    private TextView titleText;
    private View titleView;

    private ColumnChartPresenter chartHelper;

    public DataItemColuChartView(Context context) {
        super(context);
        initView(context);
    }

    public DataItemColuChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataItemColuChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_data_colum_chart, this, true);
        chart = (GCommonChart) v.findViewById(R.id.chart);

        // The presenter owns the drawing; this view only forwards data to it.
        chartHelper = new ColumnChartPresenter(chart);

        titleText = (TextView) v.findViewById(R.id.title);
        titleView = v.findViewById(R.id.view_title);
    }

    /**
     * 设置数据，标题取第一组展示数据的值
     *
     * @param lineModels     折线数据
     */
    public void setData(List<DataLineModel> lineModels, List<DataDisplaysModel> cirFirstModels,
                        List<DataDisplaysModel> cirSecondModels) {
        // Data reaches the presenter before the title check, so the chart updates even when the
        // title does not.
        chartHelper.setColumnData(lineModels, cirFirstModels, cirSecondModels);
        if(cirFirstModels != null && cirFirstModels.size() > 0 && cirFirstModels.get(0) != null) {
            titleText.setText(cirFirstModels.get(0).value);
        }
    }


}
