/*
 * Drives the calendar fragment end to end under Robolectric against StubServer. Each test opens
 * the fragment through ARouter inside a bare AppCompatActivity, finds the CalendarView page for a
 * date by walking the view tree, polls until its adapter holds rows, then compares the rows as
 * viewType:id strings. The helpers share the host activity made in setUp, and CalendarPreference
 * keeps its level and type across tests, so setUp resets both. Rows arrive asynchronously, so
 * every read goes through waitFor, which alternates sleeping with draining the main looper.
 */
package com.veltarel.calendar;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.calendar.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;

import server.Call;
import server.Endpoint;
import server.StubServer;

/**
 * The economic calendar, built by its ARouter path as the News tab builds it, shows the day's
 * rows from the stand-in server: published and pending rows each under their tag, the importance
 * switch, the holiday tab, and a deep link to another day.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    /**
     * Made fresh in setUp for each test; open attaches every fragment to it, so a second open in
     * one test replaces the first fragment.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // Done before any fragment is opened, so the first day request already goes to StubServer.
        StubServer.start().pointApp(RuntimeEnvironment.getApplication(), null, null);
        // The preference object outlives a test; every test starts with all levels shown.
        CalendarPreference.getInstance().setCalendarLevel(0);
        // Type 0 is the list source; futuresTypeAsksTheFuturesSource sets 1 and relies on this
        // reset for the tests that run after it.
        CalendarPreference.getInstance().setCalendarType(0);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void todayShowsPublishedThenPendingRows() throws Exception {
        View root = open(null);
        // day(0) is today as yyyyMMdd, the value page compares with CalendarView.getDate.
        CalendarView today = page(root, day(0));
        waitFor(() -> rows(today).size() > 0);
        // Tag 0 heads the published rows, tag 2 the pending ones.
        assertEquals("[0:, 1:9, 1:10, 2:, 1:11, 1:12]", describe(rows(today)));
    }

    @Test
    public void futuresTypeAsksTheFuturesSource() throws Exception {
        // Type 1 loads the day through the gateway-encrypted getFuturesNewsByType, not the list.
        CalendarPreference.getInstance().setCalendarType(1);
        StubServer server = StubServer.start();
        // The list endpoint now fails with 1010, so the expected rows can only come from the
        // futures source.
        Endpoint list = server.on("GetFinanceCalendarList", call -> Call.fail(1010, "not this source"));
        try {
            View root = open(null);
            CalendarView today = page(root, day(0));
            waitFor(() -> rows(today).size() > 0);
            assertEquals("[0:, 1:9, 1:10, 2:, 1:11, 1:12]", describe(rows(today)));
        } finally {
            // Hands back the Endpoint that on returned, so later tests see the list endpoint as
            // before even when an assertion fails.
            server.on("GetFinanceCalendarList", list);
        }
    }

    @Test
    public void importanceSwitchKeepsLevelThreeRows() throws Exception {
        View root = open(null);
        CalendarView today = page(root, day(0));
        waitFor(() -> rows(today).size() > 0);
        View importance = root.findViewById(R.id.tv_importance_calendar);
        importance.performClick();
        // Rows 1:10 and 1:12 go while both tags stay, so the count falls from 6 to 4.
        waitFor(() -> rows(today).size() == 4);
        assertEquals("[0:, 1:9, 2:, 1:11]", describe(rows(today)));
        // The tap stores level 3 in CalendarPreference, which is why setUp resets it to 0.
        assertEquals(3, CalendarPreference.getInstance().getCalendarLevel());
        // A second tap shows every level again.
        importance.performClick();
        waitFor(() -> rows(today).size() == 6);
        assertEquals(0, CalendarPreference.getInstance().getCalendarLevel());
    }

    @Test
    public void holidayTabSplitsTheTitleOff() throws Exception {
        View root = open(null);
        CalendarView today = page(root, day(0));
        waitFor(() -> rows(today).size() > 0);
        GKDTabLayout tabs = root.findViewById(R.id.tsb_indicator);
        // Index 2 is the holiday tab; selecting it swaps the list at once, with no waitFor, to the
        // single holiday row.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        assertEquals(1, rows(today).size());
        FinanceCalendarModule holiday = rows(today).get(0);
        // "假日 加拿大 维多利亚日 休市一天": the first word is the title, the rest joined.
        assertEquals("假日", holiday.title_holiday);
        assertEquals("加拿大维多利亚日休市一天", holiday.event);
    }

    @Test
    public void deepLinkOpensItsDayOnlyWhenValid() throws Exception {
        // The deep link is a nested Bundle stored under calendar_bundle, with id, date and
        // dataType all as strings.
        Bundle link = new Bundle();
        link.putString("id", "40");
        link.putString("date", day(-1));
        link.putString("dataType", "0");
        View root = open(link);
        CalendarView yesterday = page(root, day(-1));
        waitFor(() -> rows(yesterday).size() > 0);
        // Yesterday's page shows the tag and then row 40, the id the link named.
        assertEquals("[0:, 1:40]", describe(rows(yesterday)));

        // A seven-digit date is refused: the page stays on today.
        link.putString("date", day(-1).substring(1));
        // Same Bundle with only the date cut to yyyyMMdd without its first digit; open replaces
        // the earlier fragment in the host.
        View other = open(link);
        CalendarView today = page(other, day(0));
        waitFor(() -> rows(today).size() > 0);
        // Six rows, as in todayShowsPublishedThenPendingRows, shows today's ordinary list loaded.
        assertEquals(6, rows(today).size());
    }

    private View open(Bundle calendarBundle) {
        // For a fragment route, navigation returns a new fragment instance instead of starting an
        // activity.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/calendar/CalendarFragment").navigation(host);
        // Arguments are set here, while the fragment is not yet added to any manager.
        if (calendarBundle != null) {
            Bundle args = new Bundle();
            args.putBundle("calendar_bundle", calendarBundle);
            fragment.setArguments(args);
        }
        // commitNow builds the view synchronously, and idling the main looper then runs work the
        // fragment posted before its view is returned.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    /**
     * Today plus offset days in yyyyMMdd; Calendar.add rolls across month and year ends, and
     * Locale.US keeps the digits ASCII whatever the default locale.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /** The page of the flow view that shows date. */
    private static CalendarView page(View view, String date) {
        // Depth-first: a view is checked before its children and the first match wins; null when
        // no page in the tree has that date.
        if (view instanceof CalendarView && date.equals(((CalendarView) view).getDate())) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarView found = page(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<FinanceCalendarModule> rows(CalendarView page) {
        // An empty list while the page has no adapter yet, so waitFor conditions can poll before
        // loading finishes.
        Object adapter = page.getListView().getAdapter();
        return adapter == null ? new ArrayList<>() : ((CommonRcvAdapter<FinanceCalendarModule>) adapter).getData();
    }

    /** viewType:id of each row. */
    private static String describe(List<FinanceCalendarModule> rows) {
        List<String> out = new ArrayList<>();
        for (FinanceCalendarModule row : rows) {
            // Tag rows carry no id, so they print as 0: or 2:.
            out.add(row.viewType + ":" + row.id);
        }
        return out.toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, each draining the main looper so posted
        // results reach the adapter.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last drain before the check, so work posted in the round that met the condition has
        // run.
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
