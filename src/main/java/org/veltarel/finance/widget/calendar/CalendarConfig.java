/*
 * Holds the settings for one calendar view: title, a date, a count, the selection mode, and flags
 * for the bottom bar and for highlighting today, plus a Calendar made at construction. Setters
 * that return this can be chained after create(), as the popup does; setDate has no chained form.
 */
package org.veltarel.finance.widget.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarConfig {

    private String title;

    private Date date;

    private int count;

    /**日历选择器样式，1 为范围选择*/
    private int mode = 1;

    private boolean showBottom = true;

    private boolean highlightToday;

    /**
     * Made once per config by Calendar.getInstance(), so it holds the moment the config was
     * created, in the default time zone and locale.
     */
    private Calendar calendar = Calendar.getInstance();

    public static CalendarConfig create() {
        return new CalendarConfig();
    }

    public CalendarConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the value 1 means range selection; any other mode, such as the 0 the popup passes,
     * reads as single-date.
     */
    public boolean isRangeMode() {
        return mode == 1;
    }

    public CalendarConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public CalendarConfig setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public boolean isHighlightToday() {
        return highlightToday;
    }

    public CalendarConfig setHighlightToday(boolean highlightToday) {
        this.highlightToday = highlightToday;
        return this;
    }
}
