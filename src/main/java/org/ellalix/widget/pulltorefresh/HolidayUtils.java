package org.ellalix.widget.pulltorefresh;

/**
 * Today's market holiday, as the quote header asks for it when it decides whether a market is
 * closed. No holiday list reaches the app, so no day counts as a holiday: the header's weekday
 * rule alone decides.
 */
public class HolidayUtils {

    /**
     * The holiday text of today, or "" when today is no holiday.
     */
    public static String getHolidayText() {
        return "";
    }
}
