package org.veltarel.finace.module;

import org.veltarel.netmodel.BaseModel;

/**
 * A series to show: name is its key in DataLineModel.columnChartEnetity, value its title.
 */
public class DataDisplaysModel extends BaseModel {

    public String name;
    public String value;
}
