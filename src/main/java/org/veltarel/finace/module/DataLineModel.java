package org.veltarel.finace.module;

import java.util.Map;

import org.veltarel.netmodel.BaseModel;

/**
 * One x point of a data-page chart: its label and its values by display name.
 */
public class DataLineModel extends BaseModel {

    public String x;
    public Map<String, String> columnChartEnetity;
}
