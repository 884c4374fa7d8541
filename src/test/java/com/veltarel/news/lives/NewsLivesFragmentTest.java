/*
 * Exercises the flashes fragment's empty, failed, retried and failed-refresh states by swapping
 * the RealTimeV1 handler on StubServer between steps. Each open builds a new host activity and
 * fragment, so each fragment's first page meets whichever handler is set at that moment. The
 * handler returned by the first on call is put back in finally, so later tests get the normal
 * flashes.
 */
package com.veltarel.news.lives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.news.R;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Call;
import server.Endpoint;
import server.StubServer;

/**
 * The flashes page's screens when the first page brings nothing: "暂无数据" without a retry for an
 * empty answer, the network failure with a retry for a failed one, and the retry loading the list;
 * a refresh that then fails closes its header.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLivesFragmentTest {

    @Test
    public void emptyAndFailedFirstPages() throws Exception {
        StubServer server = StubServer.start();
        server.pointApp(RuntimeEnvironment.getApplication(), null, null);
        // on returns the handler it replaces; keeping it lets the test restore the normal flash
        // list.
        Endpoint lives = server.on("RealTimeV1", call -> Call.ok(List.of()));
        try {
            View empty = open();
            TextView message = empty.findViewById(R.id.tv_network_failure);
            // The message text stays empty until the empty answer has been handled, so any text
            // marks that point.
            waitFor(() -> message.getText().length() > 0);
            assertEquals("暂无数据", message.getText().toString());
            // For an empty answer the retry button stays hidden; only a failed request shows it.
            assertEquals(View.GONE, empty.findViewById(R.id.btn_network_failure).getVisibility());

            // From here RealTimeV1 answers with an error, so the next open shows the failure
            // layout instead of the list.
            server.on("RealTimeV1", call -> Call.fail(1010, "busy"));
            View failed = open();
            View failure = failed.findViewById(R.id.lly_network_failure);
            View retry = failed.findViewById(R.id.btn_network_failure);
            waitFor(() -> failure.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals(View.GONE, failed.findViewById(R.id.ptr_recyclerView).getVisibility());

            // The normal handler is restored before retry is clicked, so the reload succeeds, the
            // list shows and the failure layout hides.
            server.on("RealTimeV1", lives);
            retry.performClick();
            waitFor(() -> failed.findViewById(R.id.ptr_recyclerView).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, failure.getVisibility());

            // A refresh that fails over the listed flashes closes its header.
            server.on("RealTimeV1", call -> Call.fail(1010, "busy"));
            PullToRefreshRecycleView list = failed.findViewById(R.id.ptr_recyclerView);
            // autoRefresh starts the header's refresh, which requests again and meets the failing
            // handler set just above.
            list.autoRefresh();
            // The refresh must end even though the request failed; a header left open would keep
            // isRefreshing true and fail the wait.
            waitFor(() -> !list.isRefreshing());
        } finally {
            // Runs whatever happens above, so the normal handler is back for any later request to
            // the server.
            server.on("RealTimeV1", lives);
        }
    }

    /**
     * A new host activity per call keeps each opened page apart from the one before.
     */
    private static View open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/news/NewsLivesFragment").navigation(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Same polling as NewsPagesTest: up to 100 checks 50 ms apart, idling the main looper, then a
     * final idle and assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
