/*
 * Checks CalendarPopupWindow's date range picking: tap clicks day cells of its CalendarView,
 * confirm closes the popup, and the close listener writes the chosen start and end into picked.
 * DateSelector is reset before the popup is built, so a selection from another test does not carry
 * over. The test also checks that a day after today is not taken as the end of the range.
 */
package org.veltarel.finance.widget.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.R;

/**
 * Picking a date range in the popup: two taps on days give the range to the close listener; a day
 * after today can't be picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarPopupWindowTest {

    /**
     * Index 0 receives startDate and index 1 endDate; both stay null until the listener runs.
     */
    private final Date[] picked = new Date[2];

    /**
     * Returns false without clicking when no day cell holds the date, for example tomorrow when
     * the shown month ends today.
     */
    private boolean tap(CalendarView calendarView, Date date) {
        List<CalendarDay> items = ((CalendarAdapter) calendarView.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // Only TYPE_DAY items match, so other item types carrying the same date are skipped.
            if (DateSelector.isSameDay(items.get(i).getDate(), date) && items.get(i).getType() == CalendarDay.TYPE_DAY) {
                calendarView.scrollToPosition(i);
                // Measuring and laying out at 720 by 720 after the scroll binds a view holder for
                // position i; without it findViewHolderForAdapterPosition could return null.
                calendarView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
                calendarView.layout(0, 0, 720, 720);
                calendarView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * A negative count moves forward: daysAgo(-1) is tomorrow.
     */
    private Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    @Test
    public void twoTapsPickTheRange() {
        DateSelector.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As BaseApplication does at start.
        AppContextHolder.init(activity.getApplication());
        CalendarPopupWindow popup = new CalendarPopupWindow(activity, null, null,
                new CalendarPopupWindow.OnCloseListener() {
                    @Override
                    public void onClose(CalendarPopupWindow window, Date startDate, Date endDate) {
                        picked[0] = startDate;
                        picked[1] = endDate;
                    }
                });
        popup.show();
        View root = shadowOf((Application) activity.getApplicationContext()).getLatestPopupWindow().getContentView();
        CalendarView calendarView = root.findViewById(R.id.calendarView);

        // The first tap sets the start of the range, ten days back.
        tap(calendarView, daysAgo(10));
        // Tomorrow, when this month shows it, is not taken as the end.
        tap(calendarView, daysAgo(-1));
        root.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming with a start but a refused end reports no start date.
        assertNull(picked[0]);

        // The start from ten days back is still held, so this tap, three days back, ends the range
        // and confirm reports both.
        tap(calendarView, daysAgo(3));
        root.findViewById(R.id.tv_confirm).performClick();
        assertTrue(DateSelector.isSameDay(daysAgo(10), picked[0]));
        assertTrue(DateSelector.isSameDay(daysAgo(3), picked[1]));
    }
}
