package org.veltarel.finance.quotes.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.bean.BBRBean;
import org.veltarel.finance.quotes.presenter.GainVolPresenter;
import org.veltarel.finance.quotes.view.BbrView;

import start.StandIns;

/**
 * The quote detail page's sub-pages, each opened as a user does: the indicator settings, the
 * golden section, the period labels, the colour scheme and the price reminder from the detail
 * page, and the one-product sentiment page from the Data tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DetailSubPagesTest {

    private StandIns standIns;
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
    public void aProductsGainStaysWhenItsExchangeRecordsAnsweredFirstEmpty() throws Exception {
        MainActivity main = QuotesTabTest.startToMain();
        // The presenter of the one-product sentiment page (TradeVolPercentFragment), whose rows
        // can't be drawn: QTradeVolPercentView parses a blanked colour.
        GainVolPresenter presenter = new GainVolPresenter(main.getApplication());
        List<ArrayList<BBRBean>> shown = new ArrayList<>();
        BbrView page = new BbrView() {
            @Override
            public void showBbrList(ArrayList<BBRBean> list) {
                shown.add(list);
            }

            @Override
            public void showError(VolleyError error) {
                state = "error " + error;
            }
        };
        presenter.attachView(page);
        // The stand-in keeps no exchange records (TimeChartExtention), so that list comes back empty.
        presenter.loadDeferAndVol("24");
        await(() -> shown.size() == 1 ? shown : null);
        presenter.loadGainVol("24");
        await(() -> shown.size() == 2 ? shown : null);
        BBRBean gain = shown.get(1).get(0);
        assertEquals(Arrays.asList("21", "79", 1), Arrays.asList(gain.bullNum, gain.bearNum, gain.iskd));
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
