/*
 * Holds one contract category with its exchange name, a selection flag and its instruments, and
 * moves all of it through an Android Parcel after the BaseModel part, with each instrument written
 * and read by that type's own CREATOR. The writer, the Parcel constructor and readFromParcel must
 * handle the fields in the same order, so a new field has to go at the same place in all three.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.netmodel.BaseModel;

/**
 * des: 套保类型实体类
 */

public class HedgingTagKindModel extends BaseModel {
    public String parentExchangeName; //交易所名称
    public String contractName = "";
    public boolean isClick = false;
    public List<HedgingTagInstrumentModel> instrumentList = new ArrayList<>();


    public HedgingTagKindModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.parentExchangeName);
        dest.writeString(this.contractName);
        // Booleans go into the Parcel as a byte, 1 for true and 0 for false, and the readers take
        // any nonzero byte as true.
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.instrumentList);
    }

    /**
     * Reads only this class's four fields, not the BaseModel part, so the source must already be
     * positioned past that part.
     */
    public void readFromParcel(Parcel source) {
        this.parentExchangeName = source.readString();
        this.contractName = source.readString();
        this.isClick = source.readByte() != 0;
        this.instrumentList = source.createTypedArrayList(HedgingTagInstrumentModel.CREATOR);
    }

    protected HedgingTagKindModel(Parcel in) {
        super(in);
        this.parentExchangeName = in.readString();
        this.contractName = in.readString();
        this.isClick = in.readByte() != 0;
        this.instrumentList = in.createTypedArrayList(HedgingTagInstrumentModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HedgingTagKindModel> CREATOR = new Parcelable.Creator<HedgingTagKindModel>() {
        @Override
        public HedgingTagKindModel createFromParcel(Parcel source) {
            return new HedgingTagKindModel(source);
        }

        @Override
        public HedgingTagKindModel[] newArray(int size) {
            return new HedgingTagKindModel[size];
        }
    };
}
