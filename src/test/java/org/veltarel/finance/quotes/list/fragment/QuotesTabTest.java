/*
 * Runs the app under Robolectric from the splash screen to the main screen and checks the Quotes
 * tab. The tab names come from the quote types. Price-header taps reorder the 贵金属 list, and a row
 * opens the detail page. Quotes pushed over the socket or handed straight to the push subscriber
 * redraw their rows, and the colour setting flips the up and down colours. The 自选 list's late
 * batch answer still reaches the cache, the adapter draws its rows and footer, and the Data tab's
 * gain list fills. Tests poll through await, which runs the main looper and passes started
 * QuotesService intents to a Robolectric-built service. The state field holds the last observed
 * value for await's timeout message, and the static shown field tracks the controller of the
 * activity opened last.
 */
package org.veltarel.finance.quotes.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnolin.finance.mvp.BaseFragment;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.ellalix.cache.BasePreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.CacheData;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.loading.activity.SplashActivity;
import org.veltarel.finance.loading.launcher.LauncherAgreementActivity;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.detail.fragment.QuoteColorSettingFragment;
import org.veltarel.finance.quotes.list.adapter.grid.QuotesListAdapter;
import org.veltarel.finance.quotes.list.presenter.BaseQuotesPresenter;
import org.veltarel.finance.quotes.fragment.TradeVolGainFragment;
import org.veltarel.finance.quotes.fragment.TradeVolMainFragment;
import org.veltarel.finance.util.ActivityLauncher;

import server.Endpoint;
import start.StandIns;

