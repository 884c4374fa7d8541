/*
 * Parcelable model for one list entry holding a title d, a change value ud, two further strings
 * and an item type. CREATOR rebuilds instances from a Parcel through the protected constructor,
 * while the public no-arg constructor keeps the field defaults of empty strings, 0.0 and 0.
 */
package org.veltarel.finance.complex.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class ETFBean extends BaseModel {
    public String d = ""; //标题
    public double ud; //涨跌
    public String v = "";
    public String dat = "";
    public int itemType;

    /**
     * Reads d, ud, v, dat and itemType in the same order writeToParcel writes them; changing the
     * order on either side shifts every later value.
     */
    protected ETFBean(Parcel in) {
        d = in.readString();
        ud = in.readDouble();
        v = in.readString();
        dat = in.readString();
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(d);
        dest.writeDouble(ud);
        dest.writeString(v);
        dest.writeString(dat);
        dest.writeInt(itemType);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ETFBean> CREATOR = new Parcelable.Creator<ETFBean>() {
        @Override
        public ETFBean createFromParcel(Parcel in) {
            return new ETFBean(in);
        }

        @Override
        public ETFBean[] newArray(int size) {
            return new ETFBean[size];
        }
    };

    public ETFBean() {

    }
}
