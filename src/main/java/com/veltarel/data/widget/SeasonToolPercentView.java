/*
 * Shows one percentage as bold text beside an AnnularChartView, with an optional divider on the
 * right. The constructor inflates item_season_tool_percent and caches its three views. bindData
 * then sets the text, the chart and the divider visibility together.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;

import org.ellalix.utils.StringNumberUtil;
import org.ellalix.widget.AnnularChartView;

/**
 * 季节性工具条目 百分比饼形图
 */
public class SeasonToolPercentView extends LinearLayout {

    private TextView percentText;//百分比文字
    private AnnularChartView annularChart;//饼图
    private View divider;//右侧数据分隔线

    public SeasonToolPercentView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_season_tool_percent, this);
        percentText = (TextView) root.findViewById(R.id.tv_percent);
        annularChart = (AnnularChartView) root.findViewById(R.id.view_annularChart);
        divider = root.findViewById(R.id.v_line);
    }


    /**
     * 绑定视图
     *
     * @param percent      百分比数字
     * @param dividerState 为0时隐藏右侧分隔线
     */
    public void bindData(String percent, int dividerState) {
        percentText.setText(percent);
        percentText.setTypeface(Typeface.DEFAULT_BOLD);
        // The chart value is parsed from the same string that is displayed, so the text and the
        // chart show the same number.
        annularChart.setPercent(StringNumberUtil.parseDoubleClean(percent));
        // Layouts without a v_line view still get their text and chart; only the divider step is
        // skipped.
        if (divider == null) {
            return;
        }
        if (dividerState == 0) {
            // INVISIBLE keeps the divider's space, so neighbouring content does not shift. Each
            // visibility change is also reported to VdsAgent.
            divider.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(divider, View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divider, View.VISIBLE);
        }
    }

}
