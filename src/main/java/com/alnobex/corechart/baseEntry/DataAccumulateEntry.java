package com.alnobex.corechart.baseEntry;

import com.alnobex.corechart.data.DataAccItemModel;

import java.util.List;

/**
 * One stacked column: its value is the sum of the items, which are drawn one on another.
 */
public class DataAccumulateEntry extends DataLineEntry {

    private List<DataAccItemModel> itemModel;

    public DataAccumulateEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public void setItemModel(List<DataAccItemModel> itemModel) {
        this.itemModel = itemModel;
    }

    public List<DataAccItemModel> getItemData() {
        return itemModel;
    }
}
