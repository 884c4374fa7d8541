/*
 * Candlestick payload: an info header with an id, a name, a timestamp and a vt value, a list of
 * CandleBean bars, and a list of CandleItemTime entries, each holding four longs named o, c, l and
 * h.
 */
package org.veltarel.finance.quotes.detail.module;

import java.util.ArrayList;

import org.veltarel.netmodel.BaseModel;

public class CandleStickModule extends BaseModel {

    public int type;
    public String time;
    public InfoEntity info;
    public ArrayList<CandleBean> candle;
    public ArrayList<CandleItemTime> candle_ts;

    public static class CandleItemTime extends BaseModel {
        public long o;
        public long c;
        public long l;
        public long h;
    }
    public static class InfoEntity extends BaseModel{
        public String id;
        public String name;
        public long timestamp;
        public int vt=0;
    }
}
