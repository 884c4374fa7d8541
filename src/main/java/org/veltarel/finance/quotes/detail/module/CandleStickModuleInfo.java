/*
 * Response wrapper for a CandleStickModule plus page and type ints. It is written to a Parcel and
 * rebuilt from one through CREATOR, so it can be passed between Android components.
 */
package org.veltarel.finance.quotes.detail.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnolin.finance.mvp.BaseRespModel;

public class CandleStickModuleInfo extends BaseRespModel {

    public CandleStickModule data;
    public int page;
    public int type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.page);
        dest.writeInt(this.type);
    }

    public CandleStickModuleInfo() {
    }

    protected CandleStickModuleInfo(Parcel in) {
        super(in);
        // Passes CandleStickModule's class loader so readParcelable can instantiate that class.
        this.data = in.readParcelable(CandleStickModule.class.getClassLoader());
        this.page = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CandleStickModuleInfo> CREATOR = new Parcelable.Creator<CandleStickModuleInfo>() {
        public CandleStickModuleInfo createFromParcel(Parcel source) {
            return new CandleStickModuleInfo(source);
        }

        public CandleStickModuleInfo[] newArray(int size) {
            return new CandleStickModuleInfo[size];
        }
    };
}
