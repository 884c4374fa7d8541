/*
 * One day's calendar data: a single top entry plus the wholiday, finance and calendar lists that
 * CalendarView picks between.
 */
package com.veltarel.calendar.model;

import java.util.ArrayList;

import org.veltarel.finance.bean.calendar.FinanceCalendarModule;
import org.veltarel.netmodel.BaseModel;

public class FinanceDataModule extends BaseModel {

    public FinanceCalendarModule top;
    public ArrayList<FinanceCalendarModule> wholiday;
    public ArrayList<FinanceCalendarModule> finance;
    public ArrayList<FinanceCalendarModule> calendar;

}
