/*
 * Response wrapper for a list of RemindBean reminders in data, with a total count beside it; the
 * Parcel constructor defers to BaseRespModel.
 */
package com.veltarel.convenience.model;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class RemindModelInfo extends BaseRespModel {

    public int total;
    public ArrayList<RemindBean> data;

    public RemindModelInfo(Parcel in) {
        super(in);
    }
}
