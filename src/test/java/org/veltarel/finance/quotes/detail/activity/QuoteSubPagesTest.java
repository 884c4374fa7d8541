/*
 * Reuses QuotesTabTest for its StandIns and its await, and opens the gold detail page through the
 * message router. It then moves between the page and each sub-page by driving ActivityControllers
 * by hand. leave stops the page and builds the sub-page from the intent that was started, and
 * backTo destroys the sub-page and resumes the page. The page controller and the last sub-page
 * controller are fields, so openDetail must come first and each leave must be followed by a
 * backTo. Settings are kept once per process, so tests that change them put them back in finally
 * blocks.
 */
package org.veltarel.finance.quotes.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.android.volley.VolleyError;
import com.veltarel.convenience.ui.QuoteRemindHomeFragment;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.view.CommonRightIconEditView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ellalix.router.MessageRouter;
import org.ellalix.widget.GKDTabLayout;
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
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.config.activity.SettingGlodenSectionActivity;
import org.veltarel.finance.quotes.config.activity.SettingIndicatorActivity;
import org.veltarel.finance.quotes.config.activity.SettingIndicatorDetailActivity;
import org.veltarel.finance.quotes.list.fragment.QuotesTabTest;
import org.veltarel.finance.quotes.list.weidget.helper.ItemTouchAdapter;
import org.veltarel.finance.quotes.presenter.GainVolPresenter;
import org.veltarel.finance.quotes.view.BbrView;
import org.veltarel.finance.util2.ChartPeriodUtils;


