/*
 * Bar-chart style with theme-dependent primary and secondary colors, which the day and night hooks
 * set during base construction. initChart adds a red color and a 2dp bar width, builds a
 * BarChartSetup, and registers it under 214. reapplyStyle re-resolves the colors for the current
 * theme and rebuilds the stored builder without calling addIndicator or refresh.
 */
package org.veltarel.finace;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.module_chart.R;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.config.BarChartSetup;
import com.alnobex.corechart.utils.ChartUtils;

public class LineChartStyle extends BaseChartStyle {

    private int barWidth;
    public BarChartSetup.BarChartBuilder chartBuilder;
    /**
     * These fields have no initializers, so the values the theme hooks set during the base
     * constructor survive.
     */
    private int primaryColor;
    private int secondaryColor;
    private int redColor;

    public LineChartStyle(GCommonChart chart) {
        super(chart);
    }

    @Override
    protected void onNightTheme() {
        super.onNightTheme();
        // Called from the base constructor, before this class's constructor body runs.
        primaryColor = SkinManager.getInstance().getColor(R.color.public_blue_color_sub3);
        secondaryColor = SkinManager.getInstance().getColor(R.color.public_blue_color);
    }

    @Override
    protected void onDayTheme() {
        super.onDayTheme();
        primaryColor = SkinManager.getInstance().getColor(R.color.chart_column_normal_color);
        secondaryColor = SkinManager.getInstance().getColor(R.color.chart_column_choose_color);
    }

    @Override
    protected void initChart() {
        chartBuilder = new BarChartSetup.BarChartBuilder(chart);
        redColor = SkinManager.getInstance().getColor(R.color.public_chart_red);
        // Truncated to whole pixels: 2dp at density 2.625 is 5.25 and becomes 5.
        barWidth = (int) ChartUtils.convertDpToPixel(2);
        chartConfig = chartBuilder
                .setHighlightIndex(SkinManager.getInstance().getColor(R.color.sk_card_color))
                .setBarWidthAndSpacing(secondaryColor,primaryColor)
                .setColorOffset(redColor)
                .setStackCount(barWidth)
                .setTickCount(textColor)
                .setXAxisTextColor(labelColor)
                .setLeftTextColor(labelColorSecondary)
                .setXLabelCount(accentColor)
                .setLeftLabelCount(gridColor)
                .setAxisColor(weakLineColor)
                .setTopOffset(columnHighColor)
                .setLabelPadding(cardLineColor)
                .build();

        chart.addIndicator(214, chartConfig.settings);
    }

    public void reapplyStyle() {
        // Re-runs the theme hook and the shared colors; redColor and barWidth keep the values set
        // in initChart.
        initColors();
        chartBuilder
                .setBarWidthAndSpacing(secondaryColor,primaryColor)
                .setHighlightIndex(SkinManager.getInstance().getColor(R.color.sk_card_color))
                .setColorOffset(redColor)
                .setStackCount(barWidth)
                .setTickCount(textColor)
                .setXAxisTextColor(labelColor)
                .setLeftTextColor(labelColorSecondary)
                .setXLabelCount(accentColor)
                .setLeftLabelCount(gridColor)
                .setAxisColor(weakLineColor)
                .setTopOffset(columnHighColor)
                .setLabelPadding(cardLineColor)
                .build();
    }
}
