package com.veltarel.data.model;

/**
 * One release row of the amplitude table; the column field names are read by the table.
 */
public class AmplitudeDataBean {

    public String date;
    public String forecast;
    public String result;
    public String resultDesc;
}
