/*
 * Holds the logic shared by quote list presenters. The constructor opens a TCP push subscription
 * whose refresh interval comes from a preference in seconds. subscribeVisible then names the ids
 * of the visible rows, and detach unsubscribes and removes any queued main-thread update. Pushed
 * quotes pass through a single UiUpdater that keeps the newest quote per id and is posted to the
 * main thread on each arrival. sortAndNotify copies and sorts a list on a background thread by the
 * sort setting, then posts the result to the view. Every view call checks getView for null first.
 */
package org.veltarel.finance.quotes.list.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import com.welnolin.finance.mvp.BasePresenter;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesCallback;
import com.veltarel.tcpservice.quotes.QuotesTcpHelper;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.quotes.list.view.QuotesListView;
import org.veltarel.netmodel.BaseModel;

/**
 * 行情列表页面的公共逻辑
 *
 * @param <IV> 实现QuotesListView的View类型
 */

public abstract class BaseQuotesPresenter<IV extends QuotesListView> extends BasePresenter<IV, BaseModel> {

    /**
     * Source of the sort type and of the current price the comparators use.
     */
    private final SettingData settings;
    /**
     * Created in subscribe; subscribeVisible and unsubscribe hand it to QuotesTcpHelper.
     */
    private FloatQuotesTcpHelper<QuotesBean> pusher;
    /**
     * A single instance is reused for every push, so queued posts can all be removed in one call.
     */
    private UiUpdater<IV> updater;

    public BaseQuotesPresenter(Context ctx) {
        super(ctx);

        settings = SettingData.getInstance(ctx);
        subscribe();
    }

    /**
     * Called only from the constructor, where updater is still null. The else branch would clear
     * queued posts before a new pusher replaced the old one.
     */
    private void subscribe() {
        if(updater == null) {
            updater = new UiUpdater<>(this);
        }else{
            ThreadUtils.getInstance().removeFromMainThread(updater);
        }

        pusher = FloatQuotesTcpHelper.create(context, QuotesBean.class);
        int second = Preferences.getInstance(context).getIndicatorType();
        // The preference is in seconds; for example, 3 becomes 3000 ms.
        pusher.setRefreshInterval(second * 1000);
        pusher.setListener(new QuotesCallback<QuotesBean>() {

                               @Override
                               public void onDataReceived(ArrayList<String> ids, QuotesBean quotes) {
                                   LogUtils.verbose("TestInsQuotes", "==onAsyncQuotesDataChanged==");
                                   if(updater != null) {
                                       // One shared updater keeps the latest quote of each id
                                       // until the main thread runs it, so quotes of other ids
                                       // that arrive first are kept.
                                       updater.setQuote(quotes);
                                       ThreadUtils.getInstance().postToMainThread(updater);
                                   }
                               }

                               @Override
                               public void onIdsChanged(ArrayList<String> ids) {
                                   LogUtils.verbose("TestInsQuotes", "==onHttpQuotesRequest==");
                                   if(getView() != null) {
                                       getView().refreshQuotes();
                                   }
                               }

                           }
        );
    }

    public void unsubscribe() {
        QuotesTcpHelper.unsubscribe(context, pusher);
    }

    /**
     * Collects ids at positions first through max inclusive, skipping empty ids. For example,
     * first 2 and max 5 over 10 quotes gives the ids at indices 2 to 5. A max past the end is
     * harmless, and nothing is sent when no id qualifies.
     */
    public void subscribeVisible(List<QuotesBean> quotes, int first, int max) {
        if (quotes != null && quotes.size() > 0) {
            int quotesSize = quotes.size();
            ArrayList<String> ids = new ArrayList<>(quotesSize);
            int position = 0;
            for (QuotesBean quotesBean : quotes) {
                if (position >= first && position <= max) {
                    if (!TextUtils.isEmpty(quotesBean.id)) {
                        ids.add(quotesBean.id);
                    }
                }
                position++;
            }
            if (ids.size() > 0) {
                QuotesTcpHelper.subscribe(context, pusher, ids);
            }
        }
    }

