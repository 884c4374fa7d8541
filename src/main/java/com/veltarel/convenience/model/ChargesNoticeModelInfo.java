/*
 * Response wrapper whose data holds a single note string; the Parcel constructor only hands its
 * input to the BaseRespModel constructor.
 */
package com.veltarel.convenience.model;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

import org.veltarel.netmodel.BaseModel;

public class ChargesNoticeModelInfo extends BaseRespModel {

    public Hold data;

    public ChargesNoticeModelInfo(Parcel in) {
        super(in);
    }

    public static class Hold extends BaseModel {
        public String note;
    }
}
