/*
 * Seasonal statistics for one future, with counts and rates as strings and updateTime as a long.
 * Per-year details are kept in allChangeDatas, and fields without defaults stay null until filled.
 */
package com.veltarel.data.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class SeasonToolModule extends BaseModel {


    public String futureName;
    public String nowMonthRiseProbability;
    public long updateTime;
    public String isDeliverMonth;
    public String upOrDown;//上涨或下跌
    public String nowMonthRiseNumber;
    public String averageIncrease;//平均涨幅
    public String[] monthlyRisingAccounting;
    public List<SeasonChangeData> allChangeDatas;
}
