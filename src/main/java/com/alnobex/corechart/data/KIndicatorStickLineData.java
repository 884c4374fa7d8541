/*
 * Describes one stick line by two prices, a width and an attribute code, each read back through a
 * getter.
 */
package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

public class KIndicatorStickLineData implements Parcelable {
    private double price1_;
    private double price2_;
    private float width_;
    private int attr_;

    public double getPrice1_() {
        return price1_;
    }

    public double getPrice2_() {
        return price2_;
    }

    public float getWidth_() {
        return width_;
    }

    public int getAttr_() {
        return attr_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
