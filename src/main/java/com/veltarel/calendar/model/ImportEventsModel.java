/*
 * Plain row model for an imported event, in which every field is a string that starts empty rather
 * than null.
 */
package com.veltarel.calendar.model;

import org.veltarel.netmodel.BaseModel;

public class ImportEventsModel extends BaseModel {

    public String result = "";
    public String forecast = "";
    public String lastValue = "";
    public String level = "";
    public String countryImg = "";
    public String country = "";
    public String month = "";// 月份
    public String time = "";// 时间
    public String title = "";//指标名称

    public String event = "";// 数据名称
}
