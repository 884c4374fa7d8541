package com.alnobex.corechart.baseEntry;

import com.alnobex.corechart.data.GCommonEntry;

/**
 * A point of a data-page line; time is the x label the tooltip measures beside the values.
 */
public class DataLineEntry extends GCommonEntry {

    private String time;

    public DataLineEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
