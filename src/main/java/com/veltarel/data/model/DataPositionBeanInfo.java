/*
 * Top-level holder of DataPositionModelInfo groups, starting as an empty list.
 */
package com.veltarel.data.model;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class DataPositionBeanInfo extends BaseModel {
    public List<DataPositionModelInfo> metalAreas = new ArrayList<>();
}
