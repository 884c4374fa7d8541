/*
 * Month entry with an id and a selection flag; the month shows dashes until it is set.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

/**
 * des: 周期分析树图TId
 */

public class VarietyCycleMonthModel extends BaseModel{
    public  String month = "--";
    public  String id="";
    public boolean isClick = false;
    public VarietyCycleMonthModel(){

    }
}
