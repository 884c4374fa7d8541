/*
 * Holds one candlestick bar. Gson maps its price, volume and amount fields and its date string
 * from single-letter JSON keys. It also carries a ts value and four private timestamps reached
 * through getters and setters. clone gives a copy made by super.clone().
 */
package org.veltarel.finance.quotes.detail.module;

import com.google.gson.annotations.SerializedName;

import org.veltarel.netmodel.BaseModel;

public class CandleBean extends BaseModel implements Cloneable{

    @SerializedName("h")
    public double high;
    @SerializedName("c")
    public double close;
    @SerializedName("t")
    public String date;
    @SerializedName("v")
    public double volume;
    @SerializedName("a")
    public double amount;
    @SerializedName("l")
    public double low;
    @SerializedName("o")
    public double open;

    public long ts;

    private long closeTime ;
    private long openTime ;
    private long highTime ;
    private long lowTime ;

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    @Override
    public CandleBean clone(){
        try {
           return (CandleBean)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setHighTime(long highTime) {
        this.highTime = highTime;
    }

    public void setLowTime(long lowTime) {
        this.lowTime = lowTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public long getHighTime() {
        return highTime;
    }

    public long getLowTime() {
        return lowTime;
    }
}
