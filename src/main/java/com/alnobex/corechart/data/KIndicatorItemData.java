/*
 * Holds one named indicator item: its numeric data series, its string properties and the drawing
 * instructions used to render it, all returned by getters as the stored references.
 */
package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KIndicatorItemData implements Parcelable {
    private String name;
    private List<Double> datas;
    private KIndicatorDrawData draw;
    private List<String> properties;

    public List<String> getProperties() {
        return properties;
    }

    public String getName() {
        return name;
    }

    public List<Double> getDatas() {
        return datas;
    }

    public KIndicatorDrawData getDraw() {
        return draw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
