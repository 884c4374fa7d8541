/*
 * Reminder entry for the indicator service: the names and ids of the indicator, cycle, product and
 * close-signal type, plus status and creation time. All of these are strings except id and
 * signalTypeId; cycleId is a String even though IndicatorCycleBean uses an int id.
 */
package com.veltarel.convenience.model;

import org.veltarel.netmodel.BaseModel;

public class RemindIndicatorBean extends BaseModel {
    public String name;// 指标名称
    public String code = "";// cci这样的指标id
    public String cycleName;// 周期名称
    public String cycleId;// 周期id
    public String state;
    public String indicatorStatus;// 指标服务状态
    public String baseName;// 商品名称
    public String signalTypeName;// 平仓信号提醒字符串
    public String qid;// 行情id
    public int id;
    public int signalTypeId;// 平仓信号提醒id
    public String createTime;
}
