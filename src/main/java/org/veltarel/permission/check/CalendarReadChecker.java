/*
 * Probe that queries the calendars provider with no projection or filter; it answers true when a
 * cursor comes back and closes it at once, answers false when the query gives null, and passes on
 * any exception thrown by the provider.
 */
package org.veltarel.permission.check;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Reads the calendars table.
 */
class CalendarReadChecker implements DeniedStateChecker {

    private ContentResolver resolver;

    CalendarReadChecker(Context context) {
        resolver = context.getContentResolver();
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        // Closing at once keeps the probe from holding provider resources, since only the cursor's
        // existence matters.
        cursor.close();
        return true;
    }
}
