package com.alnobex.corechart.data;

import org.veltarel.netmodel.BaseModel;

/**
 * One part of a stacked column, as the data API sends it: its source name, its value as text and
 * its colours (day and night, plain and selected).
 */
public class DataAccItemModel extends BaseModel {

    public String sourceData;
    public String y;
    public float yfloat;
    public String dayTimeNotClickColor;
    public String nightTimeNotClickColor;
    public String daytimeClickColor;
    public String nightTimeClickColor;
}
