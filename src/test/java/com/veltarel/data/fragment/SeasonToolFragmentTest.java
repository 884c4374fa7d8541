package com.veltarel.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.data.R;

import java.time.Duration;
import java.util.Calendar;

import org.ellalix.router.MessageRouter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.veltarel.finance.common.EmptyActivity;

import start.StandIns;

/**
 * The seasonality page, opened for a quote by the data module's router code, in landscape from
 * its button, and as the quote page embeds it by its route, shows the month's statistics that the stand-in works out, with the direction's
 * probability and mean coloured; a quote with no chart shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SeasonToolFragmentTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private static Activity openForQuote(String name, String id) {
        // The data module's code for a quote's seasonality (DataRouter, registered at start).
        MessageRouter.getInstance().dispatch(838860807, RuntimeEnvironment.getApplication(), id, name);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(EmptyActivity.class, page).setup().get();
    }

    private static void waitFor(View root, int id) throws InterruptedException {
        for (int i = 0; i < 100 && root.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), View.VISIBLE, root.findViewById(id).getVisibility());
    }

    @Test
    public void seasonalityOfAQuoteAsOpenedAndAsEmbedded() throws Exception {
        Activity page = openForQuote("沪铜", "101");
        View root = page.findViewById(android.R.id.content);
        waitFor(root, R.id.cl_content);
        assertEquals("沪铜", ((TextView) root.findViewById(R.id.tv_quote_name)).getText().toString());

        CharSequence desc = ((TextView) root.findViewById(R.id.tv_desc)).getText();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertTrue(desc.toString(), desc.toString().startsWith("近10年数据显示，" + month + "月份"));
        ForegroundColorSpan[] spans = ((Spanned) desc).getSpans(0, desc.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        String probability = desc.subSequence(((Spanned) desc).getSpanStart(spans[0]), ((Spanned) desc).getSpanEnd(spans[0])).toString();
        String mean = desc.subSequence(((Spanned) desc).getSpanStart(spans[1]), ((Spanned) desc).getSpanEnd(spans[1])).toString();
        assertTrue(probability, probability.matches("(上涨|下跌)概率\\d+%"));
        assertTrue(mean, mean.matches("-?\\d+\\.\\d+%"));
        assertTrue(desc.toString(), desc.toString().contains("幅度均值为：" + mean));

        // Landscape from the page's button: the same table with the monthly shares under it.
        root.findViewById(R.id.iv_show_land).performClick();
        Intent land = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View landRoot = Robolectric.buildActivity(SeasonToolLandActivity.class, land).setup().get().findViewById(android.R.id.content);
        waitFor(landRoot, R.id.cl_content);
        assertEquals("沪铜", ((TextView) landRoot.findViewById(R.id.tv_quote_name)).getText().toString());
        assertEquals(12, ((ViewGroup) landRoot.findViewById(R.id.ll_percent)).getChildCount());

        // Embedded in the quote page by its route: the title bar goes, the future's name shows.
        Fragment embedded = (Fragment) ARouter.getInstance().build("/data/SeasonToolFragment")
                .withBoolean("fromQuote", true).withString("qid", "12").withString("qName", "黄金").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, embedded).commitNow();
        waitFor(embedded.getView(), R.id.cl_content);
        assertEquals("现货黄金", ((TextView) embedded.getView().findViewById(R.id.tv_quote_name2)).getText().toString());
        assertEquals(View.GONE, embedded.getView().findViewById(R.id.titleBar).getVisibility());

        // No chart for this quote: the server answers 1010 and the page shows its empty state.
        View empty = openForQuote("铁矿石", "201").findViewById(android.R.id.content);
        waitFor(empty, R.id.layout_network_fail);
        assertEquals(View.GONE, empty.findViewById(R.id.cl_content).getVisibility());
    }
}
