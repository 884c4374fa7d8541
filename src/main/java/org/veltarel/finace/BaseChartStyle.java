/*
 * Shared base for chart styles. The constructor resolves theme colors through SkinManager, calling
 * the night or day hook first, and then calls the subclass's initChart to build and register chart
 * settings. initChart runs before subclass field initializers, so a subclass field that has an
 * initializer is reset after initChart returns.
 */
package org.veltarel.finace;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.module_chart.R;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.config.ChartSetup;

/**
 * 基类。初始配置样式
 */

public abstract class BaseChartStyle {

    protected GCommonChart chart;
    protected ChartSetup chartConfig;
    protected int accentColor;
    protected int columnHighColor;
    protected int textColor;
    protected int weakLineColor;
    protected int labelColor;
    protected int labelColorSecondary;
    protected int cardLineColor;
    protected int gridColor;
    protected boolean selected;

    public BaseChartStyle(GCommonChart chart) {
        this.chart = chart;
        initColors();
        initChart();
    }

    public void initColors() {
        if (SkinManager.getInstance().isNightMode()) {
            onNightTheme();
        } else {
            onDayTheme();
        }
        // The shared colors are read after the theme hook, so a hook cannot override them.
        textColor = SkinManager.getInstance().getColor(R.color.sk_card_infor_90);
        columnHighColor = SkinManager.getInstance().getColor(R.color.chart_column_hight_color);
        weakLineColor = SkinManager.getInstance().getColor(R.color.sk_weak_line);
        labelColor = SkinManager.getInstance().getColor(R.color.sk_dim_text_color);
        labelColorSecondary = SkinManager.getInstance().getColor(R.color.sk_dim_text_color);
        cardLineColor = SkinManager.getInstance().getColor(R.color.sk_card_line);
    }

    public void refresh() {
        // postInvalidate also works off the UI thread.
        chart.notifyDataSetChanged();
        chart.postInvalidate();
    }

    protected void onNightTheme() {

    }

    protected void onDayTheme() {

    }

    protected abstract void initChart();

}
