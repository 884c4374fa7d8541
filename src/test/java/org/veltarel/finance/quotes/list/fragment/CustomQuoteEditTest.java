package org.veltarel.finance.quotes.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.common.data.CustomQuotesData;

import start.StandIns;

/**
 * The custom list edited in CustomQuoteEditActivity: a tile long-pressed and dragged onto the
 * first place, then the page left; after a restart the list comes back in the new order.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CustomQuoteEditTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void draggedTileKeepsItsNewPlaceAfterARestart() throws Exception {
        // A new process: no holder left from an earlier test's application.
        restart();
        QuotesTabTest.startToMain();
        ActivityController<CustomQuoteEditActivity> controller = Robolectric.buildActivity(CustomQuoteEditActivity.class).setup().visible();
        CustomQuoteEditActivity edit = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        OptionalGridLayoutProbe grid = new OptionalGridLayoutProbe(edit);
        assertEquals(Arrays.asList("24", "31", "26", "12", "116", "25000", "52", "51", "55"), grid.ids());

        // Long-press 英镑/美元 (third) and drag it over the second tile, then the first.
        View third = edit.mFvMyChannel.getChildAt(2);
        View second = edit.mFvMyChannel.getChildAt(1);
        View first = edit.mFvMyChannel.getChildAt(0);
        third.performLongClick();
        touch(edit, MotionEvent.ACTION_MOVE, second);
        touch(edit, MotionEvent.ACTION_MOVE, first);
        touch(edit, MotionEvent.ACTION_UP, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("26", "24", "31", "12", "116", "25000", "52", "51", "55"), grid.ids());

        controller.pause().stop().destroy();
        restart();
        JSONArray saved = CustomQuotesData.getInstance(RuntimeEnvironment.getApplication()).getQuoteIds();
        assertEquals("[\"26\",\"24\",\"31\",\"12\",\"116\",\"25000\",\"52\",\"51\",\"55\"]", saved.toString());
    }

    private static void touch(CustomQuoteEditActivity edit, int action, View over) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, over.getLeft() + 1, over.getTop() + 1, 0);
        edit.mFvMyChannel.onTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A new process: the custom list holder is built again from what was stored. */
    private static void restart() throws Exception {
        Field instance = CustomQuotesData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The quote ids of the edit page's tiles, in the order shown. */
    private static class OptionalGridLayoutProbe {
        private final CustomQuoteEditActivity edit;

        OptionalGridLayoutProbe(CustomQuoteEditActivity edit) {
            this.edit = edit;
        }

        List<String> ids() {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < edit.mFvMyChannel.getChildCount(); i++) {
                ids.add(((org.veltarel.finance.quotes.module.QuoteSlot) edit.mFvMyChannel.getChildAt(i).getTag()).quotesBean.id);
            }
            return ids;
        }
    }
}
