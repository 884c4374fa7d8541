package org.veltarel.finance.quotes.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.google.android.material.tabs.TabLayout;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.widget.KLRootView;
import org.veltarel.finance.quotes.fragment.QuotesAnalyseFragment;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.quotes.list.fragment.QuotesTabTest;


/**
 * The detail page as a user reaches it: the Quotes tab, 贵金属, a row, the page started from the
 * row's intent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuotesTradeTest {

    /** The Quotes tab's test: its stand-ins, and its wait that hands the app's quote service intents on. */
    private final QuotesTabTest tab = new QuotesTabTest();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        tab.setUp();
    }

    @After
    public void tearDown() {
        // SettingData is one per process: the next test starts on the intraday chart again.
        SettingData.getInstance(RuntimeEnvironment.getApplication()).setKtype(101);
        tab.tearDown();
    }

    @Test
    public void aRowOpensThePageWithItsHeaderAndTimeChart() throws Exception {
        QuotesTradeActivity trade = openRow("现货黄金");
        // The header from GetQuotesDetail, the minutes of today's session from TimeChartV4 and config/12.
        tab.await(() -> trade.isGetConfigSucess && trade.candleEntries != null && trade.candleEntries.size() > 1 ? trade : null);
        assertEquals("现货黄金", trade.tv_titleTop.getText().toString());
        assertEquals(2385.91f, trade.candleEntries.get(trade.candleEntries.size() - 1).getClose(), 0.001f);
        // A live quote updates the last minute, or appends the next one.
        push(trade, "2390.00", System.currentTimeMillis());
        tab.await(() -> lastEntry(trade).getClose() == 2390.00f ? trade : null);
    }

    @Test
    public void aDayKLineShowsItsCandlesAndPagingBackLoadsOlderOnes() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        long first = trade.candleBeans.get(0).ts;
        // Dragged to its left end, the chart asks CandleStick for the bars before the first one.
        trade.candleChart.onDragLimitReached();
        tab.await(() -> trade.candleBeans.size() > 200 ? trade : null);
        assertTrue(trade.candleBeans.get(0).ts < first);
        assertEquals(first, trade.candleBeans.get(trade.candleBeans.size() - 200).ts);
    }

    @Test
    public void theIndicatorTabsAndATapOnTheChartSwitchTheIndicators() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        int kdj = Arrays.asList(trade.deputyIndicatorContents).indexOf("KDJ");
        tab(trade.option, kdj);
        assertEquals(2, trade.curDeputyIndicatorType);
        assertEquals(2, lastEntry(trade).getType());
        // A tap on the upper part of the chart moves the main indicator on by one.
        int main = Arrays.asList(trade.mainIndicatorContents).indexOf(IndicatorIdMapper.toIndicatorName(trade.curMainIndicatorType));
        String next = trade.mainIndicatorContents[(main + 1) % trade.mainIndicatorContents.length];
        tap(trade.candleChart, trade.candleChart.getWidth() / 2f, 5);
        tab.await(() -> IndicatorIdMapper.toIndicatorId(next) == trade.curMainIndicatorType ? trade : null);
    }

    @Test
    public void aLiveTickInsideTheDayBarReplacesItAndOnePastItAppendsABar() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        int bars = trade.candleBeans.size();
        push(trade, "2390.00", System.currentTimeMillis());
        // Today's bar takes the price; a tick of tomorrow opens a new bar.
        tab.await(() -> trade.candleBeans.get(bars - 1).close == 2390.00 ? trade : null);
        assertEquals(bars, trade.candleBeans.size());
        push(trade, "2391.50", System.currentTimeMillis() + 24 * 3600 * 1000L);
        tab.await(() -> trade.candleBeans.size() == bars + 1 ? trade : null);
        assertEquals(2391.50, trade.candleBeans.get(bars).close, 0.001);
    }

    @Test
    public void theFullScreenButtonOpensTheLandscapeKLine() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        trade.findViewById(R.id.tv_fullScreen).performClick();
        QuotesKChartActivity full = (QuotesKChartActivity) next(QuotesKChartActivity.class);
        tab.await(() -> full.candleBeans != null && full.candleBeans.size() == 200 ? full : null);
        assertEquals("现货黄金", ((TextView) full.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theAnalysisTabShowsTheAveragesAndIndicatorsOfItsPeriod() throws Exception {
        QuotesTradeActivity trade = openRow("现货黄金");
        RecyclerView averages = (RecyclerView) tab.await(() -> {
            for (Fragment f : trade.getSupportFragmentManager().getFragments()) {
                if (f instanceof QuotesAnalyseFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rc_analysis_avg);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
                }
            }
            return null;
        });
        // MA5 to MA120 and RSI and MACD from IntelligentAnalysis over the tab's bars.
        assertEquals(6, averages.getAdapter().getItemCount());
        RecyclerView indicators = ((View) averages.getParent()).findViewById(R.id.rc_analysis_technic);
        assertEquals(2, indicators.getAdapter().getItemCount());
    }

    @Test
    public void aDrawnSegmentStaysWithItsContractAndPeriod() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        QuotesKChartActivity full = drawingTools(trade);
        KLRootView tools = full.findViewById(R.id.cons_kline);
        drawSegment(tools);
        assertEquals(1, QuotePrefs.getInstance(full).getKlineDrawData("12", "6").size());
        full.finish();
        trade.finish();
        // Opened again from its row, the day K-line has it back; the week K-line has none.
        QuotesTradeActivity again = dayKLine(openRow("现货黄金"));
        tab.await(() -> again.drawLineDataManager.getLineDataList() != null && again.drawLineDataManager.getLineDataList().size() == 1 ? again : null);
        tab(again.scrollButton, Arrays.asList(again.strings).indexOf("周线"));
        tab.await(() -> again.currentType == 7 && again.candleBeans.size() > 0 && again.drawLineDataManager.getLineDataList() == null ? again : null);
    }

    @Test
    public void aDeletedSegmentStaysDeleted() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        QuotesKChartActivity full = drawingTools(trade);
        KLRootView tools = full.findViewById(R.id.cons_kline);
        View board = drawSegment(tools);
        float w = board.getWidth(), h = board.getHeight();
        int drawn = QuotePrefs.getInstance(full).getKlineDrawData("12", "6").size();
        // A tap on the segment selects it; its menu's delete removes it from the contract's saved lines.
        tap(full.findViewById(R.id.fl_chart), w * 3 / 8, h * 3 / 8);
        tools.findViewById(R.id.kl_single_menu).findViewById(R.id.tv_delete).performClick();
        assertEquals(drawn - 1, QuotePrefs.getInstance(full).getKlineDrawData("12", "6").size());
    }

    @Test
    public void aStraightUpDragOnTheKLineScrollsThePage() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        View bar = trade.findViewById(R.id.app_bar_layout);
        int top = bar.getTop();
        // A finger moving straight up from the chart's middle in small steps, in the page's coordinates.
        int[] page = new int[2], chart = new int[2];
        trade.mCoordinator.getLocationInWindow(page);
        trade.candleChart.getLocationInWindow(chart);
        float x = chart[0] - page[0] + trade.candleChart.getWidth() / 2f;
        float y = chart[1] - page[1] + trade.candleChart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        trade.mCoordinator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 50; i++) {
            trade.mCoordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 4 * i, 0));
        }
        trade.mCoordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, x, y - 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getTop() < top);
    }

    /** The landscape K-line that the bottom bar's draw button opens, once its drawing tools are shown. */
    private QuotesKChartActivity drawingTools(QuotesTradeActivity trade) throws Exception {
        trade.findViewById(R.id.ll_draw).performClick();
        QuotesKChartActivity full = (QuotesKChartActivity) next(QuotesKChartActivity.class);
        KLRootView tools = full.findViewById(R.id.cons_kline);
        tab.await(() -> tools.getVisibility() == View.VISIBLE && full.candleBeans != null && full.candleBeans.size() == 200 ? full : null);
        return full;
    }

    /** Draws a segment with the second tool from (w/4, h/2) to (w/2, h/4); a tap off it ends it. Returns the board. */
    private static View drawSegment(KLRootView tools) {
        ((RecyclerView) tools.findViewById(R.id.recycle_option)).getLayoutManager().findViewByPosition(1).performClick();
        View board = tools.findViewById(R.id.kl_chartView);
        tap(board, board.getWidth() / 4f, board.getHeight() / 2f);
        tap(board, board.getWidth() / 2f, board.getHeight() / 4f);
        tap(board, board.getWidth() * 0.9f, board.getHeight() * 0.9f);
        return board;
    }

    /** The page switched to the day K-line by its 日线 tab, once the candles are shown. */
    private QuotesTradeActivity dayKLine(QuotesTradeActivity trade) throws Exception {
        tab.await(() -> trade.isGetConfigSucess && trade.candleEntries != null ? trade : null);
        tab(trade.scrollButton, Arrays.asList(trade.strings).indexOf("日线"));
        return (QuotesTradeActivity) tab.await(() -> trade.currentType == 6 && trade.candleBeans != null
                && trade.candleBeans.size() == 200 && trade.candleChart.getCandleData() != null ? trade : null);
    }

    @Test
    public void theNextToolsTipStaysWhenPickedRightAfterALineIsDone() throws Exception {
        QuotesTradeActivity trade = dayKLine(openRow("现货黄金"));
        QuotesKChartActivity full = drawingTools(trade);
        KLRootView tools = full.findViewById(R.id.cons_kline);
        RecyclerView options = tools.findViewById(R.id.recycle_option);
        options.getLayoutManager().findViewByPosition(1).performClick();
        View board = tools.findViewById(R.id.kl_chartView);
        tap(board, board.getWidth() / 4f, board.getHeight() / 2f);
        // The segment's second point shows 已完成, which hides itself after 1.5 s.
        tap(board, board.getWidth() / 2f, board.getHeight() / 4f);
        options.getLayoutManager().findViewByPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The tip is the last view added to the page's root; the parallel line's tip stays until it is drawn.
        ViewGroup root = full.findViewById(R.id.rl_root);
        View tip = root.getChildAt(root.getChildCount() - 1);
        assertEquals("已选平行线", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // QuotePrefs is one per process: the segment saved here is not left to the next test.
        QuotePrefs.getInstance(full).saveKlineDrawData("12", "6", null);
    }

    private static void tab(TabLayout tabs, int index) {
        tabs.getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CandleEntry lastEntry(QuotesBaseActivity page) {
        List<CandleEntry> entries = page.candleChart.getCandleData().getDataSet().getEntries();
        return entries.get(entries.size() - 1);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A quote for the page's contract from the TCP stand-in, once the page's subscription has reached it.
     * The quote connection is one per process: it is handed this run's address, as the start-up does.
     */
    private void push(QuotesTradeActivity trade, String price, long time) throws Exception {
        FloatQuotesTcpHelper.startQuotesService(trade.getApplication(), "127.0.0.1:" + tab.standIns.quotes.port());
        Map<String, Object> quote = new HashMap<>();
        quote.put("id", trade.qid);
        quote.put("name", "现货黄金");
        quote.put("code", "XAU/USD");
        quote.put("nowPrice", price);
        quote.put("sell", price);
        quote.put("open", "2343.56");
        quote.put("top", "2397.15");
        quote.put("low", "2341.56");
        quote.put("updatetime", String.valueOf(time));
        tab.await(() -> tab.standIns.quotes.subscribedIds().contains(trade.qid) && tab.standIns.quotes.pushQuote(quote) > 0 ? trade : null);
    }

    /** The next activity the app started, of the given class, opened. */
    private static Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The 贵金属 tab's row named name, clicked, and the page its intent starts. */
    private QuotesTradeActivity openRow(String name) throws Exception {
        if (main == null) {
            main = QuotesTabTest.startToMain();
            main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        }
        View row = (View) tab.await(() -> {
            Fragment quotes = main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
            ViewPager pager = quotes == null || quotes.getView() == null ? null : quotes.getView().findViewById(R.id.pager);
            if (pager == null) {
                return null;
            }
            pager.setCurrentItem(2);
            Fragment metals = metals(quotes.getChildFragmentManager());
            return metals == null ? null : rowOf(metals.getView(), name);
        });
        row.performClick();
        return (QuotesTradeActivity) next(QuotesTradeActivity.class);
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
}
