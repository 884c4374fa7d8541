/*
 * Shared chart configuration: ChartSettings holds plain option fields with defaults, and
 * AbstractChartBuilder fills them through chained setters. Subclasses choose the concrete settings
 * and setup types by implementing createOptions and createResult. build then links the settings
 * into the setup and pushes most of them onto the chart's left, right and X axes.
 */
package com.alnobex.corechart.config;

import com.alnobex.corechart.charts.GCommonChart;
import com.alnobex.corechart.utils.ChartUtils;

/**
 * 图标配置类
 */
public class ChartSetup {
    /**
     * Left null until build assigns the builder's options object.
     */
    public ChartSettings settings;

    public static class ChartSettings {

        /**
         * 是否需要右侧坐标
         */
        public boolean rightAxisEnabled = false;

        /**
         * 是否绘制左侧坐标文字
         */
        public boolean showLabels;

        /**
         * 是否绘制X轴网格线
         */
        public boolean showGrid;

        /**
         * 是否绘制坐标轴
         */
        public boolean drawAxis = true;

        /**
         * 坐标轴颜色
         */
        public int axisColor;

        /**
         * 上边距
         */
        public int topOffset;

        /**
         * 线宽
         */
        public float lineStrokeWidth = ChartUtils.convertDpToPixel(1);

        /**
         * 标签内边距
         */
        public int labelPadding;

        /**
         * 网格线宽度
         */
        public float gridStrokeWidth = ChartUtils.convertDpToPixel(0.5f);

        /**
         * 文字宽
         */
        public float labelSize = 4;

        /**
         * Raw values with no dp conversion, unlike the stroke widths above.
         */
        public float axisLineWidth = 4;

        public float axisTextSize = 1;

        /***
         * 0座标轴宽
         */
        public float zeroLineWidth = ChartUtils.convertDpToPixel(1);

        /**
         * 标签偏移
         */
        public float labelOffset = 10;

        /**
         * X标签偏移
         */
        public float xLabelOffset = 10;

        /**
         * 坐标轴数
         */
        public int tickCount;

        /**
         * 左侧标签数
         */
        public int leftLabelCount;

        /**
         * 左侧文字颜色
         */
        public int leftTextColor;

        /**
         * X轴文字颜色
         */
        public int xAxisTextColor;

        /**
         * X轴标签数
         */
        public int xLabelCount;

        /**
         * 是否开启动画
         */
        public boolean enableAnimation;

        /**
         * 默认位移
         */
        public int offset = 0;

        /**
         * 是否需要绘制虚线网格
         */
        public boolean dashedGrid;

        /**
         * 是否裁剪图标边界
         */
        public boolean clipping = true;

        /**
         * 在x轴上选择的索引
         */
        public int selectedIndex = -1;

        /**
         * 是否在触摸弹起时清楚触摸点数据
         */
        public boolean clearOnTouchUp = true;
    }

    /**
     * 基础图表构建内部类
     */
    public static abstract class AbstractChartBuilder<T extends ChartSettings, Q extends ChartSetup> {
        public T options;
        public Q setup;
        protected GCommonChart chart;

        /**
         * createOptions runs before createResult. Both are called from this constructor before any
         * subclass field initializers run, so implementations should only assign options and
         * setup.
         */
        public AbstractChartBuilder(GCommonChart chart) {
            this.chart = chart;
            createOptions();
            createResult();
        }

        /**
         * Base setters return the raw AbstractChartBuilder type. A subclass-specific setter
         * therefore cannot follow one in a chain without a cast.
         */
        public AbstractChartBuilder setGridAndLabels(boolean showGrid, boolean showLabels) {
            options.showGrid = showGrid;
            options.showLabels = showLabels;
            return this;
        }

        public AbstractChartBuilder setAxisColor(int axisColor) {
            options.axisColor = axisColor;
            return this;
        }

        public AbstractChartBuilder setTopOffset(int topOffset) {
            options.topOffset = topOffset;
            return this;
        }

        public AbstractChartBuilder setAxisTextSize(float axisTextSize) {
            options.axisTextSize = axisTextSize;
            return this;
        }

        public AbstractChartBuilder setTickCount(int tickCount) {
            options.tickCount = tickCount;
            return this;
        }

        public AbstractChartBuilder setEnableAnimation(boolean enableAnimation) {
            options.enableAnimation = enableAnimation;
            return this;
        }

