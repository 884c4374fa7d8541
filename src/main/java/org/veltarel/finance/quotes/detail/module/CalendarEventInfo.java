/*
 * Response wrapper carrying a list of CalendarEventModel groups; its Parcel constructor hands the
 * parcel to BaseRespModel.
 */
package org.veltarel.finance.quotes.detail.module;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class CalendarEventInfo extends BaseRespModel {
    public ArrayList<CalendarEventModel> data;
    protected CalendarEventInfo(Parcel in){
        super(in);
    }
}
