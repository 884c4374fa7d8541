/*
 * Column-chart style. initChart runs from the base constructor after the colors are resolved. It
 * feeds those colors and the night-mode flag into a ColumnChartSetup builder, keeps the builder
 * public, and registers the built settings on the chart under 213.
 */
package org.veltarel.finace;

import cn.feng.skin.manager.loader.SkinManager;

import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.config.ColumnChartSetup;

/**
 * 柱状图style
 */
public class BarChartStyle extends BaseChartStyle {

    public ColumnChartSetup.ColumnChartBuilder chartBuilder;

    public BarChartStyle(GCommonChart chart) {
        super(chart);
    }

    @Override
    protected void initChart() {
        chartBuilder = new ColumnChartSetup.ColumnChartBuilder(chart);
        chartConfig = chartBuilder
                .setTickCount(textColor)
                .setAxisColor(weakLineColor)
                .setXAxisTextColor(labelColor)
                .setLeftTextColor(labelColorSecondary)
                .setTopOffset(columnHighColor)
                .setLabelPadding(cardLineColor)
                .setEnableAnimation(SkinManager.getInstance().isNightMode())
                .build();

        chart.addIndicator(213, chartConfig.settings);
    }
}
