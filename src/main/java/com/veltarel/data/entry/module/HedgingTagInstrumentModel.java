/*
 * A public-field model of five strings and an isClick flag. It writes them into a Parcel after the
 * BaseModel data, in a fixed order shared by writeToParcel, the Parcel constructor and
 * readFromParcel. showCode and qid start as null; the three name fields start as empty strings.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class HedgingTagInstrumentModel extends BaseModel {

    public String showCode; // 	合约
    public String qid; // 品种id
    public String baseName = ""; // 合约名称
    public String monthBaseName = "";//月名称不带交易标识
    public boolean isClick = false;
    public String parentContractName = ""; //品种名称


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.showCode);
        dest.writeString(this.qid);
        dest.writeString(this.baseName);
        dest.writeString(this.monthBaseName);
        // Parcel has no plain boolean write here, so the flag goes in as a byte of 1 or 0; both
        // readers treat any nonzero byte as true.
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentContractName);
    }

    /**
     * Follows the same order as the Parcel constructor after super(in), so it expects the parcel
     * to be positioned past the base-class data.
     */
    public void readFromParcel(Parcel source) {
        this.showCode = source.readString();
        this.qid = source.readString();
        this.baseName = source.readString();
        this.monthBaseName = source.readString();
        this.isClick = source.readByte() != 0;
        this.parentContractName = source.readString();
    }

    public HedgingTagInstrumentModel() {
    }

    /**
     * Protected and reached through CREATOR. The reads must follow the writes one for one,
     * including the flag byte between monthBaseName and parentContractName.
     */
    protected HedgingTagInstrumentModel(Parcel in) {
        super(in);
        this.showCode = in.readString();
        this.qid = in.readString();
        this.baseName = in.readString();
        this.monthBaseName = in.readString();
        this.isClick = in.readByte() != 0;
        this.parentContractName = in.readString();
    }

    public static final Parcelable.Creator<HedgingTagInstrumentModel> CREATOR = new Parcelable.Creator<HedgingTagInstrumentModel>() {
        @Override
        public HedgingTagInstrumentModel createFromParcel(Parcel source) {
            return new HedgingTagInstrumentModel(source);
        }

        @Override
        public HedgingTagInstrumentModel[] newArray(int size) {
            return new HedgingTagInstrumentModel[size];
        }
    };
}