/**
 * From the program's start to the Quotes tab: the types from getQuoteTypes as tabs after 自选, one
 * type's quotes sorted by the price header, and a row opening the detail page with its id.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QuotesTabTest {

    /**
     * Public so that the tests can reach its http and quotes members; it is restarted for every
     * test.
     */
    public StandIns standIns;
    /**
     * Built lazily by relayServices the first time the app starts QuotesService, and destroyed in
     * tearDown.
     */
    private ServiceController<QuotesService> service;
    /**
     * Probes write what they last saw here, so a timed-out await reports it instead of a bare
     * failure.
     */
    private String state;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        // service stays null in tests where the app never started QuotesService.
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    @Test
    public void typesAsTabsOneTypeSortedAndARowOpensItsDetail() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        AllQuotesFragment all = (AllQuotesFragment) await(() -> child(main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_1"), AllQuotesFragment.class));
        TabLayout tabs = all.getView().findViewById(R.id.segment_button);
        // The tab count only reaches 5 once the types have arrived, so the test waits for it
        // before reading the names.
        await(() -> tabs.getTabCount() == 5 ? tabs : null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(firstText(tabs.getTabAt(i).getCustomView()));
        }
        assertEquals(Arrays.asList("自选", "外汇", "贵金属", "指数", "商品"), names);

        // 贵金属 sits at index 2 of that list, the page openMetals selects.
        QuoteFragment metals = openMetals(all);
        // Two taps on the price header sort by price, lowest first.
        View priceHeader = metals.getView().findViewById(R.id.ll_price_sort);
        priceHeader.performClick();
        // The first tap puts id 12 on top. The second tap puts 13 on top and 12 last, which gives
        // the full order checked below.
        await(() -> "12".equals(metals.adapter.getData().get(0).id) ? metals : null);
        priceHeader.performClick();
        await(() -> "13".equals(metals.adapter.getData().get(0).id) ? metals : null);
        assertEquals(Arrays.asList("13", "33302", "33301", "12"), ids(metals.adapter.getData()));

        // A row opens the detail page with its id, which shows that contract.
        View row = metals.quoteList.getLayoutManager().findViewByPosition(1);
        metals.onItemClick(row);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuotesTradeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", detail.getStringExtra("id"));
        // Building the detail activity from the captured intent checks that the id actually loads
        // the contract and sets the title.
        Activity page = open(QuotesTradeActivity.class, detail);
        await(() -> "现货白银".equals(firstText(page.findViewById(R.id.public_tb_tv_title))) ? page : null);
    }

    @Test
    public void aQuotePushedForAShownIdChangesThatRow() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        QuoteFragment metals = openMetals((AllQuotesFragment) await(() -> child(main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_1"), AllQuotesFragment.class)));
        // The quote connection is one per process and may still point at an earlier run's stand-in:
        // hand the service this run's address, as the start-up does.
        FloatQuotesTcpHelper.startQuotesService(main.getApplication(), "127.0.0.1:" + standIns.quotes.port());
        // Pushing before the app has subscribed to 12 would be lost, so the test waits until the
        // quotes server reports the subscription.
        await(() -> standIns.quotes.subscribedIds().contains("12") ? metals : null);
        // The + 1 skips the non-quote row at position 0. If 12 is at data index 3, its row is at
        // layout position 4.
        int position = ids(metals.adapter.getData()).indexOf("12") + 1;
        // A quote with a short order book, as the server sends them: two buy prices, one count.
        Map<String, Object> quote = fields("id", "12", "name", "现货黄金", "nowPrice", "2401.25", "sell", "2401.25");
        quote.put("buyPairPrice", Arrays.asList("2400.95", "2400.90"));
        quote.put("buyPaircount", Arrays.asList("3"));
        // The adapter ignores pushes for 2 s after the list was set: push until the row shows it.
        await(() -> {
            // Each retry sends the quote again. A non-positive result from pushQuote fails the
            // test at once instead of waiting for the timeout.
            assertTrue(standIns.quotes.pushQuote(quote) > 0);
            View row = metals.quoteList.getLayoutManager().findViewByPosition(position);
            state = row == null ? "no row" : firstText(row.findViewById(R.id.tv_sell_price));
            return "2401.25".equals(state) ? row : null;
        });
    }

    @Test
    public void twoQuotesPushedBeforeTheMainThreadRunsBothReachTheirRows() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        QuoteFragment metals = openMetals((AllQuotesFragment) await(() -> child(main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_1"), AllQuotesFragment.class)));
        // The presenter's subscriber, which the push thread hands each quote to.
        Object pusher = field(field(metals, BaseFragment.class, "presenter"), BaseQuotesPresenter.class, "pusher");
        Object subscriber = field(pusher, FloatQuotesTcpHelper.class, "subscriber");
        // getMethod only finds a public handleData(String). setAccessible is still needed when the
        // subscriber's own class is not public.
        Method handleData = subscriber.getClass().getMethod("handleData", String.class);
        handleData.setAccessible(true);
        // Gold and silver arrive together while the main looper waits; the adapter ignores pushes
        // for 2 s after the list was set, so push until the rows show them.
        await(() -> {
            // Both calls run on the test thread before the looper is idled, so any main-thread
            // work they post waits in the queue together.
            handleData.invoke(subscriber, "{\"id\":\"12\",\"name\":\"现货黄金\",\"nowPrice\":\"2401.25\"}");
            handleData.invoke(subscriber, "{\"id\":\"13\",\"name\":\"现货白银\",\"nowPrice\":\"29.75\"}");
            // Only now are the queued updates run. The probe then needs both prices in their rows,
            // for example "2401.25 29.75".
            shadowOf(Looper.getMainLooper()).idle();
            state = priceText(metals, "12") + " " + priceText(metals, "13");
            return "2401.25 29.75".equals(state) ? metals : null;
        });
    }

    private static String priceText(QuoteFragment list, String id) {
        // Uses the same + 1 offset as the push test; a row that is scrolled out or not yet laid
        // out reads as "no row".
        View row = list.quoteList.getLayoutManager().findViewByPosition(ids(list.adapter.getData()).indexOf(id) + 1);
        return row == null ? "no row" : firstText(row.findViewById(R.id.tv_sell_price));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only in the named class, so callers pass the class that declares
        // the field rather than the owner's runtime class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theColourPageFlipsTheUpAndDownColoursOfTheRows() throws Exception {
        MainActivity main = startToMain();
        // Captured right after start-up, when shown is still MainActivity's controller. The later
        // open for the colour page replaces shown.
        ActivityController<?> mainPage = shown;
        main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
        QuoteFragment metals = openMetals((AllQuotesFragment) await(() -> child(main.getSupportFragmentManager()
                .findFragmentByTag("main_tab_1"), AllQuotesFragment.class)));
        int red = main.getResources().getColor(R.color.public_red_text_color);
        int green = main.getResources().getColor(R.color.public_green_text_color);
        // Gold (12) is up on its last close, silver (13) down: red up by default.
        assertEquals(Arrays.asList(red, green), Arrays.asList(priceColour(metals, "12"), priceColour(metals, "13")));
        try {
            ActivityLauncher.launchFragment(main, QuoteColorSettingFragment.class.getName());
            Activity page = open(EmptyActivity.class, next());
            // Picking the green option must finish the colour page by itself, which is asserted
            // next.
            page.findViewById(R.id.fm_color_green).performClick();
            assertTrue(page.isFinishing());
            // The rows only take the new colour after MainActivity goes through pause and resume.
            mainPage.pause().resume();
            // After the flip, gold, which is up, turns green while silver, which is down, stays
            // red, as the next line checks.
            await(() -> priceColour(metals, "12") == green ? metals : null);
            assertEquals(red, priceColour(metals, "13"));
        } finally {
            // SettingData is one per process: give the next test the default back.
            SettingData.getInstance(main).setColor(true);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCustomListsQuotesAnsweredAfterTheAppIsLeftAreStillKept() throws Exception {
        MainActivity main = startToMain();
        ActivityController<?> mainPage = shown;
        // The 自选 list's batch request is held until the user has left the app; its answer then
        // carries a mark.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // The endpoint handed back by on is what the wrapper calls for the real answer, and what
        // finally puts back.
        Endpoint batch = standIns.http.on("GetBatchQuotes", null);
        standIns.http.on("GetBatchQuotes", call -> {
            Object answer = batch.answer(call);
            // Only the first batch request marked as coming from AllQuotesCustomFragment is held.
            // Later requests and other callers are answered at once and left unchanged.
            if ("AllQuotesCustomFragment".equals(call.param("from")) && asked.getCount() > 0) {
                asked.countDown();
                // This wait runs on the server's request thread while await keeps the main looper
                // moving. It gives up after 10 s even if left is never released.
                left.await(10, TimeUnit.SECONDS);
                // Renaming every quote in the held answer marks it, so the cache check below can
                // only pass on data from this late reply.
                for (Map<String, Object> quote : (List<Map<String, Object>>) ((Map<String, Object>) answer).get("data")) {
                    quote.put("name", "late");
                }
            }
            return answer;
        });
        try {
            main.findViewById(org.veltarel.finance.R.id.main_tab_quote).performClick();
            await(() -> asked.getCount() == 0 ? asked : null);
            Fragment custom = child(child(main.getSupportFragmentManager().findFragmentByTag("main_tab_1"),
                    AllQuotesFragment.class), AllQuotesCustomFragment.class);
            // The activity is destroyed before the answer is released, so the reply lands after
            // the user has left.
            mainPage.pause().stop().destroy();
            assertNull(custom.getActivity());
            // Only now may the held request answer.
            left.countDown();
            // CacheData is one per process, its file that of the application it was made with.
            Field preferences = BasePreferences.class.getDeclaredField("preferences");
            preferences.setAccessible(true);
            SharedPreferences cache = (SharedPreferences) preferences.get(CacheData.getInstance(main));
            // An absent key reads as "", which keeps the probe null until a cache entry containing
            // the quoted "late" is written.
            await(() -> cache.getString("quoteDataCache", "").contains("\"late\"") ? cache : null);
        } finally {
            // Counting down a second time is harmless. It releases the server thread when the test
            // fails before the earlier countDown.
            left.countDown();
            standIns.http.on("GetBatchQuotes", batch);
        }
    }

    @Test
    public void theCustomListAdapterDrawsQuoteRowsAndItsFooter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuotesBean gold = new QuotesBean();
        gold.id = "12";
        gold.name = "现货黄金";
        gold.setNowPrice("2385.91");
        gold.marginString = "40.31";
        gold.mp = "1.72%";
        gold.isDominantContract = 1;
        QuotesBean flat = new QuotesBean();
        flat.id = "13";
        flat.name = "现货白银";
        flat.setNowPrice("28.31");
        QuotesListAdapter adapter = new QuotesListAdapter(app, true);
        adapter.setQuotes(new ArrayList<>(Arrays.asList(gold, flat)));
        // Two quotes give a count of 3: one row each plus a footer at position 2, whose edit view
        // is checked last.
        assertEquals(3, adapter.getCount());

        View up = adapter.getView(0, null, null);
        TextView tag = up.findViewById(R.id.tv_main);
        assertEquals("主", tag.getText().toString());
        // isDominantContract of 1 shows the 主 tag; a zero width would mean the tag is collapsed.
        assertTrue(tag.getLayoutParams().width > 0);
        // Gold has a positive marginString, so its price is drawn in the red used for rises by
        // default.
        assertEquals(app.getResources().getColor(R.color.public_red_text_color),
                ((TextView) up.findViewById(R.id.tv_sell_price)).getCurrentTextColor());
        // A quote with no change is drawn in the neutral grey on the grey corner.
        View still = adapter.getView(1, null, null);
        assertEquals(app.getResources().getColor(R.color.quote_gray_color),
                ((TextView) still.findViewById(R.id.tv_sell_price)).getCurrentTextColor());
        // Silver has no margin set; its margin cell must still get a background drawable.
        assertNotNull(still.findViewById(R.id.tv_margin).getBackground());
        assertEquals(View.VISIBLE, adapter.getView(2, null, null).findViewById(R.id.list_view_bottom_edit).getVisibility());
    }

    private static int priceColour(QuoteFragment list, String id) {
        // Has no null check: the row for the id must already be laid out when this is called.
        View row = list.quoteList.getLayoutManager().findViewByPosition(ids(list.adapter.getData()).indexOf(id) + 1);
        return ((TextView) row.findViewById(R.id.tv_sell_price)).getCurrentTextColor();
    }

    @Test
    public void theDataTabsSentimentPageListsTheGainOfEveryProduct() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(org.veltarel.finance.R.id.main_tab_data).performClick();
        // The 情绪 page of the Data tab is the route /quotes/TradeVolMainFragment; its first tab is the gain list.
        await(() -> {
            // main_tab_3 is the tag the Data tab's fragment gets once the Data tab is clicked.
            Fragment data = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
            if (data != null && data.getView() != null) {
                ((ViewPager) data.getView().findViewById(org.veltarel.finance.R.id.vp)).setCurrentItem(2);
            }
            // child returns null for a null or unattached parent, so this chain simply yields null
            // until both fragments are attached.
            TradeVolGainFragment gain = child(child(data, TradeVolMainFragment.class), TradeVolGainFragment.class);
            RecyclerView list = gain == null || gain.getView() == null ? null : gain.getView().findViewById(R.id.lv_content);
            state = list == null ? "no gain list" : list.getAdapter().getItemCount() + " rows";
            // One row per product that stubs/data/quotes.json gives a sentiment.
            return list != null && list.getAdapter().getItemCount() == 12 ? list : null;
        });
    }

    /** Splash, agreement (agreed), splash again, then the main screen; the quote service the start-up asks for is run. */
    public static MainActivity startToMain() throws Exception {
        // Each later step builds the activity that the previous one started, read with next.
        // Skipping a step fails with no activity started.
        open(SplashActivity.class, null);
        // The first splash starts the agreement page, since the agreement has not yet been
        // accepted in this run.
        Activity agreement = open(LauncherAgreementActivity.class, next());
        agreement.findViewById(org.veltarel.finance.R.id.btn_agreement_agree).performClick();
        open(SplashActivity.class, next());
        return (MainActivity) open(MainActivity.class, next());
    }

    /** The 贵金属 page once it is shown with its four quotes (its tab may come with the types later). */
    private QuoteFragment openMetals(AllQuotesFragment all) throws Exception {
        // Selecting page 2 is repeated on each probe because the 贵金属 tab may only appear once the
        // types have loaded.
        return (QuoteFragment) await(() -> {
            all.viewPager.setCurrentItem(2);
            QuoteFragment f = null;
            for (Fragment page : all.getChildFragmentManager().getFragments()) {
                // Pages are matched by the TYPE_NAME argument, not by position, so another page in
                // the child manager is never taken for this one.
                if (page instanceof QuoteFragment && "贵金属".equals(page.getArguments().getString("TYPE_NAME"))) {
                    f = (QuoteFragment) page;
                }
            }
            state = f == null ? "no page " + all.getChildFragmentManager().getFragments() : f.isResumed() + " " + f.adapter.getData();
            // Waits until the page is resumed and holds exactly four quotes, the count the sort
            // test's expected order assumes.
            return f != null && f.isResumed() && f.adapter.getData().size() == 4 ? f : null;
        });
    }

    /** The controller of the page opened last. */
    private static ActivityController<?> shown;

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // setup runs the activity through create, start, resume and visible. The controller is
        // kept so that tests can pause or destroy the page later.
        shown = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = (Activity) shown.get();
        // Advances the looper 500 ms so the activity's posted start-up work runs, and whatever
        // activity it starts can be read by next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Hands the intents the app started QuotesService with to the service, as Android would. */
    private void relayServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every started-service intent that Robolectric recorded. Intents for other
        // services are consumed and dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (QuotesService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    // Created once and then reused, so every later start command goes to the same
                    // service instance, as on a device.
                    service = Robolectric.buildService(QuotesService.class).create();
                }
                // Each intent is delivered as a new start command with flags 0 and start id 0.
                service.withIntent(intent).startCommand(0, 0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returning null lets probes call child repeatedly before a fragment is attached, without
        // failing.
        if (parent == null || !parent.isAdded()) {
            return null;
        }
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Returns the first child of the type, in the order the child fragment manager
                // lists them.
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Like a Callable, but any non-null result ends await's polling and becomes its return value.
     */
    public interface Probe {
        Object get() throws Exception;
    }

    /** Runs the main looper (and the service relay) until the probe gives a value, for up to 10 s. */
    public Object await(Probe probe) throws Exception {
        // At most 100 passes. Each pass relays services, advances the looper 100 ms, probes and
        // then sleeps 100 ms of real time, so a timeout takes about 10 s of looper time and at
        // least 10 s of real time.
        for (int i = 0; i < 100; i++) {
            relayServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out: " + state);
    }

    /** The first text of a view or its children, as a tab shows its title. */
    public static String firstText(View view) {
        // The search is depth first in child order, so a title's TextView ahead of a badge's wins.
        // A view tree with no TextView yields null.
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the order and duplicates of the list, so it can be compared to an expected order or
     * used with indexOf.
     */
    private static List<String> ids(List<QuotesBean> quotes) {
        List<String> ids = new ArrayList<>();
        for (QuotesBean quote : quotes) {
            ids.add(quote.id);
        }
        return ids;
    }

    /**
     * Arguments alternate key and value; an odd count throws on the last key. A repeated key keeps
     * its last value.
     */
    private static Map<String, Object> fields(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }
}
