/*
 * One reminder record as received from the server, plus a helper that formats the gap between two
 * millisecond timestamps as day, hour and minute text.
 */
package com.veltarel.convenience.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.veltarel.netmodel.BaseModel;

public class RemindBean extends BaseModel {
    public String id = "";
    public String uid = "";
    public String type = "";// 0 创建一般提醒 1 指标平仓提醒
    public String type_detail = "";
    public String qid = "";
    public String qname = "";
    public int isFloatPush = 0;// 近端浮动推送次数
    public int buySell = 0;// 指标服务用于平仓信号提醒。-1=平空；1=平多；
    public int compare = 0;// 0=当前价；1=高价；2=低价；
    public double money;
    public long start = 0;
    public long end = 0;
    public String point;
    public int expire = 0;
    public int status = 0;
    public double init_price = 0;
    public String update_time = "";
    public String time = "";
    /**
     * The JSON key float is a Java keyword, so it is mapped onto floatPrice by name.
     */
    @SerializedName("float")
    public String floatPrice;
    public String remark = "";// 备注

    /**
     * 计算两个时间戳之间的间隔，格式化为天、小时、分
     *
     * @param start 开始时间,时间戳
     * @param end   结束时间，时间戳
     * @return 时间字符串
     */
    public String getTimeStr(long start, long end) {
        Date startDate = new Date(start);
        Date endDate = new Date(end);

        long diff = endDate.getTime() - startDate.getTime(); //result in millis

        // Each unit is the total count minus what the larger units already took. Example: a diff
        // of 90,000,000 ms gives days 1, hours 25 - 24 = 1 and mins 1500 - 1440 - 60 = 0, so the
        // result is " 1 天 1 小时 0 分".
        long days = diff / (24 * 60 * 60 * 1000);
        long hours = diff / (60 * 60 * 1000) - days * 24;
        long mins = diff / (60 * 1000) - days * 24 * 60 - hours * 60;
        long s = diff / 1000;

        // The largest nonzero unit picks the format, and the smaller units follow it even when
        // they are zero. A gap under one minute gives the empty string, as does an end before
        // start, because every unit then comes out zero or negative.
        String result = "";
        if (days > 0) {
            result = " " + days + " 天 " + hours + " 小时 " + mins + " 分";
        } else if (hours > 0) {
            result = " " + hours + " 小时 " + mins + " 分";
        } else if (mins > 0) {
            result = " " + mins + " 分";
        }

        return result;
    }
}
