/*
 * One indicator cycle option, pairing a display string with an int id.
 */
package com.veltarel.convenience.model;

import org.veltarel.netmodel.BaseModel;

public class IndicatorCycleBean extends BaseModel {
    public String name = ""; //周期字符串
    public int id; //周期id
}
