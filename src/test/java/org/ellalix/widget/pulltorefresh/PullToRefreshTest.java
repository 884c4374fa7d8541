/*
 * Touch-driven checks of the pull-to-refresh widgets: a PullToRefreshListView, the CustomListView
 * and CustomListViewCircle lists, and a PullToRefreshNestedScrollView. Each test lays its view out
 * at 400 by 800, feeds it a synthetic drag, and reads what the listeners wrote into calls. The
 * pull distance decides whether a refresh fires, and onRefreshComplete or onLoadMoreComplete runs
 * before the custom lists are expected to fire again. Content that is already scrolled down keeps
 * a pull from refreshing.
 */
package org.ellalix.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.CustomListView;
import org.ellalix.widget.CustomListViewCircle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {

    /**
     * Listener events in the order they arrive: "refresh" for a refresh, and the enum name for
     * each state change; JUnit makes a new instance for each test, so every test starts with an
     * empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Puts the view in a 400 by 800 root and measures and lays it out by hand, so it has a size
     * before the synthetic touches arrive; it then hooks both listeners to record into calls,
     * ignoring scroll amounts.
     */
    private <V extends View> void show(Activity activity, PullToRefreshBase<V> view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, 400, 800);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<V>() {
            @Override
            public void onRefresh(PullToRefreshBase<V> refreshView) {
                calls.add("refresh");
            }
        });
        view.setOnPullToRefreshScrollListener(new PullToRefreshBase.OnPullToRefreshScrollListener<V>() {
            @Override
            public void onStateChanged(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state) {
                calls.add(state.name());
            }

            @Override
            public void onPullScrollChanged(PullToRefreshBase<V> refreshView, int scroll) {
            }
        });
    }

    /** A finger from y 20 down to 20 + distance, then up. */
    private static void drag(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        // For a distance of 400 the finger passes y 20, 220, 320 and 420, with moves 10 ms apart
        // and the up 50 ms after the down, at the last y.
        float[] ys = {20, 20 + distance / 2, 20 + distance * 3 / 4, 20 + distance};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[3], 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        show(activity, list);

        // A short pull springs back without a refresh.
        drag(list, 60);
        assertFalse(list.isRefreshing());
        assertFalse(calls.contains("refresh"));

        // A 400-pixel drag takes the state through RELEASE_TO_REFRESH, and the refresh listener is
        // the last thing recorded.
        drag(list, 400);
        assertTrue(list.isRefreshing());
        assertEquals("refresh", calls.get(calls.size() - 1));
        assertTrue(calls.contains("RELEASE_TO_REFRESH"));

        list.onRefreshComplete();
        // One second of main-looper time lets the scroll back run to its end, after which the view
        // reports RESET and getScrollY is 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(list.isRefreshing());
        assertEquals("RESET", calls.get(calls.size() - 1));
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void customListsRefreshAgainOnceARefreshCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        CustomListView list = new CustomListView(activity);
        list.setOnRefreshListener(() -> calls.add("list"));
        CustomListViewCircle circle = new CustomListViewCircle(activity);
        circle.setOnRefreshListener(() -> calls.add("circle"));
        // Each list in turn becomes the content view, gets a fixed size and takes a 3000-pixel
        // pull, so each listener fires once.
        for (ListView view : new ListView[]{list, circle}) {
            view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
            activity.setContentView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 400, 800);
            drag(view, 3000);
        }
        assertEquals(List.of("list", "circle"), calls);

        // Both refreshes are completed before the second pulls, and those pulls each fire their
        // listener again, giving four calls in order.
        list.onRefreshComplete();
        circle.onRefreshComplete();
        drag(list, 3000);
        drag(circle, 3000);
        assertEquals(List.of("list", "circle", "list", "circle"), calls);
    }

    @Test
    public void customListsLoadMoreAgainOnceALoadCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomListView list = new CustomListView(activity);
        // Load more is switched on for both lists before their single-row adapters are set.
        list.setCanLoadMore(true);
        list.setOnLoadListener(() -> calls.add("list"));
        CustomListViewCircle circle = new CustomListViewCircle(activity);
        circle.setCanLoadMore(true);
        circle.setOnLoadListener(() -> calls.add("circle"));
        List<View> footers = new ArrayList<>();
        for (ListView view : new ListView[]{list, circle}) {
            view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, List.of("row")));
            activity.setContentView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 400, 800);
            // With one row, the last laid-out child is taken as the load-more footer, and clicking
            // it fires the load listener.
            footers.add(view.getChildAt(view.getChildCount() - 1));
            footers.get(footers.size() - 1).performClick();
        }
        // After each load is completed, a click on the same footer fires the listener again.
        list.onLoadMoreComplete();
        circle.onLoadMoreComplete();
        footers.get(0).performClick();
        footers.get(1).performClick();
        assertEquals(List.of("list", "circle", "list", "circle"), calls);
    }

    @Test
    public void contentScrolledDownTakesThePullAsAScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshNestedScrollView scroll = new PullToRefreshNestedScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(3000);
        // The tall child is added to the wrapper but ends up as the first child of the inner
        // NestedScrollView, as the assertion below checks.
        scroll.addView(tall, new FrameLayout.LayoutParams(400, 3000));
        show(activity, scroll);
        NestedScrollView content = scroll.getRefreshableView();
        assertEquals(tall, content.getChildAt(0));
        // Scrolling the content 500 pixels down means it is not at its top when the finger moves.
        content.scrollTo(0, 500);

        drag(scroll, 400);
        assertFalse(scroll.isRefreshing());
        // No state changes at all are recorded, not merely no refresh.
        assertTrue(calls.isEmpty());
    }
}
