/*
 * Holds the data for one pie chart: a list of PieData slices, one extra otherData slice and a
 * float sum. It writes them into a Parcel after the BaseModel data. writeToParcel, the Parcel
 * constructor and readFromParcel share one field order. FutureEntryPositionModel rebuilds lists of
 * these through CREATOR.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnobex.corechart.charts.PieData;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class FutureStructChartModel extends BaseModel{
    private List<PieData> data;
    private PieData otherData;
    /**
     * Stored exactly as set; nothing here derives it from the slices.
     */
    private float sum;

    public List<PieData> getData() {
        return data;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public void setData(List<PieData> data) {
        this.data = data;
    }

    public PieData getOtherData() {
        return otherData;
    }

    public void setOtherData(PieData otherData) {
        this.otherData = otherData;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
        // writeParcelable records the class name, or a null marker, so otherData may be null and
        // then reads back as null.
        dest.writeParcelable(this.otherData, flags);
        dest.writeFloat(this.sum);
    }

    /**
     * Follows the same order as the Parcel constructor after super(in); readParcelable needs
     * PieData's class loader to resolve the class name that was written.
     */
    public void readFromParcel(Parcel source) {
        this.data = source.createTypedArrayList(PieData.CREATOR);
        this.otherData = source.readParcelable(PieData.class.getClassLoader());
        this.sum = source.readFloat();
    }

    public FutureStructChartModel() {
    }

    /**
     * Protected and used by CREATOR. The list, the single slice and the float are read in the
     * order they were written.
     */
    protected FutureStructChartModel(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(PieData.CREATOR);
        this.otherData = in.readParcelable(PieData.class.getClassLoader());
        this.sum = in.readFloat();
    }

    public static final Parcelable.Creator<FutureStructChartModel> CREATOR = new Parcelable.Creator<FutureStructChartModel>() {
        @Override
        public FutureStructChartModel createFromParcel(Parcel source) {
            return new FutureStructChartModel(source);
        }

        @Override
        public FutureStructChartModel[] newArray(int size) {
            return new FutureStructChartModel[size];
        }
    };
}
