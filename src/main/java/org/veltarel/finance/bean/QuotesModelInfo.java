/*
 * Response wrapper for a list of QuotesBean. The Parcel constructor restores only the
 * BaseRespModel part and leaves data null.
 */
package org.veltarel.finance.bean;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class QuotesModelInfo extends BaseRespModel {
    public ArrayList<QuotesBean> data;

    protected QuotesModelInfo(Parcel in) {
        super(in);
    }

    public QuotesModelInfo(ArrayList<QuotesBean> data) {
        this.data = data;
    }
}
