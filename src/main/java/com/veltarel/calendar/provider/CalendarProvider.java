/*
 * Implements CalendarIProvider with an init that does nothing with the given context.
 */
package com.veltarel.calendar.provider;

import android.content.Context;

import org.veltarel.finance.arouter.calendar.CalendarIProvider;

public class CalendarProvider implements CalendarIProvider {
    @Override
    public void init(Context context) {

    }
}
