/*
 * Indicator settings for one quote: its name and icon, a default cycle value, and the lists of
 * cycle options and close-signal types to choose from.
 */
package com.veltarel.convenience.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class QueryIndicatorByQidModel extends BaseModel {
    public String baseName = "";// 行情名称
    public String pictureUrl = "";// 图标
    public int reminderDefaultCycle;// 指标周期默认值
    public List<IndicatorCycleBean> cycleList;
    public List<IndicatorSignalTypeBean> signalType;
}
