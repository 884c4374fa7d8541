/*
 * Drives TradeStateMonitor through three configs in turn and checks the exact sequence of states
 * its listener receives: first the state handed to start, then 1 while now lies inside a trade
 * time, 3 once an auction window covers now as well, and 2 when now lies outside both.
 */
package org.veltarel.finance.quotes.detail.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.veltarel.finance.quotes.detail.module.ActiveTradeTimeBean;
import org.veltarel.finance.quotes.detail.module.CallAuctionTimeBean;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;

/** The trade state the detail page's header shows, re-derived from the config's times every 3 s. */
@RunWith(RobolectricTestRunner.class)
public class TradeStateMonitorTest {

    /**
     * Each window spans an hour on either side of now, so it still holds while the monitor
     * re-derives every 3 s and the test waits up to 8 s.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void tradingInATradeTimeCallAuctionOverItAndClosedOutsideBoth() throws Exception {
        List<Integer> states = new ArrayList<>();
        TradeStateMonitor monitor = new TradeStateMonitor(Robolectric.buildActivity(Activity.class).setup().get(),
                (state, init) -> states.add(state));
        long now = System.currentTimeMillis();
        // The detail's state (closed) first, then the state of the trade time that holds now.
        monitor.start(config(now - HOUR, now + HOUR, 0, 0), 2);
        awaitStates(states, 2, 1);
        // The trade time is unchanged and only an auction window over the same hour is added, yet
        // the state becomes 3, so the auction wins over trading.
        monitor.setDataModule(config(now - HOUR, now + HOUR, now - HOUR, now + HOUR));
        awaitStates(states, 2, 1, 3);
        // Both windows move an hour ahead; auction times of 0 and 0 give a window that can never
        // hold now.
        monitor.setDataModule(config(now + HOUR, now + 2 * HOUR, 0, 0));
        awaitStates(states, 2, 1, 3, 2);
        monitor.stop();
    }

    /**
     * Builds a config with one trade time and one auction window.
     */
    private static KDataBeanModule config(long tradeStart, long tradeEnd, long auctionStart, long auctionEnd) {
        KDataBeanModule config = new KDataBeanModule();
        ActiveTradeTimeBean trade = new ActiveTradeTimeBean();
        trade.itemStart = tradeStart;
        trade.itemEnd = tradeEnd;
        config.activeTradeTime = Collections.singletonList(trade);
        CallAuctionTimeBean auction = new CallAuctionTimeBean();
        auction.startTime = auctionStart;
        auction.endTime = auctionEnd;
        config.callAuctionTime = Collections.singletonList(auction);
        return config;
    }

    /**
     * Polls up to 80 times, sleeping 100 ms and then running pending main-looper tasks, so it
     * waits at most about 8 s. It stops early once enough states have arrived, then compares the
     * whole list, so an extra, missing or wrong state fails.
     */
    private static void awaitStates(List<Integer> states, Integer... expected) throws Exception {
        for (int i = 0; i < 80 && states.size() < expected.length; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(expected), states);
    }
}
