/*
 * Presenter bound to CalendarContract; it adds nothing beyond constructing BasePresenter with a
 * context.
 */
package com.veltarel.calendar;

import android.content.Context;

import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;

public class CalendarPresenter extends BasePresenter<CalendarContract,BaseRespModel> {
    public CalendarPresenter(Context context){
        super(context);
    }
}
