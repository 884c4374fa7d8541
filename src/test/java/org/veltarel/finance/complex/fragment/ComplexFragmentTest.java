/*
 * Runs MainHomePageFragment inside a bare AppCompatActivity, with the app's requests sent to
 * StubServer. Responses come back off the main thread, so both tests poll through waitFor, idling
 * the main looper until a condition holds. The first test checks what each section shows. The
 * second wraps the server's headline and course endpoints so every request is recorded by section.
 * It puts the original endpoints back in finally, so later tests get the plain answers.
 */
package org.veltarel.finance.complex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.ellalix.widget.pulltorefresh.PullToRefreshNestedScrollView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.adapter.ComplexTradingCollegeAdapter;
import org.veltarel.finance.complex.module.ComplexTopChildModel;
import org.veltarel.finance.complex.module.ComplexTradingItemModule;
import org.veltarel.finance.fragment.MainHomePageFragment;
import org.veltarel.finance.loading.startup.ComplexPreloader;

import server.Endpoint;
import server.StubServer;

/**
 * The Home tab as the main screen opens it: MainHomePageFragment finds ComplexFragment by its
 * route, which lays out the sections; banner and guide come from the start's preload, headlines
 * and courses from the sections' own requests, all answered by the stand-in server; a pull
 * refreshes the sections.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexFragmentTest {

    @Test
    public void homeTabShowsBannerHeadlinesCoursesAndGuide() throws Exception {
        // The server starts, and the app is pointed at it, before anything loads.
        StubServer.start().pointApp(RuntimeEnvironment.getApplication(), null, null);
        // Fills the cache that the banner and guide read. Without it the banner stays hidden, as
        // ComplexSectionsTest shows.
        ComplexPreloader.getInstance(RuntimeEnvironment.getApplication()).preloadComplex();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist once this returns.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainHomePageFragment()).commitNow();
        ShadowLooper.idleMainLooper();

        View root = host.findViewById(android.R.id.content);
        AdapterViewFlipper flipper = root.findViewById(R.id.vf_top);
        View banner = root.findViewById(R.id.cb_banner);
        TextView guide = root.findViewById(R.id.tv_guide_desc);
        RecyclerView courses = root.findViewById(R.id.rv_list);
        // Waits for all of it together: two headlines, banner and guide on screen, and three
        // courses. isShown also needs every ancestor to be visible.
        waitFor(() -> flipper.getAdapter().getCount() == 2 && banner.isShown() && guide.isShown()
                && courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3);
        // Headlines of the newest shown record (11): record 12 is newer but not shown.
        assertEquals("Gold holds its range ahead of the rate decision",
                ((ComplexTopChildModel) flipper.getAdapter().getItem(0)).title);
        // The second headline's time, in epoch milliseconds.
        assertEquals(1767225600000L, ((ComplexTopChildModel) flipper.getAdapter().getItem(1)).time);
        // Courses by sort, then newest first.
        List<String> titles = new ArrayList<>();
        // getDataList keeps the adapter's order, which is the order asserted below.
        for (ComplexTradingItemModule course : ((ComplexTradingCollegeAdapter) courses.getAdapter()).getDataList()) {
            titles.add(course.getCourseTitle());
        }
        assertEquals(List.of("What moves the price of gold", "Moving averages and MACD", "Reading a candlestick chart"), titles);
        assertEquals("Open an account in three steps", guide.getText().toString());
        assertEquals("Open", ((TextView) root.findViewById(R.id.tv_guide_operate)).getText().toString());
        // The banner is the first section ComplexFragment adds.
        Fragment complex = host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        assertTrue(complex instanceof ComplexFragment);
        assertTrue(complex.getChildFragmentManager().getFragments().get(0) instanceof ComplexBannerFragment);
    }

    @Test
    public void pullToRefreshAsksEverySectionAgain() throws Exception {
        StubServer server = StubServer.start();
        server.pointApp(RuntimeEnvironment.getApplication(), null, null);
        // Synchronized because the handlers add to it while the test thread reads its size.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // on returns the endpoint it replaces. Passing null takes out the current one, so the
        // wrappers below can delegate to it.
        Endpoint headlines = server.on("queryIndexData", null);
        Endpoint courses = server.on("forexCollage/queryHomeVideoList", null);
        server.on("queryIndexData", call -> {
            asked.add("headlines");
            // Delegating keeps the answer unchanged, so the section loads as usual and only the
            // request is recorded.
            return headlines.answer(call);
        });
        server.on("forexCollage/queryHomeVideoList", call -> {
            asked.add("courses");
            return courses.answer(call);
        });
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MainHomePageFragment()).commitNow();
            // The first load asks each section once, which makes two entries.
            waitFor(() -> asked.size() == 2);
            PullToRefreshNestedScrollView scrollView = host.findViewById(R.id.scroll_view);
            // setRefreshing(true) starts the refresh in the same way a pull gesture does.
            scrollView.setRefreshing(true);
            // The sections refresh 400 ms after the pull.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            waitFor(() -> asked.size() == 4);
            // Sorted, because the two sections' requests may arrive in either order.
            assertEquals(List.of("courses", "headlines"), List.of(asked.get(2), asked.get(3)).stream().sorted().toList());
        } finally {
            // These run even when an assertion fails, so the originals are always put back.
            server.on("queryIndexData", headlines);
            server.on("forexCollage/queryHomeVideoList", courses);
        }
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before every round. There are at most 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle processes results posted after the last check. assertTrue then fails, with
        // no message, if the condition never held.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
