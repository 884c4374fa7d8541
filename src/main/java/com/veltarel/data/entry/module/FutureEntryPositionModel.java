/*
 * Groups a list of FutureEntryItemModel rows and a list of FutureStructChartModel charts under an
 * int dataType, and writes all three into a Parcel after the BaseModel data. The TYPE_ constants
 * supply the values 0 to 4 for dataType. setDataType does not check its argument, so any int is
 * stored and written as it is. Each list is written as a typed list and rebuilt through its
 * element class's CREATOR, in the same order on both sides.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class FutureEntryPositionModel extends BaseModel {
    //多
    public static final int TYPE_BUY_POSITION = 0;
    //空
    public static final int TYPE_SELL_POSITION = 1;
    //净持仓
    public static final int TYPE_NET_POSITION = 2;
    //成交量
    public static final int TYPE_VOLUME_POSITION = 3;

    //持仓明细
    public static final int TYPE_DETAIL_POSITION = 4;


    /**
     * Written with writeInt directly after the base-class data, so readers must take it before
     * either list.
     */
    private int dataType;
    private List<FutureEntryItemModel> data;
    private List<FutureStructChartModel> strctPostions;

    public int getDataType() {
        return dataType;
    }

    public List<FutureStructChartModel> getStrctPostions() {
        return strctPostions;
    }

    public void setStrctPostions(List<FutureStructChartModel> strctPostions) {
        this.strctPostions = strctPostions;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }


    /**
     * Returns the stored list object itself rather than a copy; setmData stores the reference it
     * is given.
     */
    public List<FutureEntryItemModel> getmData() {
        return data;
    }

    public void setmData(List<FutureEntryItemModel> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is dataType, then rows, then charts; a null list is written as a null marker
        // and reads back as null.
        dest.writeInt(this.dataType);
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.strctPostions);
    }

    /**
     * Reads the same sequence as the Parcel constructor after super(in), so the parcel must
     * already be past the base-class data.
     */
    public void readFromParcel(Parcel source) {
        this.dataType = source.readInt();
        this.data = source.createTypedArrayList(FutureEntryItemModel.CREATOR);
        this.strctPostions = source.createTypedArrayList(FutureStructChartModel.CREATOR);
    }

    public FutureEntryPositionModel() {
    }

    /**
     * Protected and reached through CREATOR. Each list needs its own element CREATOR, matching the
     * type that writeTypedList wrote.
     */
    protected FutureEntryPositionModel(Parcel in) {
        super(in);
        this.dataType = in.readInt();
        this.data = in.createTypedArrayList(FutureEntryItemModel.CREATOR);
        this.strctPostions = in.createTypedArrayList(FutureStructChartModel.CREATOR);
    }

    public static final Parcelable.Creator<FutureEntryPositionModel> CREATOR = new Parcelable.Creator<FutureEntryPositionModel>() {
        @Override
        public FutureEntryPositionModel createFromParcel(Parcel source) {
            return new FutureEntryPositionModel(source);
        }

        @Override
        public FutureEntryPositionModel[] newArray(int size) {
            return new FutureEntryPositionModel[size];
        }
    };
}
