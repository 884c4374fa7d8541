/*
 * Holds a single FinanceCalendarModule under calendar, used as a response payload.
 */
package com.veltarel.calendar.model;

import org.veltarel.finance.bean.calendar.FinanceCalendarModule;

public class FinanceCustomCalendarModule {

    public FinanceCalendarModule calendar;
}
