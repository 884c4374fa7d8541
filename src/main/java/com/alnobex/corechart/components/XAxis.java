package com.alnobex.corechart.components;

import com.alnobex.corechart.data.ChartDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis: its points (the chart data's ChartDataSets), or custom labels at given positions,
 * and how often a label is drawn.
 */
public class XAxis extends AxisBase {

    public enum LabelPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** custom labels and their (x, y) positions in chart values, used when customLabels is set */
    public String[] labels = new String[]{};
    public float[] positions = new float[]{};
    public boolean customLabels = false;

    /** where the axis line sits, as a share of the content bottom */
    public float relativePosition = 1f;
    public int labelStyle = 0;
    /** every labelStep-th point gets a label */
    public int labelStep = 1;
    public int labelCount = 5;

    public int maxLabelWidth = 1;
    public int maxLabelHeight = 1;

    protected int maxLabelChars = 1;
    protected float space = 4f;
    protected boolean avoidFirstLastClipping = false;

    private List<ChartDataSet> values = new ArrayList<>();
    private LabelPosition position = LabelPosition.TOP;

    public LabelPosition getPosition() {
        return position;
    }

    public void setPosition(LabelPosition pos) {
        position = pos;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setAxisColor(int color) {
        setAxisLineColor(color);
    }

    /**
     * Characters of space kept between two labels.
     */
    public void setSpace(float space) {
        this.space = space;
    }

    public float getSpace() {
        return space;
    }

    public int getMaxLabelChars() {
        return maxLabelChars;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /**
     * Takes the points and the length of their longest label.
     */
    public void computeSize(List<ChartDataSet> entries) {
        values = entries == null ? new ArrayList<ChartDataSet>() : entries;
        maxLabelChars = 1;
        for (ChartDataSet e : values) {
            if (e.label != null && e.label.length() > maxLabelChars)
                maxLabelChars = e.label.length();
        }
    }

    public void setValues(List<ChartDataSet> entries) {
        computeSize(entries);
    }

    public List<ChartDataSet> getValues() {
        return values;
    }

    public List<ChartDataSet> getEntries() {
        return values;
    }

    public List<ChartDataSet> getLabelValues() {
        return values;
    }
}
