package com.alnobex.corechart.config;

import com.alnobex.corechart.charts.GCommonChart;

/**
 * 堆叠柱状图配置类
 */
public class ColumnChartSetup extends ChartSetup {

    /**
     * The stacked bars read dashedGrid (bars from zero instead of stacked from the bottom) and
     * enableAnimation (night colours) from the shared settings.
     */
    public static class ColumnChartSettings extends ChartSettings {
    }

    public static class ColumnChartBuilder extends AbstractChartBuilder<ColumnChartSettings, ColumnChartSetup> {

        public ColumnChartBuilder(GCommonChart chart) {
            super(chart);
        }

        @Override
        void createResult() {
            setup = new ColumnChartSetup();
        }

        @Override
        void createOptions() {
            options = new ColumnChartSettings();
        }
    }
}
