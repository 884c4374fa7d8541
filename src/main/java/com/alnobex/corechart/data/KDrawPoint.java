package com.alnobex.corechart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One anchor of a drawn shape: its pixel position (x, y), and the candle index and price it stands
 * for, with the index also kept relative to the last candle and to the last record.
 */
public class KDrawPoint implements Parcelable {
    public float x;
    public float y;
    public int xIndex;
    public float yValue;
    public int xIndexToLast;
    public int toLastRecordIndex;

    public KDrawPoint() {
    }

    public KDrawPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    protected KDrawPoint(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.xIndex = in.readInt();
        this.yValue = in.readFloat();
        this.xIndexToLast = in.readInt();
        this.toLastRecordIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeInt(this.xIndex);
        dest.writeFloat(this.yValue);
        dest.writeInt(this.xIndexToLast);
        dest.writeInt(this.toLastRecordIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KDrawPoint> CREATOR = new Creator<KDrawPoint>() {
        @Override
        public KDrawPoint createFromParcel(Parcel in) {
            return new KDrawPoint(in);
        }

        @Override
        public KDrawPoint[] newArray(int size) {
            return new KDrawPoint[size];
        }
    };
}
