/*
 * Marker interface tying the calendar screen to the MVP ViewConfig type.
 */
package com.veltarel.calendar;

import com.welnolin.finance.mvp.ViewConfig;

public interface CalendarContract extends ViewConfig {
}
