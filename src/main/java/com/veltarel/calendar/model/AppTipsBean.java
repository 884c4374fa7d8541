/*
 * Response model holding two finance calendar modules, calendar and custom_calendar, on top of
 * BaseModel.
 */
package com.veltarel.calendar.model;

import org.veltarel.finance.bean.calendar.FinanceCalendarModule;
import org.veltarel.netmodel.BaseModel;

public class AppTipsBean extends BaseModel {

    public FinanceCalendarModule calendar;
    public FinanceCalendarModule custom_calendar;
}
