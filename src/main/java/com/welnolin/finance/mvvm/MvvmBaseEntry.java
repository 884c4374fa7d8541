/*
 * Parcelable, observable base entry with no state: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a round trip yields an empty instance. Subclasses that add fields
 * must write and read them in the same order.
 */
package com.welnolin.finance.mvvm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class MvvmBaseEntry extends BaseObservable implements Parcelable {

    protected MvvmBaseEntry(Parcel in) {
    }
    public static final Creator<MvvmBaseEntry> CREATOR = new Creator<MvvmBaseEntry>() {
        @Override
        public MvvmBaseEntry createFromParcel(Parcel in) {
            return new MvvmBaseEntry(in);
        }

        @Override
        public MvvmBaseEntry[] newArray(int size) {
            return new MvvmBaseEntry[size];
        }
    };

    protected MvvmBaseEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
