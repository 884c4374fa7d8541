package org.veltarel.finance.widget.calendar;

import java.util.Date;

/**
 * Callback base with empty defaults, so subclasses override only the events they need.
 */
public abstract class CalendarListener {
    public void onDateSelected(Date date){}

    public void onRangeSelected(Date startDate, Date endDate){}

    public boolean onMonthChanged(int year, int month){return false;}
}
