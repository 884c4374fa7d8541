/*
 * One cell of the calendar list: a month title or a day, marked by type, and both kinds carry
 * their month label.
 */
package org.veltarel.finance.widget.calendar;

import java.util.Date;

public class CalendarDay {

    /**日期item*/
    public static int TYPE_DAY = 1;
    
    /**月份标题*/
    public static int TYPE_TITLE = 2;

    private String  label;

    private int day;

    private int type = TYPE_DAY;

    Date date;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDayText() {
        // Padding cells keep day at 0, so they render as empty text instead of "0".
        return day == 0 ? "" : String.valueOf(day);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
