package com.veltarel.data.model;

/**
 * An indicator's introduction: who publishes it, how often, how, its impact and what it means.
 */
public class CalendarDescribBean {

    public String institutions;
    public String frequency;
    public String method;
    public String impact;
    public String paraphrase;
}
