/*
 * Stores false under calendar_guide in the store picked by the static mmkvId.
 */
package com.veltarel.calendar;

import org.ellalix.cache.mmkv.MmkvHolder;

public class CalendarGuideCache extends MmkvHolder {

    static {
        mmkvId = "calendar";
    }

    public static void dismissGuide() {
        getInstance().putBoolean("calendar_guide", false);
    }
}
