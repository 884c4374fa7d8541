package com.alnobex.corechart.components;

import android.graphics.Paint;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.utils.AxisFormatter;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.PrecisionFormatter;

/**
 * A y axis. The renderers fill entries/entryCount/decimals from the visible range and draw them
 * according to mode (the draw start of the chart's data set).
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum LabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** label values, the first entryCount of them in use */
    public float[] entries = new float[]{};
    public int entryCount;
    public int decimals;

    /** draw mode of the labels and grid, the data set's draw start */
    public int mode;
    /** share of the content height this axis spans, from the top */
    public float scale = 1f;

    public float axisMinimum = 0f;
    public float axisMaximum = 0f;
    public float axisRange = 0f;

    /** value the time chart labels are symmetric about, the previous close */
    public float baseValue = 0f;
    /** when not 0, replaces the top of the five-label layouts */
    public float fixedMinimum = 0f;

    public int labelCount = 6;
    public boolean labelsEnabled = true;
    public boolean showFirstLabel = true;
    public boolean customLabels = false;

    protected boolean showOnlyMinMax = false;
    protected boolean inverted = false;
    protected boolean labelVisible = true;
    protected float labelSize;
    protected float zeroLineWidth = 1f;
    protected float space;

    protected AxisFormatter valueFormatter;
    protected CandleDataSet colorScheme;

    private final AxisDependency axisDependency;
    private LabelPosition labelPosition = LabelPosition.OUTSIDE_CHART;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setPosition(LabelPosition pos) {
        labelPosition = pos;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public boolean isShowOnlyMinMax() {
        return showOnlyMinMax;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        showOnlyMinMax = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public boolean isFirstLabelShown() {
        return showFirstLabel;
    }

    public void setHideLabels(boolean hide) {
        labelsEnabled = !hide;
    }

    public void setLabelSize(float size) {
        this.labelSize = size;
    }

    public void setZeroLineWidth(float width) {
        this.zeroLineWidth = width;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setAxisColor(int color) {
        setAxisLineColor(color);
    }

    public void setLabelMargins(float padding, float offset, float verticalOffset) {
        this.labelPadding = padding;
        this.labelOffset = offset;
        this.verticalOffset = verticalOffset;
    }

    /**
     * The data set whose rising and falling colours the time chart labels take.
     */
    public void setDataSet(CandleDataSet set) {
        this.colorScheme = set;
    }

    public CandleDataSet getColorScheme() {
        return colorScheme;
    }

    public void setValueFormatter(AxisFormatter f) {
        this.valueFormatter = f;
    }

    /**
     * Without a formatter of its own, one with the axis's decimals.
     */
    public AxisFormatter getValueFormatter() {
        if (valueFormatter == null)
            return new PrecisionFormatter(decimals);
        return valueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length)
            return "";
        return getValueFormatter().formatValue(entries[index]);
    }

    /**
     * The label as a change against the base value in percent, such as "+1.25%".
     */
    public String getAltLabel(int index) {
        if (index < 0 || index >= entries.length || baseValue == 0)
            return "";
        float percent = (entries[index] - baseValue) / baseValue * 100f;
        return (percent > 0 ? "+" : "") + ChartUtils.formatFloatDigits(percent, 2) + "%";
    }

    /**
     * Text of the widest label, made from the longest formatted entry.
     */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);
            if (longest.length() < text.length())
                longest = text;
        }
        return longest;
    }

    public float calcMaxLabelWidth(Paint p) {
        p.setTextSize(textSize);
        return ChartUtils.calcTextWidth(p, getLongestLabel());
    }

    public float getMaxLabelWidth(Paint p) {
        return calcMaxLabelWidth(p) + labelOffset * 2f;
    }

    public float getRequiredWidthSpace(Paint p) {
        return calcMaxLabelWidth(p) + labelOffset * 2f + labelPadding;
    }

    public float getRequiredHeightSpace(Paint p) {
        p.setTextSize(textSize);
        return ChartUtils.calcTextHeight(p, "Q") + verticalOffset * 2f;
    }
}
