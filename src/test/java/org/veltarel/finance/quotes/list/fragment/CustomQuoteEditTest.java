/*
 * Checks the custom quote list's edit page end to end against a fresh StandIns per test. Each test
 * drops the CustomQuotesData holder, opens the edit page through the Quotes tab's custom list, and
 * acts on it. It then tears the page down and drops the holder again, so the final ids are read
 * back from storage. restart has to run before openEditPage so the page starts from what is stored
 * rather than from an earlier test's holder. OptionalGridLayoutProbe reads the tile order from
 * each tile's tag.
 */
package org.veltarel.finance.quotes.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.quotes.R;

import start.StandIns;

/**
 * The custom list edited in CustomQuoteEditActivity, opened by the 自选 list's add tile: a tile
 * long-pressed and dragged onto the first place, then the page left, comes back in the new order
 * after a restart; a product added through search, whose cancel returns to the edit page, is in
 * the edit page's list and the stored list after leaving.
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
        ActivityController<CustomQuoteEditActivity> controller = openEditPage();
        CustomQuoteEditActivity edit = controller.get();
        OptionalGridLayoutProbe grid = new OptionalGridLayoutProbe(edit);
        // These nine ids are the starting order; the order expected after the drag is this list
        // with its third id moved to the front.
        assertEquals(Arrays.asList("24", "31", "26", "12", "116", "25000", "52", "51", "55"), grid.ids());

        // Long-press 英镑/美元 (third) and drag it over the second tile, then the first.
        View third = edit.mFvMyChannel.getChildAt(2);
        View second = edit.mFvMyChannel.getChildAt(1);
        View first = edit.mFvMyChannel.getChildAt(0);
        // The long click starts the drag. The moves and the release go straight to the grid's
        // onTouchEvent, one pixel inside each target tile's top-left corner, so each one lands
        // within that tile.
        third.performLongClick();
        touch(edit, MotionEvent.ACTION_MOVE, second);
        touch(edit, MotionEvent.ACTION_MOVE, first);
        touch(edit, MotionEvent.ACTION_UP, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Worked through: 26 passes over 31 and then 24 and ends first, while 24 and 31 each shift
        // one place right.
        assertEquals(Arrays.asList("26", "24", "31", "12", "116", "25000", "52", "51", "55"), grid.ids());

        // The page runs its full teardown before the holder is dropped, so the ids read next show
        // what was stored by then.
        controller.pause().stop().destroy();
        restart();
        JSONArray saved = CustomQuotesData.getInstance(RuntimeEnvironment.getApplication()).getQuoteIds();
        // Comparing the JSON text also checks that the ids are stored as strings.
        assertEquals("[\"26\",\"24\",\"31\",\"12\",\"116\",\"25000\",\"52\",\"51\",\"55\"]", saved.toString());
    }

    @Test
    public void productAddedThroughSearchIsKeptAfterLeaving() throws Exception {
        restart();
        ActivityController<CustomQuoteEditActivity> controller = openEditPage();
        CustomQuoteEditActivity edit = controller.get();
        edit.findViewById(R.id.tv_add).performClick();
        Intent searchPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The edit page is paused while search runs. It is resumed only after search pauses, and
        // search is stopped and destroyed after that, in the order of returning to a page.
        controller.pause();
        ActivityController<EmptyActivity> search = Robolectric.buildActivity(EmptyActivity.class, searchPage).setup().visible();
        QuoteSearchVarietyFragment fragment = (QuoteSearchVarietyFragment) search.get().getFragment();
        fragment.etSearch.setText("现货白银");
        View row = null;
        // Results arrive asynchronously. The loop polls up to 50 times, sleeping 50 ms and idling
        // 200 ms each time, until a result row exists. If none appears, row stays null and the
        // click below throws.
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            row = fragment.mRecyclerView.findViewById(R.id.rl_item_search);
        }
        row.findViewById(R.id.ll_add_quote).performClick();

        // Cancel finishes search, and the edit page comes back with the product.
        search.get().findViewById(R.id.tv_cancel_search).performClick();
        assertTrue(search.get().isFinishing());
        search.pause();
        controller.resume();
        search.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> ids = new OptionalGridLayoutProbe(edit).ids();
        // The added product's tile, id 13, is appended after the existing tiles.
        assertEquals("13", ids.get(ids.size() - 1));

        // The toolbar's back icon leaves the page before the teardown.
        edit.findViewById(R.id.public_tb_tv_icon1_left).performClick();
        controller.pause().stop().destroy();
        restart();
        // Both sides are normalised to the form [a,b,...]: the spaces are stripped from
        // List.toString, and the quotes from the JSONArray text.
        assertEquals(ids.toString().replace(" ", ""), CustomQuotesData.getInstance(RuntimeEnvironment.getApplication())
                .getQuoteIds().toString().replace("\"", ""));
    }

    /** The edit page as the 自选 list's add tile opens it from the Quotes tab. */
    private static ActivityController<CustomQuoteEditActivity> openEditPage() throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        View add = null;
        // Polls up to 100 times for the add tile to be shown. Each time it walks main_tab_1, then
        // AllQuotesFragment, then AllQuotesCustomFragment afresh, and the null checks cover
        // fragments or views that are not built yet.
        for (int i = 0; i < 100 && (add == null || !add.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment custom = QuotesTabTest.child(QuotesTabTest.child(main.getSupportFragmentManager()
                    .findFragmentByTag("main_tab_1"), AllQuotesFragment.class), AllQuotesCustomFragment.class);
            add = custom == null || custom.getView() == null ? null : custom.getView().findViewById(R.id.fl_add_custom);
        }
        add.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records a started activity. The recorded intent is therefore built into
        // a real, visible CustomQuoteEditActivity here.
        ActivityController<CustomQuoteEditActivity> controller = Robolectric.buildActivity(CustomQuoteEditActivity.class, page).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    private static void touch(CustomQuoteEditActivity edit, int action, View over) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are the tile's left and top within the grid, which are the grid's own
        // coordinates. That is why the event goes to its onTouchEvent directly.
        MotionEvent event = MotionEvent.obtain(now, now, action, over.getLeft() + 1, over.getTop() + 1, 0);
        edit.mFvMyChannel.onTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A new process: the custom list holder is built again from what was stored. */
    private static void restart() throws Exception {
        // Clears the private static instance field by reflection. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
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
                // Each tile's tag is a QuoteSlot, and the id shown is its quotesBean's id.
                ids.add(((org.veltarel.finance.quotes.module.QuoteSlot) edit.mFvMyChannel.getChildAt(i).getTag()).quotesBean.id);
            }
            return ids;
        }
    }
}
