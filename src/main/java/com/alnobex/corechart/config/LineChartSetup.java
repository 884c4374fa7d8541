/*
 * Line-chart configuration: LineChartBuilder supplies LineChartSettings and LineChartSetup to the
 * shared builder flow and adds setters for point values and point radius.
 */
package com.alnobex.corechart.config;

import com.alnobex.corechart.charts.GCommonChart;

/**
 * 折线图配置类
 */
public class LineChartSetup extends ChartSetup {

    public static class LineChartSettings extends ChartSettings {
        public int[] lineColors;
        /**
         * Defaults to -1, below any valid index. build does not apply it to the chart.
         */
        public int selectedPoint = -1;
        public int[] pointValues;
        public int pointRadius;
    }

    public static class LineChartBuilder extends AbstractChartBuilder<LineChartSettings, LineChartSetup> {

        public LineChartBuilder(GCommonChart chart) {
            super(chart);
        }

        @Override
        void createResult() {
            setup = new LineChartSetup();
        }

        @Override
        void createOptions() {
            options = new LineChartSettings();
        }

        /**
         * Stores the caller's array reference. Later changes to that array show up in these
         * settings.
         */
        public LineChartBuilder setPointValues(int[] arr) {
            options.pointValues = arr;
            return this;
        }

        public LineChartBuilder setPointRadius(int radius) {
            options.pointRadius = radius;
            return this;
        }
    }
}
