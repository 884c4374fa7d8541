/*
 * Read-only holder for one indicator's drawing instructions. It carries a name, a type code, a
 * text, and separate lists of text positions, stick lines, part lines, candle data and SLS data.
 * Each getter returns the stored reference itself.
 */
package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KIndicatorDrawData implements  Parcelable {
    private String draw_name;
    /**
     * Type code for the drawing; this class stores it without interpreting its values.
     */
    private int draw_type;
    private String draw_text;
    private List<KIndicatorTextData> draw_positions;
    private List<KIndicatorStickLineData> stick_lines;
    private List<KIndicatorPartLineData> part_lines;
    private List<KIndicatorKlineData> draw_kline_datas;
    private List<KIndicatorSLSData> draw_sls;

    public List<KIndicatorStickLineData> getStick_lines() {
        return stick_lines;
    }

    public List<KIndicatorSLSData> getDraw_sls() {
        return draw_sls;
    }

    public List<KIndicatorKlineData> getDraw_kline_datas() {
        return draw_kline_datas;
    }

    public List<KIndicatorPartLineData> getPart_lines() {
        return part_lines;
    }

    public String getDraw_name() {
        return draw_name;
    }

    public String getDraw_text() {
        return draw_text;
    }

    public int getDraw_type() {
        return draw_type;
    }

    public List<KIndicatorTextData> getDraw_positions() {
        return draw_positions;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
