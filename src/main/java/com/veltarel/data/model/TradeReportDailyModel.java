/*
 * One day of an inventory report; TradeReportDailyFragment formats date as yyyy-MM-dd and shows
 * holdVolume and changeVolume.
 */
package com.veltarel.data.model;

import org.veltarel.netmodel.BaseModel;

public class TradeReportDailyModel extends BaseModel {

    public String quoteName = "";//品种名称
    public long date;//日期
    public String unit = "";//单位
    public int actualVolume;
    public int holdVolume;//总库存
    public int changeVolume;
    public int id;
    public String conversionFormula = "";
}
