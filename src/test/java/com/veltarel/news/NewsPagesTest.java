/*
 * Drives the news module's pages inside one Robolectric AppCompatActivity against StubServer. Each
 * test builds a page through ARouter, MainNewsFragment or the news provider, then uses waitFor,
 * which sleeps and idles the main looper, until server data reaches the list adapters. rows, kinds
 * and texts read the resulting view tree through collect's depth-first walk. Started intents are
 * popped from the host's shadow and fed into Robolectric-built activities to follow a click to the
 * next screen.
 */
package com.veltarel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.news.model.CalendarEvent;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.model.NewsGeneralBean;
import com.veltarel.news.share.NewsShareActivity;

import java.io.File;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ellalix.router.MessageRouter;
import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.active.news.NewsDetailActivity;
import org.veltarel.finance.arouter.news.NewIProvider;
import org.veltarel.finance.bean.calendar.FinanceCalendarModule;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.fragment.MainNewsFragment;
import org.veltarel.permission.util.PermissionUtils;

import server.StubServer;

/**
 * The news flashes page and the trading-college page, built by their ARouter paths as the main
 * tabs build them, and the News tab with its three pages, fill their lists from the stand-in
 * server; a news row opens its article and a flash's menu opens the share card, which shares
 * its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {

    /**
     * Rebuilt before each test, so every page is committed into a fresh content frame.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // The application is pointed at the server before any page exists, so the first requests
        // of each page go to it.
        StubServer.start().pointApp(RuntimeEnvironment.getApplication(), null, null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void flashesPageShowsNewestFlashFirst() throws Exception {
        View root = open("/news/NewsLivesFragment");
        // Answers arrive off the main thread; checking the row count alone tells when the first
        // page was bound.
        waitFor(() -> rows(root, 0).size() > 0);
        List<CalendarEvent> rows = rows(root, 0);
        // The first page holds the 20 newest flashes; the first row of a day gets the date badge.
        assertEquals(20, rows.size());
        // The newest flash, id 999, heads the list, and being first it also carries the day badge.
        assertEquals("999", rows.get(0).id);
        assertTrue(rows.get(0).isNewDay());
        assertTrue(texts(root).contains("美元指数小幅回落至104.2。"));
    }

    @Test
    public void newsTabHoldsFlashesNewsAndCalendar() throws Exception {
        MainNewsFragment tab = new MainNewsFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        // The flashes page is shown first; the calendar fills its days while held.
        waitFor(() -> kinds(root).containsAll(List.of(CalendarEvent.class, FinanceCalendarModule.class)));
        // The news page loads once its tab is chosen.
        GKDTabLayout tabs = root.findViewById(org.veltarel.finance.R.id.news_tab);
        // Tab index 1 is the second tab; the wait below succeeds only once news beans appear in
        // some list.
        tabs.getTabAt(1).select();
        waitFor(() -> kinds(root).contains(NewsGeneralBean.class));
    }

    @Test
    public void newsListOpensTheArticle() throws Exception {
        // The news page as MainNewsFragment gets it from the news provider.
        Fragment page = ARouter.getInstance().navigation(NewIProvider.class).getNewsFragment("100000000", "财经新闻");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        // ll_item_news exists only once a news row is bound, so its presence means the first page
        // arrived.
        waitFor(() -> root.findViewById(R.id.ll_item_news) != null);
        List<NewsGeneralBean> rows = rows(root, 0);
        // rows(root, 0) reads the first CommonRcvAdapter list in the tree: ten items, the first
        // with id 501.
        assertEquals(10, rows.size());
        assertEquals("501", rows.get(0).getId());

        // findViewById returns the first matching row in the tree, so this click opens item 501.
        root.findViewById(R.id.ll_item_news).performClick();
        // getNextStartedActivity pops the intent the click started; it would be null had nothing
        // started.
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals("501", article.getStringExtra("newsId"));
        // Building the detail activity with that intent replays the launch, newsId extra included.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        // The layout holds the SDK's WebView wrapper; getView yields the platform WebView whose
        // shadow records loadDataWithBaseURL.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webview)).getView();
        // The article arrives asynchronously, so the test waits until some HTML has been loaded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("财经新闻第1条"));
        assertTrue(html.contains("第1条新闻正文。"));
    }

    @Test
    public void shareMenuOpensTheShareCardWithTheFlash() throws Exception {
        View root = open("/news/NewsLivesFragment");
        waitFor(() -> root.findViewById(R.id.cl_base) != null);
        // A click on a flash's base layout opens an alert dialog holding the menu list.
        root.findViewById(R.id.cl_base).performClick();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().findViewById(org.ellalix.widget.R.id.dl_lv_menu);
        // Position 1 of the menu starts NewsShareActivity, as the next assertion checks; a null
        // view is enough for the list's item listener.
        menu.performItemClick(null, 1, 1);
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsShareActivity.class.getName(), share.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(NewsShareActivity.class, share).setup().get();
        assertEquals("美元指数小幅回落至104.2。", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        // Formatted with the JVM's default zone and locale from the flash's milliseconds, in the
        // same pattern the card must show.
        String time = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm").format(new Date(1716287415000L));
        assertEquals(time, ((TextView) card.findViewById(R.id.tv_time)).getText().toString());

        // "更多" saves the card as a picture and hands it to the system's share sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.Group.STORAGE);
        RecyclerView platforms = card.findViewById(org.ellalix.share.R.id.recycle_share);
        // Child 3 of the platform list is the entry that saves and shares the picture; the storage
        // grant above keeps saving from stopping at a permission request.
        platforms.getChildAt(3).performClick();
        // Saving takes time, so the test waits with peek, which leaves the intent queued for the
        // next line to take.
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        // The started intent is a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT
        // and carries the picture's Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.veltarel.finance.fileprovider", picture.getAuthority());
        // The Uri's last segment names the saved file under save_image in GloableData.rootPath; a
        // non-zero length proves the picture was written.
        File file = new File(GloableData.rootPath + "/save_image", picture.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    @Test
    public void newsMessagesReachTheNewsRouter() {
        // Registered at start as module 05: a news id kept for the sync is counted.
        int kept = (Integer) MessageRouter.getInstance().dispatchForResult(83886085);
        // A nanoTime string gives an id not kept before, so the count read back must grow by
        // exactly one.
        MessageRouter.getInstance().dispatch(83886081, String.valueOf(System.nanoTime()));
        assertEquals(kept + 1, MessageRouter.getInstance().dispatchForResult(83886085));
    }

    @Test
    public void coursePageShowsTabsAndTheFirstTypesCourses() throws Exception {
        View root = open("/news/MainCourseFragment");
        // Course rows come from the server asynchronously; the first list under the page holds
        // them.
        waitFor(() -> !rows(root, 0).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object course : rows(root, 0)) {
            // rows is untyped at this call, so each element is cast to the course bean.
            titles.add(((NewsCourseItemBean) course).getCourseTitle());
        }
        // Type 5 comes first; its two courses, not those of types 6 and 7.
        assertEquals(List.of("什么是点差", "杠杆与保证金"), titles);
        // The server's three tabs, not the six the page falls back to.
        List<String> texts = texts(root);
        assertTrue(texts.containsAll(List.of("交易概念", "技术分析", "交易策略")));
        // This title appears only among the built-in tabs, and texts includes hidden views, so its
        // absence means the server's tabs replaced them.
        assertFalse(texts.contains("金融市场简介"));
    }

    /**
     * Builds the fragment for an ARouter path with the host as context, attaches it at once and
     * returns its root view; the cast fails if the path does not yield a Fragment.
     */
    private View open(String path) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The classes of the rows of every list under root. */
    private static List<Class<?>> kinds(View root) {
        // Only the first row's class of each non-empty CommonRcvAdapter list is kept, in
        // depth-first order; lists with other adapters or no data add nothing.
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        List<Class<?>> kinds = new ArrayList<>();
        for (RecyclerView list : lists) {
            if (list.getAdapter() instanceof CommonRcvAdapter) {
                List<?> data = ((CommonRcvAdapter<?>) list.getAdapter()).getData();
                if (data != null && !data.isEmpty()) {
                    kinds.add(data.get(0).getClass());
                }
            }
        }
        return kinds;
    }

    /** The data of the n-th list under root that has a CommonRcvAdapter. */
    static <T> List<T> rows(View root, int n) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            // n-- == 0 counts down only over CommonRcvAdapter lists: with n = 1 the first such
            // list turns n to 0 and is skipped, and the second is returned. The cast is unchecked,
            // so a wrong T fails only when an element is used.
            if (list.getAdapter() instanceof CommonRcvAdapter && n-- == 0) {
                List<T> data = ((CommonRcvAdapter<T>) list.getAdapter()).getData();
                // A null adapter list, like a list that isn't found, becomes an empty list, so
                // callers can call size and isEmpty without a null check.
                return data == null ? new ArrayList<>() : data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Text of every TextView under root in depth-first order, hidden ones and subclasses such as
     * buttons included.
     */
    static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Pre-order walk: the view itself is added when it matches, then every child of a ViewGroup is
     * searched, so nested lists and texts are found.
     */
    private static <V> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition already true returns at once;
        // 100 rounds of 50 ms make the five seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs callbacks posted after the final check; the assertion then fails the
        // test if the time ran out.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
