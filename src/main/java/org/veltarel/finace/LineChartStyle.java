package org.veltarel.finace;

import cn.feng.skin.manager.d.b_2;

import com.example.module_chart.R;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.config.BarChartSetup;
import com.alnobex.corechart.utils.ChartUtils;

public class LineChartStyle extends BaseChartStyle {

    private int barWidth;
    public BarChartSetup.BarChartBuilder chartBuilder;
    private int primaryColor;
    private int secondaryColor;
    private int redColor;

    public LineChartStyle(GCommonChart chart) {
        super(chart);
    }

    /**
     * Called from initColors during the super constructor, so primaryColor and secondaryColor
     * exist before initChart uses them.
     */
    @Override
    protected void onNightTheme() {
        super.onNightTheme();
        primaryColor = b_2.b().a(R.color.public_blue_color_sub3);
        secondaryColor = b_2.b().a(R.color.public_blue_color);
    }

    @Override
    protected void onDayTheme() {
        super.onDayTheme();
        primaryColor = b_2.b().a(R.color.chart_column_normal_color);
        secondaryColor = b_2.b().a(R.color.chart_column_choose_color);
    }

    @Override
    protected void initChart() {
        chartBuilder = new BarChartSetup.BarChartBuilder(chart);
        redColor = b_2.b().a(R.color.public_chart_red);
        // Two dp converted to whole pixels.
        barWidth = (int) ChartUtils.convertDpToPixel(2);
        chartConfig = chartBuilder
                .setHighlightIndex(b_2.b().a(R.color.sk_card_color))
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

    /**
     * Colors are read again first, so the builder receives the current theme values.
     */
    public void reapplyStyle() {
        initColors();
        chartBuilder
                .setBarWidthAndSpacing(secondaryColor,primaryColor)
                .setHighlightIndex(b_2.b().a(R.color.sk_card_color))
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
