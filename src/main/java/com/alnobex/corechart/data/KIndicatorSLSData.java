package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sloped line segment of a formula indicator, starting at one bar: its price, its slope and its length in bars.
 */
public class KIndicatorSLSData implements Parcelable {
    private double price;
    private float slop;
    private int len;

    public double getPrice() {
        return price;
    }

    public float getSlop() {
        return slop;
    }

    public int getLen() {
        return len;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
