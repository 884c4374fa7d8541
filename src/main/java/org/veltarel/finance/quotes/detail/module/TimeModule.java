package org.veltarel.finance.quotes.detail.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class TimeModule extends BaseModel {

    public String date="";
    public long starttime;
    public long endtime;
    public String id="";//品种名，时间段名字, "id":"韩国"
    public String sp="";//"sp": "1030-1200"  每日活跃时间

    public long showstime;
    public long showetime;

    /**时间段类型 用于排序
     * id_type1=1 次日 夜盘
     * id_type2=2 次日 日盘
     * id_type=3 交易日 夜盘
     * id_type4=4 交易日 日盘
     */
    public int type ;
    public int offsetStartDay = 0;
    public int offsetEndDay = 0;
    public long startOffsetTime;
    public long endOffsetTime;
    /**
     * region splits the segment into TimeRegionModule spans, each with its own quotes.
     */
    public ArrayList<TimeRegionModule> region;
    public long regionStime;
    public long regionEtime;
    public long dayTime = 0;//当前节点对应的 时间戳 单位 毫秒

    /**
     * Both totals start at 0.0.
     */
    public double totalVol = 0.0;
    public double totalAmount = 0.0;
}
