package com.alnobex.corechart.data;

/**
 * A point of the data-page charts. The mark holds the rows of its tooltip: one description and
 * one value a row.
 */
public class GCommonEntry extends Entry {

    private String[] markValue = new String[]{};
    private String[] markDesc = new String[]{};

    public GCommonEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public void setMark(String[] values, String[] descs) {
        this.markValue = values;
        this.markDesc = descs;
    }

    public String[] getMarkValue() {
        return markValue;
    }

    public String[] getMarkDesc() {
        return markDesc;
    }
}
