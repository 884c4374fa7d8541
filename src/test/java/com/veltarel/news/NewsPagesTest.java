package com.veltarel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.news.model.CalendarEvent;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.share.NewsShareActivity;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The news flashes page and the trading-college page, built by their ARouter paths as the main
 * tabs build them, fill their lists from the stand-in server; a flash's menu opens the share card.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {

    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start().pointApp(RuntimeEnvironment.getApplication(), null, null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void flashesPageShowsNewestFlashFirst() throws Exception {
        View root = open("/news/NewsLivesFragment");
        waitFor(() -> rows(root, 0).size() > 0);
        List<CalendarEvent> rows = rows(root, 0);
        // The first page holds the 20 newest flashes; the first row of a day gets the date badge.
        assertEquals(20, rows.size());
        assertEquals("999", rows.get(0).id);
        assertTrue(rows.get(0).isNewDay());
        assertTrue(texts(root).contains("美元指数小幅回落至104.2。"));
    }

    @Test
    public void shareMenuOpensTheShareCardWithTheFlash() throws Exception {
        View root = open("/news/NewsLivesFragment");
        waitFor(() -> root.findViewById(R.id.cl_base) != null);
        root.findViewById(R.id.cl_base).performClick();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().findViewById(org.ellalix.widget.R.id.dl_lv_menu);
        menu.performItemClick(null, 1, 1);
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsShareActivity.class.getName(), share.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(NewsShareActivity.class, share).setup().get();
        assertEquals("美元指数小幅回落至104.2。", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        String time = new SimpleDateFormat("yyyy年MM月dd日 E HH:mm").format(new Date(1716287415000L));
        assertEquals(time, ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void coursePageShowsTabsAndTheFirstTypesCourses() throws Exception {
        View root = open("/news/MainCourseFragment");
        waitFor(() -> !rows(root, 0).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object course : rows(root, 0)) {
            titles.add(((NewsCourseItemBean) course).getCourseTitle());
        }
        // Type 5 comes first; its two courses, not those of types 6 and 7.
        assertEquals(List.of("什么是点差", "杠杆与保证金"), titles);
        // The server's three tabs, not the six the page falls back to.
        List<String> texts = texts(root);
        assertTrue(texts.containsAll(List.of("交易概念", "技术分析", "交易策略")));
        assertFalse(texts.contains("金融市场简介"));
    }

    private View open(String path) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The data of the n-th list under root that has a CommonRcvAdapter. */
    static <T> List<T> rows(View root, int n) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            if (list.getAdapter() instanceof CommonRcvAdapter && n-- == 0) {
                List<T> data = ((CommonRcvAdapter<T>) list.getAdapter()).getData();
                return data == null ? new ArrayList<>() : data;
            }
        }
        return new ArrayList<>();
    }

    static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
