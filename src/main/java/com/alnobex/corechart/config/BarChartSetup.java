/*
 * Bar-chart configuration: BarChartBuilder plugs BarChartSettings and BarChartSetup into the
 * shared AbstractChartBuilder flow. It adds setters for bar size, stacking, color offset and
 * highlight, each writing to options and returning the builder for chaining.
 */
package com.alnobex.corechart.config;

import com.alnobex.corechart.charts.GCommonChart;

/**
 * 柱状图配置类
 */
public class BarChartSetup extends ChartSetup {

    public static class BarChartSettings extends ChartSettings {
        public int[] barColors;
        public int barWidth;
        public int barSpacing;

        /**
         * 堆叠数
         */
        public int stackCount;

        /**
         * 颜色偏移
         */
        public int colorOffset;

        /**
         * 标签
         */
        public int[] barLabels;

        /**
         * 选中项
         */
        public int highlightIndex;
    }

    public static class BarChartBuilder extends AbstractChartBuilder<BarChartSettings, BarChartSetup> {

        public BarChartBuilder(GCommonChart chart) {
            super(chart);
        }

        /**
         * Called from the base constructor after createOptions, so setup exists before any setter
         * or build runs.
         */
        @Override
        void createResult() {
            setup = new BarChartSetup();
        }

        /**
         * Width and spacing are always set together. Both default to 0 until this is called.
         */
        public BarChartBuilder setBarWidthAndSpacing(int barWidth, int barSpacing) {
            this.options.barWidth = barWidth;
            this.options.barSpacing = barSpacing;
            return this;
        }

        public BarChartBuilder setColorOffset(int colorOffset) {
            this.options.colorOffset = colorOffset;
            return this;
        }

        public BarChartBuilder setStackCount(int stackCount) {
            this.options.stackCount = stackCount;
            return this;
        }

        /**
         * Kept apart from the base selectedIndex. build does not push this value to the chart.
         */
        public BarChartBuilder setHighlightIndex(int highlightIndex) {
            this.options.highlightIndex = highlightIndex;
            return this;
        }

        /**
         * Runs first in the base constructor. Every setter here writes to options, so it must not
         * be null.
         */
        @Override
        void createOptions() {
            options = new BarChartSettings();
        }
    }
}
