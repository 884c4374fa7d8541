/*
 * Probe for calendar write access: it inserts a calendar under a local account as a sync adapter
 * and deletes it again, answering true when the insert returns a row URI and false when it returns
 * null; exceptions from the provider pass through.
 */
package org.veltarel.permission.check;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Adds a local calendar and deletes it again.
 */
class CalendarWriteChecker implements DeniedStateChecker {

    /**
     * This is used as both the account name and the calendar name, so the probe's row sits under
     * one local account of its own.
     */
    private static final String ACCOUNT = "permission_check";

    private ContentResolver resolver;

    CalendarWriteChecker(Context context) {
        resolver = context.getContentResolver();
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        // The calendar provider accepts calendar inserts only from sync adapters, so the URI
        // carries the sync-adapter flag together with the account name and type; if any of them is
        // missing, the insert is rejected.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, ACCOUNT);
        Uri created = resolver.insert(uri, values);
        if (created == null) {
            return false;
        }
        // Deleting the created row through its own URI keeps the probe from leaving a calendar
        // behind after a successful try.
        resolver.delete(created, null, null);
        return true;
    }
}
