/*
 * Weekly schedule data: one list of TimeBean periods for each weekday from sun to sat, plus lists
 * of ActiveTradeTimeBean and CallAuctionTimeBean periods. Each TimeBean keeps its start and end as
 * strings, together with an int day adjustment and a day label.
 */
package org.veltarel.finance.quotes.detail.module;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class KDataBeanModule extends BaseModel {


    public List<TimeBean> sun;
    public List<TimeBean> mon;
    public List<TimeBean> tue;
    public List<TimeBean> wed;
    public List<TimeBean> thu;
    public List<TimeBean> fri;
    public List<TimeBean> sat;
    public List<ActiveTradeTimeBean> activeTradeTime;
    public List<CallAuctionTimeBean> callAuctionTime;


    public static class TimeBean extends BaseModel {

        public String startTime;
        public String endTime;
        public int addOrSubtractDay;
        public String day;
    }
}
