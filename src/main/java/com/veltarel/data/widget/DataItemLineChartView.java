/*
 * Line-chart card that inflates its layout and creates a LineChartPresenter to draw into the
 * chart. It colours the legend title with the presenter's palette. setData sets touch-up clearing
 * from the first line's point count, then passes the lines and display models to the presenter and
 * to the legend.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnobex.corechart.charts.GCommonChart;
import com.veltarel.data.R;

import java.util.List;

import org.veltarel.finace.LineChartPresenter;
import org.veltarel.finace.module.DataDisplaysModel;
import org.veltarel.finace.module.DataLineModel;

public class DataItemLineChartView extends RelativeLayout {

    private Context context;
    private GCommonChart chart;

    public LineChartPresenter chartHelper;

    private DataLineChartTitle titleView;

    public DataItemLineChartView(Context context) {
        super(context);
        initView(context);
    }

    public DataItemLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataItemLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_data_line_chart, this, true);
        titleView = (DataLineChartTitle) v.findViewById(R.id.line_title);
        chart = (GCommonChart) v.findViewById(R.id.linechart);

        // The legend takes the palette right after the presenter is built, so legend colours match
        // the line colours.
        chartHelper = new LineChartPresenter(chart);

        titleView.setColor(chartHelper.getPalette());
    }

    /**
     * 设置数据，多条折线时第二组展示数据使用第一组
     * @param models 折线数据
     */
    public void setData(List<List<DataLineModel>> models, List<DataDisplaysModel> firstDisplays,
                        List<DataDisplaysModel> secondDisplays) {

        // Touch-up clearing is turned off only when the first line has a single point, and turned
        // back on otherwise.
        if (models != null && models.size() > 0 && models.get(0) != null &&
                models.get(0).size() == 1) {
            chart.setmTouchUpClear(false);
        } else {
            chart.setmTouchUpClear(true);
        }

        // With more than one line, the first display group replaces the second, so the presenter
        // gets the same list twice; with zero or one line the caller's second list is used. The
        // legend only ever receives the first group.
        secondDisplays = (models != null && models.size() > 1) ? firstDisplays : secondDisplays;
        chartHelper.setLineData(models, firstDisplays, secondDisplays);
        titleView.setData(models, firstDisplays);
    }


}
