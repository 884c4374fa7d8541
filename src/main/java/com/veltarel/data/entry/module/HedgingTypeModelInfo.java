/*
 * Top of the hedging exchange data: a list of exchanges, each holding contract categories that in
 * turn hold instruments. Writing it to a Parcel writes the BaseModel part and then the whole
 * nested list, so one Parcel carries the full tree.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 *    des: 套保交易所列表数据
 */

public class HedgingTypeModelInfo extends BaseModel {
    public List<HedgingTypeModel> exchangeList; // 交易所列表所有数据

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.exchangeList);
    }

    /**
     * Rebuilds only the exchange list, so the source must be positioned after any BaseModel data.
     */
    public void readFromParcel(Parcel source) {
        this.exchangeList = source.createTypedArrayList(HedgingTypeModel.CREATOR);
    }

    public HedgingTypeModelInfo() {
    }

    protected HedgingTypeModelInfo(Parcel in) {
        super(in);
        this.exchangeList = in.createTypedArrayList(HedgingTypeModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HedgingTypeModelInfo> CREATOR = new Parcelable.Creator<HedgingTypeModelInfo>() {
        @Override
        public HedgingTypeModelInfo createFromParcel(Parcel source) {
            return new HedgingTypeModelInfo(source);
        }

        @Override
        public HedgingTypeModelInfo[] newArray(int size) {
            return new HedgingTypeModelInfo[size];
        }
    };
}
