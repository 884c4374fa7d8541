/*
 * Holds four strings for one contract row and writes them into an Android Parcel after the
 * BaseModel data. writeToParcel, the Parcel constructor and readFromParcel must keep the same
 * field order, or each value lands in the wrong field. FutureEntryItemModel keeps a list of these
 * and rebuilds it through CREATOR.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class FutureContractList extends BaseModel {


    //合约名称
    private String contractName;
    //多
    private String multiplePositions;
    //空
    private String emptyPositions;
    //净持仓
    private String netPositions;

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getMultiplePositions() {
        return multiplePositions;
    }

    public void setMultiplePositions(String multiplePositions) {
        this.multiplePositions = multiplePositions;
    }

    public String getEmptyPositions() {
        return emptyPositions;
    }

    public void setEmptyPositions(String emptyPositions) {
        this.emptyPositions = emptyPositions;
    }

    public String getNetPositions() {
        return netPositions;
    }

    public void setNetPositions(String netPositions) {
        this.netPositions = netPositions;
    }



    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data goes first, and the Parcel constructor reads it back first through
        // super(in).
        super.writeToParcel(dest, flags);
        // A null string is written with a null marker, so it reads back as null rather than as an
        // empty string.
        dest.writeString(this.contractName);
        dest.writeString(this.multiplePositions);
        dest.writeString(this.emptyPositions);
        dest.writeString(this.netPositions);
    }

    /**
     * Reads the same four strings as the Parcel constructor does after super(in), so the parcel
     * must already be positioned past the base-class data.
     */
    public void readFromParcel(Parcel source) {
        this.contractName = source.readString();
        this.multiplePositions = source.readString();
        this.emptyPositions = source.readString();
        this.netPositions = source.readString();
    }

    public FutureContractList() {
    }

    /**
     * Protected, and reached through CREATOR when a parcel is unpacked.
     */
    protected FutureContractList(Parcel in) {
        super(in);
        this.contractName = in.readString();
        this.multiplePositions = in.readString();
        this.emptyPositions = in.readString();
        this.netPositions = in.readString();
    }

    /**
     * createFromParcel builds through the Parcel constructor; newArray returns an array of nulls
     * of the requested size, which the Parcel code fills.
     */
    public static final Parcelable.Creator<FutureContractList> CREATOR = new Parcelable.Creator<FutureContractList>() {
        @Override
        public FutureContractList createFromParcel(Parcel source) {
            return new FutureContractList(source);
        }

        @Override
        public FutureContractList[] newArray(int size) {
            return new FutureContractList[size];
        }
    };
}
