/*
 * Each test adds one section fragment straight into a bare activity through open. ComplexFragment
 * is bypassed, so only that section's requests reach StubServer. replace swaps an endpoint and
 * records its name and the endpoint it displaced. tearDown puts them back in reverse order, so a
 * name replaced twice ends up on its first endpoint. The tests cover a failed headline request,
 * banners that arrive after the banner is already shown, and an empty course list.
 */
package org.veltarel.finance.complex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.cache.ComplexGuideCache;
import org.veltarel.finance.loading.startup.ComplexPreloader;
import org.veltarel.finance.trade.modules.ImgModule;

import server.Call;
import server.Endpoint;
import server.StubServer;

/**
 * The Home tab's sections, each opened in a host as ComplexFragment adds it: what they show when
 * the stand-in server answers with an error or with nothing, and a banner refreshed while shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexSectionsTest {

    private StubServer server;
    private AppCompatActivity host;
    /**
     * Runs parallel to previous: previous.get(i) is what replaced.get(i) held before it was
     * swapped.
     */
    private final List<String> replaced = new ArrayList<>();
    private final List<Endpoint> previous = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointApp(RuntimeEnvironment.getApplication(), null, null);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Newest first, so earlier swaps are undone last.
        for (int i = replaced.size() - 1; i >= 0; i--) {
            server.on(replaced.get(i), previous.get(i));
        }
    }

    @Test
    public void headlineErrorStatusLeavesTheSectionHidden() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        replace("queryIndexData", call -> {
            // Records the type parameter of every headline request.
            asked.add(call.param("type"));
            // An error status of 1002 instead of 1000.
            return Call.fail(1002, "no headline");
        });
        ComplexKouDaiTopFragment fragment = open(new ComplexKouDaiTopFragment());
        AdapterViewFlipper flipper = fragment.getView().findViewById(R.id.vf_top);
        // waitFor only proves the request was sent. The sleep and idle give the failed answer time
        // to come back and be handled before the asserts.
        waitFor(() -> !asked.isEmpty());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The headline type is 1; a status other than 1000 goes to showMessage, not the list.
        assertEquals(List.of("1"), asked);
        assertEquals(0, flipper.getAdapter().getCount());
        assertEquals(View.GONE, fragment.getView().getVisibility());
    }

    @Test
    public void preloadedBannersReachTheBanner() throws Exception {
        // Nothing cached yet: the banner is hidden until the start's preload has stored some.
        ComplexGuideCache.setToken("");
        ComplexBannerFragment fragment = open(new ComplexBannerFragment());
        View banner = fragment.getView().findViewById(R.id.cb_banner);
        // The empty token set above keeps the banner GONE when it opens.
        assertEquals(View.GONE, banner.getVisibility());
        // The preload runs while the banner is already on screen; the banner must pick up the new
        // data on its own.
        ComplexPreloader.getInstance(RuntimeEnvironment.getApplication()).preloadComplex();
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        List<String> titles = new ArrayList<>();
        // loadCachedModules reads back the stored banners after the platform filter. The iOS entry
        // drops out, leaving two.
        for (ImgModule module : fragment.loadCachedModules()) {
            titles.add(module.title);
        }
        // The Android and all-platform banners, not the iOS one.
        assertEquals(List.of("Banner 1", "Banner 2"), titles);
    }

    @Test
    public void tradingCollegeWithNoCoursesSaysSo() throws Exception {
        // A success answer that carries an empty list.
        replace("forexCollage/queryHomeVideoList", call -> Call.ok(new ArrayList<>()));
        ComplexTradingCollegeFragment fragment = open(new ComplexTradingCollegeFragment());
        TextView message = fragment.getView().findViewById(R.id.tv_status);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", message.getText().toString());
        // find returns the first RecyclerView in the fragment's views. The list is hidden while
        // the message shows.
        assertEquals(View.GONE, find(fragment.getView(), RecyclerView.class).getVisibility());
    }

    private void replace(String name, Endpoint endpoint) {
        replaced.add(name);
        // on returns the endpoint it displaced, and tearDown restores it.
        previous.add(server.on(name, endpoint));
    }

    private <F extends Fragment> F open(F fragment) {
        // commitNow creates the view synchronously, and the idle runs whatever the fragment posted
        // while starting up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * Pre-order depth-first search: the view itself first, then each child's subtree. Returns null
     * when nothing matches.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same polling as in ComplexFragmentTest: at most 100 rounds of 50 ms, then a last idle
        // before the assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
