/*
 * Holds one record of bull, bear and hold counts stored as strings, along with qid, date, name,
 * iskd and type. The parcel holds the eight fields in declared order, with iskd written as an int,
 * and the Parcel constructor reads them in the same order. Neither side calls the BaseModel parcel
 * methods, so any BaseModel fields are not carried.
 */
package org.veltarel.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.veltarel.netmodel.BaseModel;

public class BBRBean extends BaseModel {
    /**
     * Every string field starts as an empty string, so values that are never set read as "" rather
     * than null.
     */
    public String qid = "";
    public String date = "";
    public String bullNum = "";                //涨
    public String bearNum = "";              //跌
    public String lastHoldNum = "";                //持仓
    public String name = "";
    public int iskd = 0;
    public String type = "";

    public BBRBean() {
    }

    protected BBRBean(Parcel in) {
        qid = in.readString();
        date = in.readString();
        bullNum = in.readString();
        bearNum = in.readString();
        lastHoldNum = in.readString();
        name = in.readString();
        iskd = in.readInt();
        type = in.readString();
    }

    public static final Parcelable.Creator<BBRBean> CREATOR = new Parcelable.Creator<BBRBean>() {
        @Override
        public BBRBean createFromParcel(Parcel in) {
            return new BBRBean(in);
        }

        @Override
        public BBRBean[] newArray(int size) {
            return new BBRBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qid);
        dest.writeString(date);
        dest.writeString(bullNum);
        dest.writeString(bearNum);
        dest.writeString(lastHoldNum);
        dest.writeString(name);
        dest.writeInt(iskd);
        dest.writeString(type);
    }

}
