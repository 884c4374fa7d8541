/*
 * Holds one pie slice (its value, fill color, two caption strings with their colors, a name and
 * two drawing flags) and moves it through an Android Parcel. writeToParcel, the Parcel constructor
 * and readFromParcel must keep the same field order. Booleans travel as one byte each: 1 for true,
 * and any nonzero byte reads back as true.
 */
package com.alnobex.corechart.charts;

import android.os.Parcel;
import android.os.Parcelable;

public class PieData implements Parcelable {
	public float value;
	public int color;
	public String upTitle;
	public String downSubTitle;
	public int upColor;
	public int downColor;
	public String name;
	public boolean bigRadius;  //是否使用大半径
    public boolean drawExtra;  //是否在分割边增加线和圆


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(value);
		dest.writeInt(color);
		dest.writeString(upTitle);
		dest.writeString(downSubTitle);
		dest.writeInt(upColor);
		dest.writeInt(downColor);
		dest.writeString(name);
		dest.writeByte(bigRadius?(byte) 1:(byte) 0);
        dest.writeByte(drawExtra?(byte) 1:(byte) 0);
	}

    /**
     * Refills an existing instance in place, reading fields in exactly the order writeToParcel
     * wrote them.
     */
    public void readFromParcel(Parcel in) {
        value = in.readFloat();
        color = in.readInt();
        upTitle = in.readString();
        downSubTitle = in.readString();
        upColor = in.readInt();
        downColor = in.readInt();
        name = in.readString();
        bigRadius = in.readByte()!=0;
        drawExtra = in.readByte()!=0;
    }

    public PieData() {
    }

    protected PieData(Parcel in) {
        value = in.readFloat();
        color = in.readInt();
        upTitle = in.readString();
        downSubTitle = in.readString();
        upColor = in.readInt();
        downColor = in.readInt();
        name = in.readString();
        bigRadius = in.readByte()!=0;
        drawExtra = in.readByte()!=0;
    }

    /**
     * Lets Parcel rebuild single PieData objects and arrays of them.
     */
    public static final Parcelable.Creator<PieData> CREATOR = new Parcelable.Creator<PieData>() {
        @Override
        public PieData createFromParcel(Parcel source) {return  new PieData(source);}

        @Override
        public PieData[] newArray(int size) {
            return new PieData[size];
        }
    };
}
