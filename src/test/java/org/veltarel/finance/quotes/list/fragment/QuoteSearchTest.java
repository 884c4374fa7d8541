/*
 * Drives the app's quote search page under Robolectric. Each test walks from start-up to the
 * Quotes tab through QuotesTabTest.startToMain, taps the tab's search entry and builds whichever
 * activity that tap started. One test then types a name and clicks the matching row; the other
 * sends the keyboard's Done action to the search box. Both tests share openSearch and idle and
 * reuse QuotesTabTest.firstText. StandIns is started before each test and stopped after it.
 */
package org.veltarel.finance.quotes.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;

import start.StandIns;

/**
 * Search from the Quotes tab's search entry (QuotesIProviderImpl.openQuotes): typing 黄金 lists
 * 现货黄金, and its row opens the detail page with its id.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuoteSearchTest {

    /**
     * Made fresh in setUp for every test and stopped in tearDown.
     */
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
    public void searchFindsAProductAndItsRowOpensIt() throws Exception {
        FragmentActivity host = openSearch();
        // If the host holds more than one QuoteSearchVarietyFragment, the loop keeps the last one
        // it meets.
        QuoteSearchVarietyFragment search = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuoteSearchVarietyFragment) {
                search = (QuoteSearchVarietyFragment) f;
            }
        }
        assertNotNull(search);

        // Typing is the only trigger here; no search button is pressed, so the results must come
        // from the text change alone.
        search.etSearch.setText("黄金");
        View row = null;
        // Polls up to 50 times. Each pass sleeps 50 ms of real time and advances the main looper
        // by 200 ms, so work finishing on other threads gets to post its result.
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(50);
            idle();
            // findViewById returns the first view with this id, which is the top result row.
            row = search.mRecyclerView.findViewById(R.id.rl_item_search);
        }
        assertNotNull("no result row", row);
        assertEquals("现货黄金", QuotesTabTest.firstText(row.findViewById(R.id.tv_search_quote)));

        row.performClick();
        // The click must start the detail activity synchronously, because the looper is not run
        // between performClick and this read.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuotesTradeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("id"));
    }

    @Test
    public void keyboardDoneInTheSearchBoxKeepsThePage() throws Exception {
        FragmentActivity host = openSearch();
        // The box's id comes from the shared common module's R, not from the quotes module.
        TextView box = host.findViewById(com.example.common.R.id.edit_search);
        box.setText("黄金");
        // A keyboard's Done key sends its action with no key event.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Runs anything the editor action posted before the test checks that the page stays open
        // and keeps its text.
        idle();
        assertFalse(host.isFinishing());
        assertEquals("黄金", box.getText().toString());
    }

    /** The search page that the Quotes tab's search entry opens. */
    private static FragmentActivity openSearch() throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        idle();
        // main_tab_1 is the tag the Quotes tab's fragment gets once the tab is clicked.
        main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView()
                .findViewById(org.veltarel.finance.R.id.fl_search).performClick();
        // The search page is only recorded as a started intent, so the test builds it itself from
        // that intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        // The class is resolved by name from the intent, so the helper does not need to know which
        // activity hosts the search. visible() attaches the window so that the rows can be found
        // and clicked.
        FragmentActivity host = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(page.getComponent().getClassName()).asSubclass(FragmentActivity.class), page).setup().visible().get();
        idle();
        return host;
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
