package com.veltarel.data.model;

/**
 * One release row of the finance-calendar table; the column field names are read by the table.
 */
public class FinanceTableBean {

    public String date;
    public String forecast;
    public String result;
    public String difference;
    public String desc;
    /** -2 to 2: bearish to bullish. */
    public int affect;
}
