package com.veltarel.data.model;

/**
 * The release of a finance-calendar card: forecast, previous and published value, and its impact.
 */
public class FinaURlModel {

    /** 0: single values; otherwise the range layout. */
    private int isRange;
    private String forecast;
    private String lastValue;
    private String result;
    private String difference;
    /** -2 to 2: bearish to bullish. */
    private int affect;
    private String desc;

    public int getIsRange() {
        return isRange;
    }

    public String getForecast() {
        return forecast;
    }

    public String getLastValue() {
        return lastValue;
    }

    public String getResult() {
        return result;
    }

    public String getDifference() {
        return difference;
    }

    public int getAffect() {
        return affect;
    }

    public String getDesc() {
        return desc;
    }
}
