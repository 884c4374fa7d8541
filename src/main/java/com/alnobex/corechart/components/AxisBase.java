/*
 * Holds the text, grid-line and axis-line styles, the label spacing and the draw switches that the
 * axis renderers and the chart's offset code read. Setters that take dp convert with
 * ChartUtils.convertDpToPixel when called, so every stored size and each getter is in px. Several
 * getters return the same field under other names, so a change to a field affects all of them.
 */
package com.alnobex.corechart.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.alnobex.corechart.utils.ChartUtils;

/**
 * Settings shared by the x and y axes: text, grid and axis line styles, label offsets and the
 * switches the axis renderers check before drawing.
 */
public abstract class AxisBase {

    /**
     * Public, so code can switch the axis off without the setter; BarLineChartBase.calcOffsets
     * reserves label room only while this and drawLabels are both true.
     */
    public boolean enabled = true;

    protected Typeface typeface = null;
    protected float textSize = ChartUtils.convertDpToPixel(10f);
    protected int textColor = Color.BLACK;

    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    /**
     * Null draws solid grid lines; enableGridDashedLine sets it.
     */
    protected DashPathEffect gridDashPathEffect = null;

    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;

    protected boolean drawLabels = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;

    /** gap between a label and the content edge, in px */
    protected float labelOffset = ChartUtils.convertDpToPixel(5f);
    /** gap kept between a label and the view edge, in px */
    protected float labelPadding = 0f;
    /** vertical shift of the labels, in px */
    protected float verticalOffset = 0f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * The size is given in dp.
     */
    public void setTextSize(float size) {
        // Pass dp here, not px: a px value would be scaled a second time. YAxis.calcMaxLabelWidth
        // puts the converted size on the paint before it measures.
        this.textSize = ChartUtils.convertDpToPixel(size);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public float getGridWidth() {
        return gridLineWidth;
    }

    /**
     * The width is given in dp.
     */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = ChartUtils.convertDpToPixel(width);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public DashPathEffect getGridPathEffect() {
        return gridDashPathEffect;
    }

    public DashPathEffect getDashPathEffect() {
        return gridDashPathEffect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // The line and space lengths go into the effect as given, without the dp conversion the
        // width setters apply. Each call replaces the earlier effect.
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /**
     * The width is given in dp.
     */
    public void setAxisLineWidth(float width) {
        this.axisLineWidth = ChartUtils.convertDpToPixel(width);
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public float getLabelOffset() {
        return labelOffset;
    }

    public float getXOffset() {
        return labelOffset;
    }

    /**
     * The offset is given in dp.
     */
    public void setLabelOffset(float offset) {
        // YAxis.setLabelMargins stores its offset as given, without this conversion.
        this.labelOffset = ChartUtils.convertDpToPixel(offset);
    }

    public float getLabelPadding() {
        // YAxis.getRequiredWidthSpace adds this once to the label width plus two label offsets.
        // For example, a 40 px label with 10 px offsets and padding 0 needs 60 px, which
        // calcOffsets reserves beside the content.
        return labelPadding;
    }

    public float getVerticalOffset() {
        // YAxis.getRequiredHeightSpace adds this twice to the height of the text "Q".
        return verticalOffset;
    }
}
