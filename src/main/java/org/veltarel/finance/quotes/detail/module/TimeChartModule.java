/*
 * Time-chart payload: an id and type, a vt value, a TimeChartCandleModule holding two strings, a
 * list of TimeModule entries, and long show start and end times.
 */
package org.veltarel.finance.quotes.detail.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class TimeChartModule extends BaseModel {

    public String qid = "";
    public String type="";
    /**
     * 虚拟交易类型
     */
    public int vt = 0;
    public TimeChartCandleModule candels;
    public ArrayList<TimeModule> data;

    public long showstime;
    public long showetime;

    public static class TimeChartCandleModule extends BaseModel{
        public String lc;
        public String sp;
    }
}
