/*
 * A line data set of GCommonEntry items that starts with highlighting turned off.
 */
package com.alnobex.corechart.data;

import java.util.List;

public class CommonDataSet extends LineDataSetBase<GCommonEntry> {
    public List<GCommonEntry> commonEntries;

    public CommonDataSet(List<GCommonEntry> entries) {
        super(entries);
        this.highlightable = false;
    }
}
