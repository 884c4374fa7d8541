package com.alnobex.corechart.data;

/**
 * One value at one x index. Indicator data sets also keep extra values: extraValues for the sub
 * chart and extraLeftValues for the main chart, which the data sets scan for their min/max.
 */
public class Entry {

    private float val = 0f;

    private int xIndex = 0;

    private Object data = null;

    private float[] extraValues;

    private float[] extraLeftValues;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, float[] extraValues) {
        this(val, xIndex);
        this.extraValues = extraValues;
    }

    public Entry(float val, int xIndex, Object data, float[] extraValues) {
        this(val, xIndex, extraValues);
        this.data = data;
    }

    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int x) {
        this.xIndex = x;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public float[] getExtraValues() {
        return extraValues;
    }

    public void setExtraValues(float[] extraValues) {
        this.extraValues = extraValues;
    }

    public float[] getExtraLeftValues() {
        return extraLeftValues;
    }

    public void setExtraLeftValues(float[] extraLeftValues) {
        this.extraLeftValues = extraLeftValues;
    }

    public Entry copy() {
        Entry e = new Entry(val, xIndex, data, extraValues);
        e.extraLeftValues = extraLeftValues;
        return e;
    }

    /**
     * Same x index, value and data object.
     */
    public boolean equalTo(Entry e) {
        if (e == null)
            return false;
        if (e.data != this.data)
            return false;
        if (e.xIndex != this.xIndex)
            return false;
        return Math.abs(e.val - this.val) <= 0.00001f;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
