/*
 * Tracks a market trading state and reports changes to a listener on the UI thread. start stops
 * any earlier run and, for a nonzero state, publishes that state at once. Unless the state is 4,
 * it then polls every 3 seconds on a single-thread scheduler, derives a new state from the data
 * module's trading and call-auction time windows, and notifies only when the state differs. stop
 * zeroes the state and cancels polling under the same lock the poll uses.
 */
package org.veltarel.finance.quotes.detail.data;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DateUtils;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.quotes.detail.module.KDataBeanModule;

public class TradeStateMonitor {
    private Activity activity;
    private TradeStateListener listener;
    private volatile int tradeState;
    private KDataBeanModule dataModule;
    private Future future;
    private ScheduledExecutorService executor;

    public TradeStateMonitor(Activity activity, TradeStateListener listener) {
        this.activity = activity;
        this.listener = listener;

    }

    /**
     * @param state 初始状态
     */
    public void start(KDataBeanModule module, int state) {
        // Stopping first cancels any earlier poller and resets tradeState, so a start with state 0
        // just leaves the monitor stopped.
        stop();
        if (state == 0) {
            return;
        }
        this.tradeState = state;
        this.dataModule = module;
        // The initial notification carries init true and reads tradeState when it runs on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.tradeStateChange(tradeState, true);
                }
            }
        });

        // 状态 4 时不轮询
        if (state == 4) {
            return;
        }
        // stop can shut the executor down and drop it, so a start after a stop may need a new
        // single-thread scheduler.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1);
        }

        if (future == null || future.isCancelled()) {
            // Runs first after 3 seconds, then 3 seconds after each previous tick finishes.
            future = executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (dataModule == null) {
                        return;
                    }

                    // With neither window list present, the tick leaves the state as it is.
                    if (dataModule.activeTradeTime == null && dataModule.callAuctionTime == null) {
                        return;
                    }

                    // The result is 2 when no window contains the current time and 1 when a
                    // trading window does. It is 3 when an auction window does, which wins over 1
                    // if both match.
                    int newState = 2;
                    boolean trading = false;

                    if (dataModule.activeTradeTime != null && dataModule.activeTradeTime.size() > 0) {
                        LogUtils.debug("CallAuction", "当前时间", System.currentTimeMillis(), "交易时间段", GsonHolder.getGson().toJson(dataModule.activeTradeTime));
                        for (int i = 0; i < dataModule.activeTradeTime.size(); i++) {
                            trading = DateUtils.isBetween(System.currentTimeMillis(), dataModule.activeTradeTime.get(i).itemStart, dataModule.activeTradeTime.get(i).itemEnd);
                            if (trading) {
                                break;
                            }
                        }
                    }

                    if (trading) {
                        newState = 1;
                    }

                    boolean callAuction = false;
                    if (dataModule.callAuctionTime != null && dataModule.callAuctionTime.size() > 0) {
                        for (int i = 0; i < dataModule.callAuctionTime.size(); i++) {
                            LogUtils.debug("CallAuction", "当前时间", System.currentTimeMillis(), "集合竞价", GsonHolder.getGson().toJson(dataModule.callAuctionTime));
                            callAuction = DateUtils.isBetween(System.currentTimeMillis(), dataModule.callAuctionTime.get(i).startTime, dataModule.callAuctionTime.get(i).endTime);
                            if (callAuction) {
                                break;
                            }
                        }
                    }

                    if (callAuction) {
                        newState = 3;
                    }
                    // Shares the lock with stop, so a tick that gets here after stop sees state 0
                    // and sends nothing.
                    synchronized (TradeStateMonitor.this) {
                        if (Thread.currentThread().isInterrupted() || tradeState == 0) {
                            return;
                        }
                        if (newState != tradeState) {
                            LogUtils.debug("CallAuction", "交易状态改变", newState);
                            tradeState = newState;
                            final int notifyState = newState;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checks the field on the UI thread, so a change overtaken
                                    // by a newer state or by a stop before this runs is not
                                    // delivered.
                                    if (listener != null && tradeState == notifyState) {
                                        listener.tradeStateChange(notifyState, false);
                                    }
                                }
                            });
                        }
                    }
                }
            }, 3, 3, TimeUnit.SECONDS);
        }

    }

    /**
     * The next poll tick uses this module without restarting the monitor.
     */
    public void setDataModule(KDataBeanModule dataModule) {
        this.dataModule = dataModule;
    }

    public int getTradeState() {
        return tradeState;
    }

    /**
     * The executor is shut down only together with a pending poll task.
     */
    public void stop() {
        synchronized (this) {
            tradeState = 0;
            if (future != null) {
                future.cancel(true);
                future = null;
                if (executor != null && !executor.isShutdown()) {
                    executor.shutdownNow();
                    executor = null;
                }
            }
        }
    }


    /**
     * init is true for the notification sent by start and false for changes found by polling.
     */
    public interface TradeStateListener {
        void tradeStateChange(int hcTradeState, boolean init);
    }
}
