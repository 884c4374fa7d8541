/*
 * A value object of five strings. Equality and hashing cover all five fields, and the object can
 * be written into a Parcel after the BaseModel data. Because equals and hashCode use the same
 * fields, instances with matching contents act as one key in hash-based sets and maps.
 * HedgingCommonSpread keeps lists of these.
 */
package com.veltarel.data.entry.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.veltarel.netmodel.BaseModel;

public class HedgingQidDatas extends BaseModel {
    public String qid;
    public String quoteName;
    public String typeName;
    public String code;
    public String contractName;

    public HedgingQidDatas() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check returns false for null and for other types; subclass instances are
        // compared on the same five fields.
        if (!(o instanceof HedgingQidDatas)) return false;
        HedgingQidDatas that = (HedgingQidDatas) o;
        // Objects.equals treats two nulls as equal. Two instances with the same qid but different
        // codes are not equal.
        return Objects.equals(qid, that.qid) &&
                Objects.equals(quoteName, that.quoteName) &&
                Objects.equals(typeName, that.typeName) &&
                Objects.equals(code, that.code) &&
                Objects.equals(contractName, that.contractName);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always get equal
        // hashes. Changing a field while the object is held in a hash-based collection means it is
        // no longer found under its new hash.
        return Objects.hash(qid, quoteName, typeName, code, contractName);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class data first, then the five strings in declaration order; both readers follow
        // this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.qid);
        dest.writeString(this.quoteName);
        dest.writeString(this.typeName);
        dest.writeString(this.code);
        dest.writeString(this.contractName);
    }

    /**
     * Reads the same sequence as the Parcel constructor after super(in), so the parcel must
     * already sit past the base-class data.
     */
    public void readFromParcel(Parcel source) {
        this.qid = source.readString();
        this.quoteName = source.readString();
        this.typeName = source.readString();
        this.code = source.readString();
        this.contractName = source.readString();
    }


    /**
     * Protected and used by CREATOR. The public no-argument constructor above serves plain
     * construction.
     */
    protected HedgingQidDatas(Parcel in) {
        super(in);
        this.qid = in.readString();
        this.quoteName = in.readString();
        this.typeName = in.readString();
        this.code = in.readString();
        this.contractName = in.readString();
    }

    public static final Parcelable.Creator<HedgingQidDatas> CREATOR = new Parcelable.Creator<HedgingQidDatas>() {
        @Override
        public HedgingQidDatas createFromParcel(Parcel source) {
            return new HedgingQidDatas(source);
        }

        @Override
        public HedgingQidDatas[] newArray(int size) {
            return new HedgingQidDatas[size];
        }
    };
}
