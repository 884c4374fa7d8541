/*
 * Line-chart style with a five-color palette and single-color alert palettes. initChart builds the
 * palettes, then passes the one chosen by getPalette, along with the base colors, to a
 * LineChartSetup builder with 1dp axis text and stroke. It registers the settings on the chart
 * under 215.
 */
package org.veltarel.finace;

import android.graphics.Color;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.module_chart.R;
import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.config.LineChartSetup;
import org.ellalix.utils.DensityUtils;

public class ColumnChartStyle extends BaseChartStyle {


    protected int colorBlue;
    protected int colorYellow;
    protected int colorPurple;
    protected int colorOrange;
    protected int colorAqua;
    public LineChartSetup.LineChartBuilder chartBuilder;
    /**
     * These explicit null initializers run after the base constructor returns and wipe what
     * initChart built, so getPalette rebuilds the palettes on demand.
     */
    public int[] palette = null;
    public int[] dayPalette = null;
    public int[] dayAlertPalette = null;
    public int[] nightAlertPalette = null;

    public ColumnChartStyle(GCommonChart chart) {
        super(chart);
    }


    @Override
    protected void initChart() {
        // Palettes are built first because getPalette is called inside the builder chain below.
        initColors2();
        chartBuilder = new LineChartSetup.LineChartBuilder(chart);
        chartConfig = chartBuilder
                .setPointRadius(SkinManager.getInstance().getColor(R.color.sk_card_color_90))
                .setPointValues(getPalette())
                .setTickCount(textColor)
                .setAxisColor(weakLineColor)
                .setAxisTextSize((float) DensityUtils.dp2px(chart.getContext(), 1))
                .setXAxisTextColor(labelColor)
                .setLeftTextColor(labelColorSecondary)
                .setTopOffset(columnHighColor)
                .setLabelPadding(cardLineColor)
                .setLineStrokeWidth(DensityUtils.dp2px(chart.getContext(), 1))
                .setGridAndLabels(true, false)
                .build();
        chart.addIndicator(215, chartConfig.settings);
    }

    /**
     * Rebuilds the palettes if they are null, then picks one from SkinManager.getInstance().isNightMode() and selected.
     */
    public int[] getPalette() {
        // After construction this is null again, so the first call rebuilds every palette.
        if (dayAlertPalette == null) {
            initColors2();
        }

        // Day mode: selected gives the one alert color, otherwise the five colors. Night mode:
        // selected gives the night alert color, otherwise dayPalette.
        if (!SkinManager.getInstance().isNightMode()) { //日间
            return selected ? dayAlertPalette : palette;
        } else {//夜间
            return selected ? nightAlertPalette : dayPalette;
        }
    }

    private void initColors2() {
        colorBlue = SkinManager.getInstance().getColor(R.color.public_chart_blue);
        colorYellow = SkinManager.getInstance().getColor(R.color.public_chart_yellow);
        colorPurple = SkinManager.getInstance().getColor(R.color.public_purple_color_add2);
        colorOrange = SkinManager.getInstance().getColor(R.color.public_orange_color_add1);
        colorAqua = SkinManager.getInstance().getColor(R.color.public_aqua_color);

        dayAlertPalette = new int[]{Color.parseColor("#FF7A71")};
        palette = new int[]{colorBlue, colorYellow, colorPurple, colorOrange, colorAqua};
        nightAlertPalette = new int[]{Color.parseColor("#AE3C36")};
        // dayPalette is the same array as palette, so a change to one shows in the other.
        dayPalette = palette;
    }

}
