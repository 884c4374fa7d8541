package com.alnobex.corechart.data;

import java.util.List;

/**
 * CCI of one bar for the sub chart types 208 and 209.
 */
public class CciEntry extends CommodityChannelIndexData {

    public CciEntry(List<CandleEntry> values, int index) {
        super(values, index);
    }

    public float getCci() {
        return getCommodityChannelIndex();
    }
}
