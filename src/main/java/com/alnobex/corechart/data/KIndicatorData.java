/*
 * Wraps a list of indicator output items exposed through getOut_vars; its writeToParcel adds
 * nothing to the parcel, so the list is not written.
 */
package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KIndicatorData implements Parcelable {

    private List<KIndicatorItemData> out_vars;


    public List<KIndicatorItemData> getOut_vars() {
        return out_vars;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


}
