/*
 * Pairs one exchange name with its list of contract categories and moves both through an Android
 * Parcel after the BaseModel fields, with each category writing and reading its own fields in
 * turn.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class HedgingTypeModel extends BaseModel {
    public List<HedgingTagKindModel> contractCategoryList; // 合约分类列表
    public String exchangeName = ""; // 交易所名称

    public HedgingTypeModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a -1 length and comes back as null, not as an empty list.
        dest.writeTypedList(this.contractCategoryList);
        dest.writeString(this.exchangeName);
    }

    /**
     * Skips the BaseModel part and reads in the same order writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.contractCategoryList = source.createTypedArrayList(HedgingTagKindModel.CREATOR);
        this.exchangeName = source.readString();
    }

    protected HedgingTypeModel(Parcel in) {
        super(in);
        this.contractCategoryList = in.createTypedArrayList(HedgingTagKindModel.CREATOR);
        this.exchangeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HedgingTypeModel> CREATOR = new Parcelable.Creator<HedgingTypeModel>() {
        @Override
        public HedgingTypeModel createFromParcel(Parcel source) {
            return new HedgingTypeModel(source);
        }

        @Override
        public HedgingTypeModel[] newArray(int size) {
            return new HedgingTypeModel[size];
        }
    };
}
