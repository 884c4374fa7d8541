package org.veltarel.finance.quotes.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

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
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.list.fragment.QuotesTabTest;

import start.StandIns;

/**
 * The detail page as a user reaches it: the Quotes tab, 贵金属, a row, the page started from the
 * row's intent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuotesTradeTest {

    private StandIns standIns;
    private ActivityController<QuotesTradeActivity> page;
    private String state;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void aRowOpensThePageWithItsHeaderAndTimeChart() throws Exception {
        QuotesTradeActivity trade = openRow("现货黄金");
        // The header from GetQuotesDetail, the minutes of today's session from TimeChartV4 and config/12.
        await(() -> trade.isGetConfigSucess && trade.candleEntries != null && trade.candleEntries.size() > 1 ? trade : null);
        assertEquals("现货黄金", trade.tv_titleTop.getText().toString());
        assertEquals(2385.91f, trade.candleEntries.get(trade.candleEntries.size() - 1).getClose(), 0.001f);
    }

    /** The 贵金属 tab's row named name, clicked, and the page its intent starts. */
    private QuotesTradeActivity openRow(String name) throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        View row = (View) await(() -> {
            Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
            ViewPager pager = quotes == null || quotes.getView() == null ? null : quotes.getView().findViewById(R.id.pager);
            if (pager == null) {
                return null;
            }
            pager.setCurrentItem(2);
            Fragment metals = metals(quotes.getChildFragmentManager());
            state = "page " + metals;
            return metals == null ? null : rowOf(metals.getView(), name);
        });
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        page = Robolectric.buildActivity(QuotesTradeActivity.class, intent).setup();
        return page.get();
    }

    /** The shown 贵金属 page of the Quotes tab. */
    private static Fragment metals(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            Fragment page = f.getView() != null && f.getArguments() != null && "贵金属".equals(f.getArguments().getString("TYPE_NAME"))
                    ? f : f.isAdded() ? metals(f.getChildFragmentManager()) : null;
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** The list row showing the name, if one is shown. */
    private static View rowOf(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view.getParent() == null ? null : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    interface Probe {
        Object get() throws Exception;
    }

    /** Runs the main looper until the probe gives a value, for up to 10 s. */
    private Object await(Probe probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out: " + state);
    }
}
