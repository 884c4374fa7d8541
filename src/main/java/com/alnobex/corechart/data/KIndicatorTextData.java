package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text or sign of a formula indicator at one bar, placed at a price.
 */
public class KIndicatorTextData implements Parcelable {
    private double price;
    private String text;

    public double getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
