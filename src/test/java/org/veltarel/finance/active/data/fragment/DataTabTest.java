/*
 * Each test clicks through the app from its start under Robolectric, then waits on two pollers.
 * await searches the activity's nested fragment managers until a fragment of the wanted class has
 * a view. waitForText reads that view's visible texts until a given label appears. texts wraps
 * every TextView's text in pipes, so a check like contains("|x|") matches a whole label and never
 * a part of a longer one. A click that starts an activity is taken from the application shadow as
 * an Intent, and that Intent is rebuilt as an EmptyActivity to look inside.
 */
package org.veltarel.finance.active.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltarel.data.fragment.CalendarIntroduceFragment;
import com.veltarel.data.fragment.DataEconomicIndicatorsFragment;
import com.veltarel.data.fragment.InnerRateDecisionFragment;
import com.veltarel.data.fragment.DataPositionReportFragment;
import com.veltarel.data.fragment.DataWorldCentralBanksFragment;
import com.veltarel.data.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ellalix.widget.GKDTabLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.RuntimeEnvironment;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.quotes.list.fragment.QuotesTabTest;

import start.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: the Data tab's report page (type "10") and the data container, whose
 * tabs switch between the central-bank page (typeId "1026"), where a card's 介绍 opens its
 * introduction, and the default country's economic indicators; the home tab's position section lists the stand-in's ETF rows and
 * a row opens its data page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DataTabTest {

    /**
     * A fresh instance for every test. setUp starts it with the application package name and
     * tearDown stops it.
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
    public void dataTabPagesShowTheCardsOfTheirPages() throws Exception {
        // QuotesTabTest.startToMain supplies the MainActivity once it is up; both tests start from
        // there.
        MainActivity main = QuotesTabTest.startToMain();
        // Ids on the main screen come from the app module's R. Ids inside the data fragments come
        // from com.veltarel.data.R.
        main.findViewById(org.veltarel.finance.R.id.main_tab_data).performClick();
        Fragment report = await(main, InnerRateDecisionFragment.class);
        // The result is a snapshot taken when the label first appeared, and the asserts below
        // check that snapshot. Cards that load later are not seen.
        String reportTexts = waitForText(report, "CFTC黄金持仓");
        assertTrue(reportTexts, reportTexts.contains("SPDR黄金ETF持仓"));
        // Cards of other pages stay out.
        assertFalse(reportTexts, reportTexts.contains("主要央行利率"));

        // The container (the 经济指标 tab) names its pages; a tap on a title shows that page.
        Fragment dataTab = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        ((GKDTabLayout) dataTab.getView().findViewById(org.veltarel.finance.R.id.news_tab)).getTabAt(1).view.performClick();
        // DataContainFragment is not imported, so it resolves in this package. await finds it even
        // though it sits inside the fragment tagged main_tab_3, because find descends into child
        // managers.
        Fragment container = await(main, DataContainFragment.class);
        GKDTabLayout tabs = container.getView().findViewById(R.id.gkd_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab titles are read from each tab's custom view, not from the tab's own text.
            titles.add(QuotesTabTest.firstText(tabs.getTabAt(i).getCustomView()));
        }
        assertEquals(Arrays.asList("数据", "全球央行", "经济指标"), titles);
        // Index 1 is 全球央行 in the order asserted just above.
        tabs.getTabAt(1).view.performClick();
        Fragment banks = await(main, DataWorldCentralBanksFragment.class);
        String bankTexts = waitForText(banks, "主要央行利率");
        // The report card's absence shows that the page really switched and did not just add the
        // bank page to the report.
        assertFalse(bankTexts, bankTexts.contains("CFTC黄金持仓"));
        // A card's 介绍 opens its indicator's introduction.
        ArrayList<View> intro = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains 介绍,
        // ignoring case. Only the first card's match is clicked.
        banks.getView().findViewsWithText(intro, "介绍", View.FIND_VIEWS_WITH_TEXT);
        intro.get(0).performClick();
        // Robolectric records the started activity instead of launching it, and
        // getNextStartedActivity takes that Intent off the queue.
        Intent introPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the introduction
        // fragment gets a view that await can find.
        FragmentActivity introduce = Robolectric.buildActivity(EmptyActivity.class, introPage).setup().get();
        waitForText(await(introduce, CalendarIntroduceFragment.class), "联邦基金利率目标区间");

        // Economic indicators: the default country's indicators under their type.
        tabs.getTabAt(2).view.performClick();
        // Index 2 is the 经济指标 tab.
        String economicTexts = waitForText(await(main, DataEconomicIndicatorsFragment.class), "失业率");
        assertTrue(economicTexts, economicTexts.contains("|就业|") && economicTexts.contains("|初请失业金人数|"));
        assertFalse(economicTexts, economicTexts.contains("欧洲央行利率决议"));
    }

    @Test
    public void homeTabPositionsListTheEtfRowsAndARowOpensItsDataPage() throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        // No tab is clicked here: the position section belongs to the tab shown at start.
        DataPositionReportFragment positions = await(main, DataPositionReportFragment.class);
        // The first area's rows (GetETFListAll on JIN_HOST), with their latest values.
        String texts = waitForText(positions, "iShares黄金ETF");
        assertTrue(texts, texts.contains("|SPDR黄金ETF|") && texts.contains("|834.79|"));
        RecyclerView rows = positions.getView().findViewById(R.id.rv_position);
        // The count is read after waitForText, when the list has arrived.
        assertEquals(2, rows.getAdapter().getItemCount());

        // getChildAt(0) is the first row that has been laid out. The looper idling inside
        // waitForText has already run that layout.
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row passes its data page's id in the type_key_id extra, here "1025".
        assertEquals("1025", page.getStringExtra("type_key_id"));
        FragmentActivity detail = Robolectric.buildActivity(EmptyActivity.class, page).setup().get();
        // RateDecisionFragment is not imported, so it resolves in this package. It is looked for
        // in the new activity, not in main.
        waitForText(await(detail, RateDecisionFragment.class), "SPDR黄金ETF持仓");
    }

    /** The first fragment of the type in the activity's fragment tree, once there is one. */
    private static <F extends Fragment> F await(FragmentActivity activity, Class<F> type) throws InterruptedException {
        // At most 100 rounds. Each round advances the looper 100 ms and sleeps 30 ms of real time,
        // so other threads get about 3 s in total before the test fails.
        for (int i = 0; i < 100; i++) {
            // idleFor moves the looper clock forward, so posts that were delayed by up to 100 ms
            // run within the round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            F found = find(activity.getSupportFragmentManager().getFragments(), type);
            // A fragment that is added but has not built its view yet is passed over until a later
            // round.
            if (found != null && found.getView() != null) {
                return found;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first: each fragment is checked before its children, in the manager's order. The first
     * match wins, and the result is null when nothing matches.
     */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // getChildFragmentManager throws on a fragment that has no host, so the search
            // descends only into fragments that are added.
            F child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The fragment's visible texts once one of them is the given text. */
    static String waitForText(Fragment fragment, String text) throws InterruptedException {
        // Keeps the last texts read, so the failure message shows what was on screen.
        String texts = "";
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The view is read again each round, since the fragment may not have had one when
            // polling began.
            texts = texts(fragment.getView(), new StringBuilder()).toString();
            if (texts.contains("|" + text + "|")) {
                return texts;
            }
            Thread.sleep(30);
        }
        throw new AssertionError(text + " not shown; texts: " + texts);
    }

    /**
     * Walks the tree depth-first. A view that is INVISIBLE or GONE cuts off its whole subtree. For
     * example, a visible "A" beside a GONE group holding "B" gives "|A|". Buttons and EditTexts
     * count too, since they extend TextView.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.append('|').append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
