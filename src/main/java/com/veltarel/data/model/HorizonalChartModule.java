package com.veltarel.data.model;

/**
 * One bar of the horizontal probability chart: a value or a range label, and its percentage.
 */
public class HorizonalChartModule {

    /** 1: the label is range.from～range.to; 0: the label is value. */
    public int isRange;
    public Rang range;
    public String value;
    /** The bar's percentage, with or without "%". */
    public String yData;

    public static class Rang {
        public String from;
        public String to;
    }
}
