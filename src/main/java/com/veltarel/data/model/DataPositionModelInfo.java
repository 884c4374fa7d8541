/*
 * A titled group of DataPOsitionModel entries; both fields start empty rather than null.
 */
package com.veltarel.data.model;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class DataPositionModelInfo extends BaseModel {

    public String title="";
    public List<DataPOsitionModel> metalDataList=new ArrayList<>();

}