/**
 * The detail page's sub-pages, each opened from the page's own button, menu or chart as a user
 * does, and what they change on the page when it is shown again; the one-product sentiment.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuoteSubPagesTest {

    /** The Quotes tab's test: its stand-ins and its wait. */
    private final QuotesTabTest tab = new QuotesTabTest();
    /**
     * The detail page's controller, set by openDetail and driven by leave and backTo.
     */
    private ActivityController<QuotesTradeActivity> page;

    @Before
    public void setUp() throws Exception {
        // Delegates to the tab test, so both share the same StandIns and the same wait.
        tab.setUp();
    }

    @After
    public void tearDown() {
        tab.tearDown();
    }

    @Test
    public void anIndicatorSwitchedOffLeavesTheSubChartTabs() throws Exception {
        QuotesTradeActivity trade = openDetail();
        // The names of the sub-chart indicator tabs on the page.
        List<String> before = tabs(trade.option);
        assertTrue(before.contains("KDJ"));
        // The sub-chart list as stored before the change, put back in the finally block.
        List<IndicatorCacheBean> kept = QuotePrefs.getInstance(trade).getDeputyIndicatorsCache();
        try {
            trade.findViewById(R.id.iv_setting).performClick();
            Activity settings = leave(SettingIndicatorActivity.class);
            ((Switch) row(settings, 2).findViewById(R.id.switch_indicator)).setChecked(false);
            // Leaves the settings through the title bar's back icon, as a user would.
            settings.findViewById(R.id.public_tb_tv_icon1_left).performClick();
            // Switching off the row of type 2 must remove exactly the KDJ tab and leave the other
            // tabs in their order.
            backTo();
            List<String> after = new ArrayList<>(before);
            after.remove("KDJ");
            assertEquals(after, tabs(trade.option));
        } finally {
            // The quote settings are one per process: the next test gets KDJ back.
            QuotePrefs.getInstance(trade).saveDeputyIndicatorsCache(kept);
        }
    }

    @Test
    public void anEditedMacdPeriodAndTheResetRecomputeTheChart() throws Exception {
        QuotesTradeActivity trade = dayKLineWithMacd();
        // A copy of the last candle's MACD values before any edit.
        float[] before = lastMacd(trade);
        trade.findViewById(R.id.iv_setting).performClick();
        Activity settings = leave(SettingIndicatorActivity.class);
        // The MACD row of the sub-chart list: its gear opens the parameter page.
        row(settings, 1).findViewById(R.id.tv_go_setting).performClick();
        // The settings list is kept so it can be brought back once the parameter page closes.
        ActivityController<?> list = shown;
        // The gear starts the parameter page from the list, not from the detail page, so open is
        // used and the detail page stays stopped.
        Activity macd = open(SettingIndicatorDetailActivity.class, next());
        ((EditText) macd.findViewById(R.id.lin_indicator_1).findViewById(R.id.m_trade_et_input)).setText("5");
        // OK must close the parameter page, as the next check asserts.
        macd.findViewById(R.id.btn_ok).performClick();
        assertTrue(macd.isFinishing());
        // The parameter page is closed before the list is restarted, the same order backTo uses.
        shown.pause().stop().destroy();
        // Back from the list to the page.
        shown = list.restart().start().resume();
        // The list is then left as in the first test, so backTo closes it and resumes the detail
        // page.
        settings.findViewById(R.id.public_tb_tv_icon1_left).performClick();
        backTo();
        // await returns the lambda's first non-null value; changed gives the values only once they
        // differ, so edited holds the recomputed MACD.
        float[] edited = (float[]) tab.await(() -> changed(lastMacd(trade), before));
        // Reset to defaults from the list's foot: the first values come back.
        trade.findViewById(R.id.iv_setting).performClick();
        settings = leave(SettingIndicatorActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_indicator);
        // The reset button is in the list's last row, which must be scrolled into view before the
        // layout manager can return it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1).findViewById(R.id.btn_reset_all).performClick();
        // Reset closes the settings page right away, with no back tap.
        assertTrue(settings.isFinishing());
        backTo();
        // Waits until the MACD values equal the first ones again.
        tab.await(() -> Arrays.equals(lastMacd(trade), before) ? before : null);
        // With a delta of zero, edited[0] must differ from before[0] exactly, so the edit did
        // change the values that the reset brought back.
        assertNotEquals(before[0], edited[0], 0f);
    }

    @Test
    public void theGoldenSectionIconOpensItsPageAndItsLinesAreDrawn() throws Exception {
        QuotesTradeActivity trade = dayKLineWithMacd();
        // dragBounds holds the golden-section icon's rectangle; it is checked after a draw to be
        // non-empty.
        Rect icon = ((ChartTouchListener) trade.candleChart.getTouchListener()).dragBounds;
        // The icon is placed where the chart draws it.
        View chart = trade.candleChart;
        // Draws the chart into a bitmap of its own size so its draw code runs and places the icon.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(icon.isEmpty());
        // A down and an up event at the icon's centre open the golden section page.
        tap(chart, icon.centerX(), icon.centerY());
        Activity golden = leave(SettingGlodenSectionActivity.class);
        ((Switch) golden.findViewById(R.id.sw_gkd_form_end)).setChecked(true);
        // The setting button must save the choice and close the page, as the next check asserts.
        golden.findViewById(R.id.btn_setting).performClick();
        assertTrue(golden.isFinishing());
        backTo();
        try {
            // The default five ratios between the chart's high and low, and those two.
            CandleDataSet set = trade.candleChart.getCandleData().getCandleDataSet();
            tab.await(() -> set.extraFloats.length == 7 ? set : null);
            // The first line's label is shown with three decimals.
            assertEquals("1.000", set.extraLabels[0]);
        } finally {
            // The golden section flag is kept per product qid; it is cleared so the next test
            // starts with it off.
            Preferences.getInstance(trade).setGoldenSectionShown(false, trade.qid);
        }
    }

    @Test
    public void aReorderedLabelMovesItsTabOnThePage() throws Exception {
        QuotesTradeActivity trade = openDetail();
        // The main period tabs in their default order.
        assertEquals(Arrays.asList("分时", "日线", "周线", "月线"), tabs(trade.scrollButton));
        // The first tap shows the last chosen more label's period, the next one opens the more list.
        trade.cl_more.performClick();
        // Idling between the taps lets the first tap's period switch finish before the list is
        // opened.
        idle();
        trade.cl_more.performClick();
        // The more list is a popup window, and its edit entry opens the label page.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_edit).performClick();
        Activity labels = leave(CustomLableActivity.class);
        // A drag of 月线 onto 日线 in the main grid.
        RecyclerView grid = labels.findViewById(R.id.rv_grid);
        ((ItemTouchAdapter) grid.getAdapter()).onItemMove(3, 1);
        try {
            labels.findViewById(R.id.public_tb_tv_icon1_left).performClick();
            backTo();
            // Moving position 3 to position 1 puts the monthly tab second and shifts the two tabs
            // after it one place right.
            assertEquals(Arrays.asList("分时", "月线", "日线", "周线"), tabs(trade.scrollButton));
        } finally {
            // null clears the custom label order, so the next test gets the default tabs.
            QuotePrefs.getInstance(trade).setCustomLabel(null);
        }
    }

    @Test
    public void theColourRowFlipsThePricesAndTheReminderOpensTheProductsReminders() throws Exception {
        QuotesTradeActivity trade = openDetail();
        TextView margin = trade.curQuoteLayout.findViewById(R.id.tv_margin);
        // The text colour before the change; only a change is asserted, not which colour is used.
        int before = margin.getCurrentTextColor();
        try {
            trade.bottomView.findViewById(R.id.layout_setting).performClick();
            Activity colours = leave(EmptyActivity.class);
            // Picking green must close the colour page, as the next check asserts.
            colours.findViewById(R.id.fm_color_green).performClick();
            assertTrue(colours.isFinishing());
            backTo();
            tab.await(() -> margin.getCurrentTextColor() != before ? margin : null);
        } finally {
            // SettingData is one per process: give the next test the default back.
            SettingData.getInstance(trade).setColor(true);
        }
        // Signed out, the reminder button asks for a sign-in first, then opens the product's reminders.
        trade.bottomView.findViewById(R.id.lly_remind).performClick();
        Activity sign = leave(SignActivity.class);
        ((CheckBox) sign.findViewById(com.veltarel.sign.R.id.checkbox)).setChecked(true);
        ((CommonRightIconEditView) sign.findViewById(com.veltarel.sign.R.id.et_login_account)).setInputText("alice");
        ((EditText) sign.findViewById(com.veltarel.sign.R.id.et_login_password)).setText("secret1");
        sign.findViewById(com.veltarel.sign.R.id.cc_btn_login).performClick();
        // After sign-in the reminder page starts without another tap; await polls until an intent
        // appears.
        Intent remind = (Intent) tab.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The reminders open in an EmptyActivity whose extras name the fragment class and the
        // product's qid.
        assertEquals(QuoteRemindHomeFragment.class.getName(), remind.getStringExtra("fragmentName"));
        assertEquals(trade.qid, remind.getStringExtra("qid"));
        // Building it checks that the page starts from that intent.
        open(EmptyActivity.class, remind);
    }

    @Test
    public void aProductsGainStaysWhenItsExchangeRecordsAnsweredFirstEmpty() throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        // The presenter of the one-product sentiment page (TradeVolPercentFragment), whose rows
        // can't be drawn: QTradeVolPercentView parses a blanked colour.
        GainVolPresenter presenter = new GainVolPresenter(main.getApplication());
        // Each showBbrList answer is collected in order, so the first list answers loadDeferAndVol
        // and the second answers loadGainVol.
        List<ArrayList<BBRBean>> lists = new ArrayList<>();
        BbrView page = new BbrView() {
            @Override
            public void showBbrList(ArrayList<BBRBean> list) {
                lists.add(list);
            }

            @Override
            public void showError(VolleyError error) {
            }
        };
        // Attached before loading, so the presenter has a view to deliver to.
        presenter.attachView(page);
        // The stand-in keeps no exchange records (TimeChartExtention), so that list comes back empty.
        presenter.loadDeferAndVol("24");
        // Waits for the first answer before sending the second request, so the two answers cannot
        // arrive out of order.
        tab.await(() -> lists.size() == 1 ? lists : null);
        presenter.loadGainVol("24");
        tab.await(() -> lists.size() == 2 ? lists : null);
        // The first row of the gain answer: bullNum 21, bearNum 79 and iskd 1 must survive the
        // earlier empty answer.
        BBRBean gain = lists.get(1).get(0);
        assertEquals(Arrays.asList("21", "79", 1), Arrays.asList(gain.bullNum, gain.bearNum, gain.iskd));
    }

    /** The gold page, opened as the app's quote route opens a product. */
    private QuotesTradeActivity openDetail() throws Exception {
        // Dispatches the quote route with the main activity and product argument "12"; the route
        // starts the detail activity, whose intent next() takes.
        MessageRouter.getInstance().dispatch(369098767, QuotesTabTest.startToMain(), "12");
        page = Robolectric.buildActivity(QuotesTradeActivity.class, next()).setup();
        QuotesTradeActivity trade = page.get();
        // The page is usable only once it has its product bean.
        tab.await(() -> trade.bean != null ? trade : null);
        return trade;
    }

    private QuotesTradeActivity dayKLineWithMacd() throws Exception {
        QuotesTradeActivity trade = openDetail();
        // Tabs are selected by label, not by fixed index, so a changed order still finds them.
        trade.scrollButton.selectTab(tabs(trade.scrollButton).indexOf("日线"));
        // MACD on the sub chart, by its tab.
        trade.option.selectTab(tabs(trade.option).indexOf("MACD"));
        // Waits until the candles have entries, the sub-chart type is 1 and the period is the
        // daily one; a tab click alone does not mean the data has arrived.
        tab.await(() -> {
            CandleData data = trade.candleChart.getCandleData();
            return data != null && data.getCandleDataSet().getEntryCount() > 0 && trade.curDeputyIndicatorType == 1
                    && trade.currentType == ChartPeriodUtils.labelToPeriod("日线") ? trade : null;
        });
        return trade;
    }

    private static float[] lastMacd(QuotesTradeActivity trade) {
        CandleDataSet set = trade.candleChart.getCandleData().getCandleDataSet();
        // Cloned, so later redraws cannot change the values being compared.
        return set.getEntryAt(set.getEntryCount() - 1).getExtraValues().clone();
    }

    private static float[] changed(float[] now, float[] before) {
        // Returns null while the values are unchanged, so await keeps polling.
        return Arrays.equals(now, before) ? null : now;
    }

    /** The row of a sub-chart indicator, after the list's title, the main ones and its own title. */
    private static View row(Activity settings, int type) {
        QuotePrefs prefs = QuotePrefs.getInstance(settings);
        List<IndicatorCacheBean> deputy = prefs.getDeputyIndicatorsCache();
        // Stays -1 when the type is not in the list, and findViewByPosition then returns null.
        int position = -1;
        for (int i = 0; i < deputy.size(); i++) {
            if (deputy.get(i).type == type) {
                // For example, with three main indicators the list title is at 0, the main rows at
                // 1 to 3, the sub-chart title at 4, and the first sub-chart row at 3 + 2 + 0 = 5.
                position = prefs.getMainIndicatorsCache().size() + 2 + i;
            }
        }
        RecyclerView rows = settings.findViewById(R.id.rv_indicator);
        // Scrolling and then idling lays out the row, so the layout manager can return its view.
        rows.scrollToPosition(position);
        idle();
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> tabs(GKDTabLayout strip) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getTabCount(); i++) {
            // Each tab's name is read from the text view in its custom view.
            names.add(((TextView) strip.getTabAt(i).getCustomView().findViewById(R.id.tb_text)).getText().toString());
        }
        return names;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the chart sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The controller of the sub-page opened last. */
    private ActivityController<?> shown;

    private Activity open(Class<? extends Activity> cls, Intent intent) {
        shown = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return (Activity) shown.get();
    }

    /** The detail page left for the sub-page its button started. */
    private Activity leave(Class<? extends Activity> cls) {
        // The page stays created while the sub-page runs, as when one activity is started over
        // another.
        page.pause().stop();
        return open(cls, next());
    }

    /** The sub-page closed, the detail page shown again. */
    private void backTo() {
        // The sub-page is destroyed before the page resumes, the same order as a finish and
        // return.
        shown.pause().stop().destroy();
        page.restart().start().resume();
        idle();
    }

    private static Intent next() {
        // Takes the intent out of the started queue, so each call gets the next activity started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
