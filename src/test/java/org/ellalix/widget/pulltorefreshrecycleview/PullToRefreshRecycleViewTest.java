/*
 * One Robolectric test of the recycler list with refresh and load-more. It builds a two-row
 * adapter whose items are bound by TextBinder, enables both features, and lays the list out tall
 * enough to hold every row. It then triggers refresh twice and clicks the footer before and after
 * showNoMoreData, expecting each listener to have been called exactly once.
 */
package org.ellalix.widget.pulltorefreshrecycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshRecycleViewTest {

    /**
     * Records listener calls in order, so the test can check that neither refresh nor load-more
     * was reported twice.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void refreshAndLoadMoreReachTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecycleView list = new PullToRefreshRecycleView(activity);
        // The items are copied into a new ArrayList, and every item type gets a TextBinder.
        CommonRcvAdapter<String> adapter = new CommonRcvAdapter<String>(new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            public ItemBinder createItem(Object type) {
                return new TextBinder();
            }
        };
        list.setAdapter(adapter);
        // Both refresh and load-more are turned on before the listener is set and the list is laid
        // out.
        list.setRefresh(true);
        list.setLoadMore(true);
        list.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // 2000 pixels of height leave room for the header, the rows and the footer, so the footer
        // is laid out as a child and findFooter can reach it.
        root.addView(list, 400, 2000);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 2000);

        // Header, two rows and the footer.
        assertEquals(4, adapter.getItemCount());

        // Two autoRefresh calls in a row still leave one "refresh" in calls, as the final
        // assertion shows.
        list.autoRefresh();
        list.autoRefresh();
        assertTrue(list.isRefreshing());
        // stopRefresh(true) ends the refreshing state.
        list.stopRefresh(true);
        assertFalse(list.isRefreshing());

        // A click on the footer loads more; a second one waits for the first to end.
        RecycleViewFooter footer = findFooter(list);
        footer.performClick();
        footer.performClick();
        // After two clicks the footer is in state 2, with only one "more" recorded.
        assertEquals(2, footer.getmState());
        // After showNoMoreData the footer reads state 3, and a further click adds no call.
        list.showNoMoreData();
        footer.performClick();
        assertEquals(Arrays.asList("refresh", "more"), calls);
        assertEquals(3, footer.getmState());
    }

    /**
     * Scans only the list's direct children, so the footer must be laid out; if none is found, the
     * test fails.
     */
    private RecycleViewFooter findFooter(PullToRefreshRecycleView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecycleViewFooter) {
                return (RecycleViewFooter) list.getChildAt(i);
            }
        }
        throw new AssertionError("no footer row");
    }

    /**
     * Binds each String to the TextView that android.R.layout.simple_list_item_1 inflates. The
     * layout id also serves as the view type, and onViewCreated must run before bind sets the
     * text.
     */
    private static class TextBinder implements ItemBinder<String> {
        private TextView view;

        @Override
        public int getViewType() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onViewCreated(View v) {
            view = (TextView) v;
        }

        @Override
        public void bind(Object object, String itemObject, int position) {
            view.setText(itemObject);
        }

        @Override
        public void onRecycle() {
        }
    }
}
