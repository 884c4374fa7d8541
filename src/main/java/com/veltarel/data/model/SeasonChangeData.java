/*
 * One year of seasonal data as a list of strings, with the year empty by default.
 */
package com.veltarel.data.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class SeasonChangeData extends BaseModel {

    public String year = "";
    public List<String> allDatas;
}
