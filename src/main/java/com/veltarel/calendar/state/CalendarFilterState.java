/*
 * Filter toggle state: a label and an enabled flag that starts false.
 */
package com.veltarel.calendar.state;

public class CalendarFilterState {

    public boolean enabled = false; // 默认关闭
    public String label;

}
