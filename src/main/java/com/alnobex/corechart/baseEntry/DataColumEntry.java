package com.alnobex.corechart.baseEntry;

import com.alnobex.corechart.data.GCommonEntry;

/**
 * A column of the data-page column chart.
 */
public class DataColumEntry extends GCommonEntry {

    public DataColumEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