    /**
     * A null or empty list does nothing and never calls the view. The input is copied, so the
     * caller's list keeps its order. If sorting throws, the error and the list are logged, and the
     * copy is still posted to the view.
     */
    public void sortAndNotify(final List<QuotesBean> quotes) {
        if (quotes != null && quotes.size() != 0) {
            ThreadUtils.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    final List<QuotesBean> sorted = new ArrayList<>();

                    String sort = settings.getQuoteSortType();

                    LogUtils.verbose("TestFutureQuotes", "sort===" + sort);

                    if (sort.equals("normal")) {
                        // 不做排序
                        sorted.addAll(quotes);
                    } else {
                        sorted.addAll(quotes);
                        try {
                            sortBy(sorted, sort);
                        } catch (Exception ex) {
                            String msg = GsonHolder.getGson().toJson(sorted);
                            LogUtils.error("TestFutureQuotes", "sort failed: " + ex, " ", msg);
                        }

                    }

                    ThreadUtils.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                getView().showSortedQuotes(sorted);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sorts in place by the sort key; a key matching no case leaves the order unchanged. Every
     * comparator puts quotes with a current price of 0 last in both directions and treats two
     * zeros as equal. For example, prices 0, 5, 3 become 3, 5, 0 ascending and 5, 3, 0 descending.
     */
    private void sortBy(List<QuotesBean> quotes, final String sort) {

        switch (sort) {
            case "price_up":
                // 按当前价格排序，升序
                Collections.sort(quotes, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        QuotesBean p1 = (QuotesBean) o;
                        QuotesBean p2 = (QuotesBean) t1;

                        // 都为0，同级
                        if (settings.getCurrentPrice(p1) == 0 && settings.getCurrentPrice(p2) == 0) {
                            return 0;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p1) == 0) {
                            return 1;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p2) == 0) {
                            return -1;
                        }

                        // 都不为0，比较大小
                        double v = settings.getCurrentPrice(p1) - settings.getCurrentPrice(p2);
                        // The difference is mapped to -1, 0 or 1 rather than cast to int, since a
                        // gap such as 0.4 would cast to 0 and wrongly compare as equal.
                        return v > 0 ? 1 : (v < 0) ? -1 : 0;
                    }
                });
                break;
            case "price_down":
                // 按当前价格排序，降序
                Collections.sort(quotes, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        QuotesBean p1 = (QuotesBean) o;
                        QuotesBean p2 = (QuotesBean) t1;

                        // 0，同级
                        if (settings.getCurrentPrice(p1) == 0 && settings.getCurrentPrice(p2) == 0) {
                            return 0;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p1) == 0) {
                            return 1;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p2) == 0) {
                            return -1;
                        }

                        // 都不为0，比较大小
                        double v = settings.getCurrentPrice(p1) - settings.getCurrentPrice(p2);
                        // Signs are reversed here to get descending order; zeros still go last.
                        return v > 0 ? -1 : (v < 0) ? 1 : 0;
                    }
                });
                break;
            // margin_up compares the absolute change and margin_percent_up the percent change. The
            // zero test still looks at current price, not at the change.
            case "margin_up":
            case "margin_percent_up":
                // 按涨跌幅排序，升序
                Collections.sort(quotes, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        QuotesBean p1 = (QuotesBean) o;
                        QuotesBean p2 = (QuotesBean) t1;

                        // 都为0，同级
                        if (settings.getCurrentPrice(p1) == 0 && settings.getCurrentPrice(p2) == 0) {
                            return 0;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p1) == 0) {
                            return 1;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p2) == 0) {
                            return -1;
                        }

                        // 都不为0，比较大小
                        double v = 0;
                        if (sort.equals("margin_up")) {
                            v = p1.getMarginDouble() - p2.getMarginDouble();
                        } else {
                            v = p1.getMarginPercentDouble() - p2.getMarginPercentDouble();
                        }
                        return v > 0 ? 1 : (v < 0) ? -1 : 0;
                    }
                });
                break;
            // Descending counterpart of the case above, with the same zero-price rule and reversed
            // signs.
            case "margin_down":
            case "margin_percent_down":
                // 按涨跌幅排序，降序
                Collections.sort(quotes, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        QuotesBean p1 = (QuotesBean) o;
                        QuotesBean p2 = (QuotesBean) t1;

                        // 都为0，同级
                        if (settings.getCurrentPrice(p1) == 0 && settings.getCurrentPrice(p2) == 0) {
                            return 0;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p1) == 0) {
                            return 1;
                        }

                        // 0，放在后面
                        if (settings.getCurrentPrice(p2) == 0) {
                            return -1;
                        }

                        // 都不为0，比较大小
                        double v = 0;
                        if (sort.equals("margin_down")) {
                            v = p1.getMarginDouble() - p2.getMarginDouble();
                        } else {
                            v = p1.getMarginPercentDouble() - p2.getMarginPercentDouble();
                        }
                        LogUtils.error("xiaomingsort", p1.name + ": " + p1.getMarginPercentDouble(), " " + p2.name + ": " + p2.getMarginPercentDouble(), " diff:" + v);
                        return v > 0 ? -1 : (v < 0) ? 1 : 0;
                    }
                });
                break;
        }
    }


    @Override
    public void detach() {
        unsubscribe();
        if(updater != null) {
            ThreadUtils.getInstance().removeFromMainThread(updater);
        }

        super.detach();
    }

    /**
     * Runnable posted to the main thread. It holds the pending quotes by id, a newer quote of an
     * id replacing the older, hands each to the view once, and does nothing if the view is gone.
     */
    public static class UiUpdater<IV extends QuotesListView> implements Runnable {
        private final BaseQuotesPresenter<IV> presenter;
        /**
         * Keeps ids in first-arrival order; a newer quote for an id replaces the value without
         * moving its place.
         */
        private final LinkedHashMap<String, QuotesBean> quotes = new LinkedHashMap<>();

        public UiUpdater(BaseQuotesPresenter<IV> presenter) {
            this.presenter = presenter;
        }

        /**
         * Synchronized because pushes call it off the main thread while run drains the map on the
         * main thread. Null quotes are ignored.
         */
        public synchronized void setQuote(QuotesBean quote) {
            if (quote != null) {
                quotes.put(quote.id, quote);
            }
        }

        @Override
        public void run() {
            ArrayList<QuotesBean> pending;
            synchronized (this) {
                pending = new ArrayList<>(quotes.values());
                quotes.clear();
            }
            for (QuotesBean quote : pending) {
                if (presenter != null && presenter.getView() != null) {
                    presenter.getView().updateQuote(quote);
                }
            }
        }
    }
}