        public AbstractChartBuilder setDrawAxis(boolean drawAxis) {
            options.drawAxis = drawAxis;
            return this;
        }

        public AbstractChartBuilder setDashedGrid(boolean dashedGrid) {
            options.dashedGrid = dashedGrid;
            return this;
        }

        public AbstractChartBuilder setLabelPadding(int labelPadding) {
            options.labelPadding = labelPadding;
            return this;
        }

        /**
         * Takes an int and replaces the dp-converted default as-is, with no conversion.
         */
        public AbstractChartBuilder setLineStrokeWidth(int lineStrokeWidth) {
            options.lineStrokeWidth = lineStrokeWidth;
            return this;
        }

        public AbstractChartBuilder setLeftLabelCount(int leftLabelCount) {
            options.leftLabelCount = leftLabelCount;
            return this;
        }

        public AbstractChartBuilder setLeftTextColor(int leftTextColor) {
            options.leftTextColor = leftTextColor;
            return this;
        }

        public AbstractChartBuilder setXAxisTextColor(int xAxisTextColor) {
            options.xAxisTextColor = xAxisTextColor;
            return this;
        }

        public AbstractChartBuilder setXLabelCount(int xLabelCount) {
            options.xLabelCount = xLabelCount;
            return this;
        }

        public AbstractChartBuilder setClipping(boolean clipping) {
            options.clipping = clipping;
            return this;
        }

        public AbstractChartBuilder setOffset(int offset) {
            options.offset = offset;
            return this;
        }

        public AbstractChartBuilder setSelectedIndex(int selectedIndex) {
            options.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Builds the same setup instance on every call, so calling build again reapplies the
         * current options to the chart. drawAxis, dashedGrid, topOffset, tickCount,
         * enableAnimation, offset, labelPadding and the stroke widths are not applied here. They
         * stay only in the returned settings.
         */
        public Q build() {
            setup.settings = options;
            // 关闭双击缩放
            chart.setDoubleTapToZoomEnabled(false);
            // 手指弹起时是否需要清楚
            chart.setmTouchUpClear(options.clearOnTouchUp);

            chart.getAxisLeft().setDrawAxisLine(false);

            chart.getAxisLeft().setDrawLabels(options.showLabels);
            chart.getAxisLeft().setLabelCount(options.leftLabelCount);
            chart.getXAxis().setLabelCount(options.xLabelCount);
            chart.getXAxis().setDrawGridLines(options.showGrid);

            chart.getAxisLeft().setLabelSize(options.labelSize);
            chart.getAxisLeft().setAxisLineWidth(options.axisLineWidth);
            chart.getAxisLeft().setZeroLineWidth(options.zeroLineWidth);

            // 左侧标签边距
            chart.getAxisLeft().setLabelMargins(
                    ChartUtils.convertDpToPixel(3),
                    ChartUtils.convertDpToPixel(3),
                    0);

            // One axisTextSize serves both the left and X axes.
            chart.getAxisLeft().setTextSize(options.axisTextSize);
            chart.getAxisLeft().setAxisColor(options.axisColor);
            chart.getXAxis().setAxisColor(options.axisColor);

            chart.getXAxis().setTextColor(options.xAxisTextColor);
            chart.getAxisLeft().setTextColor(options.leftTextColor);
            chart.getXAxis().setTextSize(options.axisTextSize);

            // 左侧标签Y轴偏移
            chart.getAxisLeft().setLabelOffset(options.labelOffset);

            //显示/隐藏Y轴坐标文字
            chart.getAxisLeft().setDrawLabels(options.showLabels);

            // X轴标签X轴偏移
            chart.getXAxis().setLabelOffset(options.xLabelOffset);

            // 是否显示右侧坐标
            chart.getAxisRight().setEnabled(options.rightAxisEnabled);
            // Grid lines and labels on the right axis are always off, whatever showGrid and
            // showLabels say. Only its enabled state follows rightAxisEnabled.
            chart.getAxisRight().setDrawGridLines(false);
            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisRight().setLabelOffset(options.labelOffset);

            //右侧Y轴标签数与左侧一致
            chart.getAxisRight().setLabelCount(options.leftLabelCount);
            chart.getAxisRight().setLabelSize(options.labelSize);

            //是否允许裁剪边界
            chart.clipToContent = options.clipping;

            return setup;
        }

        /**
         * Package-private, so only builders in this package can implement these.
         */
        abstract void createOptions();

        abstract void createResult();
    }
}
