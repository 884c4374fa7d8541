/*
 * Shows the user's custom quote list in a pull-to-refresh list and keeps it live. Rows are first
 * read from the shared CustomQuotesData store on a background thread, handed to FragmentHandler on
 * the main thread, drawn through QuotesGridAdapter, and then used to subscribe to TCP quote
 * pushes. Each pushed quote is merged into quotesList at the index held in positionMap and written
 * back to the store, with redraws throttled to one per 500 ms. When the subscribed ids change, a
 * batch HTTP request refetches the quotes, replaces the store's contents and redraws. The
 * subscription follows onResume and onPause, and the subscriber is stopped in onDestroy.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesCallback;
import com.veltarel.tcpservice.quotes.QuotesTcpHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.ellalix.widget.pulltorefresh.PullToRefreshBase;
import org.ellalix.widget.pulltorefresh.PullToRefreshListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.bean.QuotesModelInfo;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.CacheData;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.list.adapter.grid.QuotesGridAdapter;
import org.veltarel.finance.quotes.list.adapter.grid.QuotesListAdapter;
import org.veltarel.finance.quotes.list.empty.EmptyQuotePlaceholder;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;

public class AllQuotesCustomFragment extends BaseFragment implements ViewConfig {
    @BindView(R2.id.iv_loading_pic)
    ImageView ivLoadingPic;
    @BindView(R2.id.llyt_loading)
    LinearLayout ll_loading;
    @BindView(R2.id.ptr_list)
    PullToRefreshListView listView;
    @BindView(R2.id.lly_network_failure)
    LinearLayout llyNetWork;
    @BindView(R2.id.cl_list_top)
    LinearLayout cl_list_top;
    @BindView(R2.id.tv_margin)
    TextView tv_margin;
    @BindView(R2.id.tv_price_type)
    TextView tv_priceType;
    @BindView(R2.id.iv_price_sort)
    ImageView iv_priceSort;
    @BindView(R2.id.iv_margin_sort)
    ImageView iv_marginSort;

    @BindView(R2.id.ll_price_sort)
    LinearLayout ll_price_sort;
    @BindView(R2.id.ll_margin_sort)
    LinearLayout ll_margin_sort;

    /**
     * Read by the item click listener and recolored in resumeSubscription; both uses skip it when
     * it is null.
     */
    private QuotesListAdapter adapter;
    /**
     * Adapter attached to listView; refreshAdapter creates it on the first redraw and reuses it
     * after that.
     */
    private QuotesGridAdapter quotesAdapter;
    /**
     * Quotes currently shown, in the store's id order; positionMap indexes into it, and pushed
     * quotes are merged into its beans in place.
     */
    private ArrayList<QuotesBean> quotesList = new ArrayList<QuotesBean>();
    /**
     * Copy of the last list read from the store; only the local load refreshes it, and the remote
     * load leaves it as it was.
     */
    private ArrayList<QuotesBean> backupList = new ArrayList<QuotesBean>();
    /**
     * Ids in the store's order, used as the TCP subscription list; the loader thread writes it and
     * the handler reads it, both while synchronized on this fragment.
     */
    private ArrayList<String> sortedIds = new ArrayList<String>();
    private FloatQuotesTcpHelper<QuotesBean> quotesSubscriber;
    private FragmentHandler handler;
    /**
     * Failures since the last counted success; the handler shows a message when it passes 3 and
     * then restarts it at 0.
     */
    private int loadFailCount = 0;
    private CustomQuotesData customQuotesData;
    /**
     * Maps a quote id to its index in the store's id array, which is also its index in quotesList;
     * filled by loadLocalQuotes and cacheQuotes and never cleared.
     */
    private ArrayMap<String, Integer> positionMap = new ArrayMap<String, Integer>();
    private String sortType = "normal";
    /**
     * Ids last reported by the subscriber's onIdsChanged.
     */
    private List<String> subscribedIds = new ArrayList<>();
    private QuotePrefs priceHelper;
    private SettingData settingData;
    private Context context;

    /**
     * Creates the handler before any load can post to it, and fetches the shared preference,
     * settings and quote-store singletons from the application context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new FragmentHandler(this);
        priceHelper = QuotePrefs.getInstance(getActivity().getApplicationContext());
 settingData = SettingData.getInstance(getActivity().getApplicationContext());
        customQuotesData = CustomQuotesData.getInstance(getActivity().getApplicationContext());
        LogUtils.verbose("", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_quote;
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        context = getActivity().getApplicationContext();
        quotesSubscriber = FloatQuotesTcpHelper.create(getActivity().getApplicationContext(), QuotesBean.class);
        listView.getRefreshableView().setSelector(R.color.public_trans);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions are offset by one for the pull-to-refresh header row, so position p
                // shows quote p-1; with a count of 3, positions 1 and 2 open quotes 0 and 1,
                // position 3 opens the editor, and higher positions are ignored.
                if (adapter != null && adapter.getCount() > (position - 1)) {
                    if (position >= adapter.getCount()) {
                        Intent intent = new Intent(getActivity(), CustomQuoteEditActivity.class);
                        startActivity(intent);
                    } else {
                        // The trade screen gets the whole list plus the tapped index so it can
                        // page through the quotes.
                        QuotesBean bean = adapter.getQuote(position - 1);
                        if (bean == null) return;

                        Intent intent = new Intent(getActivity(), QuotesTradeActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putParcelableArrayListExtra("beans",
                                QuoteUtils.asQuoteList(quotesList));
                        intent.putExtra("index", position - 1);
                        intent.putExtra("quotesBean", bean);
                        startActivity(intent);
                    }
                }
            }
        });

        // A pull reloads from the local store; arg1 of the resulting message then tells the
        // handler to end the refresh animation.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLocalQuotes(true);
            }
        });

        // The placeholder logo is shown only while nothing has been loaded yet.
        if (quotesList.size() <= 0) {
            ivLoadingPic.setImageDrawable(getResources().getDrawable(R.drawable.bg_logo_news_loading));
            ivLoadingPic.setVisibility(View.VISIBLE);
        } else {
            ivLoadingPic.setVisibility(View.GONE);
            ivLoadingPic.setImageDrawable(null);
        }

        // Sort taps only advance the stored sort type, for index 0 here and 1 below, and post an
        // event; this fragment does not reorder its own list.
        ll_price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                settingData.cycleQuoteSortType(0);
                EventBus.getDefault().post(new EmptyQuotePlaceholder());
            }
        });
        ll_margin_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                settingData.cycleQuoteSortType(1);
                EventBus.getDefault().post(new EmptyQuotePlaceholder());
            }
        });
    }

    /**
     * Asks the finance API for fresh data on the given ids; a success with data fills the cache
     * and the store in the background, an error or a non-1000 status counts as a load failure, and
     * a 1000 status with an empty list changes nothing.
     */
    private void requestBatchQuotes(final JSONArray ids) {
        // Taken now: the response can arrive after the fragment is detached, when getActivity()
        // is null.
        final Context appContext = getActivity().getApplicationContext();
        RequestParams params = new RequestParams("GetBatchQuotes");
        params.put("ids", ids.toString());
        params.put("from", "AllQuotesCustomFragment");
        EncryptedRequestManager.getInstance().request(1, ApiUrls.FINANCE_BASE_API,
                AppUtils.buildRequestHeaders(appContext, params), params, QuotesModelInfo.class, new EncryptedRequestManager.ResponseCallback<QuotesModelInfo>() {
                    @Override
                    public void onSuccess(QuotesModelInfo response) {
                        // empty
                    }

                    @Override
                    public void onError(VolleyError error) {
                        updateList(null);
                    }

                    @Override
                    public void onComplete(final QuotesModelInfo parsedResponse) {
                        // onSuccess does nothing, so all handling happens here; a null parse
                        // result is dropped without counting a failure.
                        if (parsedResponse == null) return;
                        if (parsedResponse.status == 1000 && parsedResponse.data != null) {

                            if (!parsedResponse.data.isEmpty()) {
                                // Stores the whole response as JSON first, then the slower store
                                // rewrite runs off the main thread.
                                CacheData.getInstance(appContext).setQuoteDataCache(GsonHolder.getGson().toJson(parsedResponse));
                                ThreadUtils.getInstance().runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        cacheQuotes(parsedResponse);
                                    }
                                });
                            }
                        } else {
                            updateList(null);
                        }
                    }
                });
    }

    /**
     * Rewrites the store from a server response and redraws from it; it runs on a background
     * thread and is skipped if the activity is gone or finishing.
     */
    private void cacheQuotes(QuotesModelInfo quotesModelInfo) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Keyed by id in server order; a repeated id keeps its first position but takes the later
        // bean.
        LinkedHashMap<String, QuotesBean> quotesHash = new LinkedHashMap<String, QuotesBean>();
        for (QuotesBean bean : quotesModelInfo.data) {
            quotesHash.put(bean.getId(), bean);
        }

        // Clear, add and save run under one write lock, so readers never see a half-replaced
        // store.
        customQuotesData.getWriteLock().lock();
        try {
            customQuotesData.clearQuotes();
            customQuotesData.addAllQuotes(quotesHash);
            customQuotesData.saveQuotes(quotesHash);
            // 释放写锁前先获取读锁
            customQuotesData.getReadLock().lock();
        } finally {
            // The read lock is already held here, so no writer can change the store between the
            // save above and the reads below.
            customQuotesData.getWriteLock().unlock();
        }

        try {
            LinkedHashMap<String, QuotesBean> quotesMap = customQuotesData.getQuotes();
            JSONArray quoteIds = customQuotesData.getQuoteIds();
            int size = quotesMap.size();
            // Loops over the map's size but reads ids from the array; if the array holds fewer
            // ids, getString throws JSONException, which skips updateList.
            for (int i = 0; i < size; i++) {
                positionMap.put(quoteIds.getString(i), i);
            }
            // Sends the response list itself rather than the store's copy, so rows come in server
            // order.
            updateList(quotesModelInfo.data);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            customQuotesData.getReadLock().unlock();
        }


    }

    /**
     * Non-empty lists go to the handler for display and restart the 500 ms push-redraw window;
     * null or empty counts as a failure.
     */
    private void updateList(ArrayList<QuotesBean> list) {
        if (list != null && list.size() > 0) {
            handler.obtainMessage(FragmentHandler.MSG_LOAD_SUCCESS_DISPLAY_CUSTOM_BYREMOTE, list).sendToTarget();
            lastRefreshTime = System.currentTimeMillis();
        } else {
            handler.sendEmptyMessage(FragmentHandler.MSG_LOAD_FAILED_DISPLAY_CUSTOM);
        }
    }

    /**
     * Reads the store off the main thread and posts the list in the store's id order; pullRefresh
     * travels as arg1 so the handler knows to end the pull animation.
     */
    private void loadLocalQuotes(final boolean pullRefresh) {
        // A null llyNetWork means the views are unbound, so there is nothing to update.
        if (llyNetWork == null || getActivity() == null || getActivity().isFinishing()) return;
        final Context appContext = getActivity().getApplicationContext();
        if (llyNetWork != null && llyNetWork.getVisibility() != View.GONE) {
            llyNetWork.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llyNetWork, View.GONE);
        }
        // The loading panel appears only on a first load that is not a pull, since a pull shows
        // its own indicator.
        if (!listView.isRefreshing() && quotesList.size() <= 0) {
            ll_loading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_loading, View.VISIBLE);
        }

        ThreadUtils.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                customQuotesData = CustomQuotesData.getInstance(appContext.getApplicationContext());
                LinkedHashMap<String, QuotesBean> quotesMap = new LinkedHashMap<String, QuotesBean>();
                ArrayList<QuotesBean> customList = new ArrayList<QuotesBean>();
                // Reads under the read lock so a concurrent cacheQuotes cannot clear the store
                // mid-copy.
                customQuotesData.getReadLock().lock();
                try {
                    quotesMap.putAll(customQuotesData.getQuotes());
                    JSONArray quoteIds = customQuotesData.getQuoteIds();
                    int size = quotesMap.size();
                    for (int i = 0; i < size; i++) {
                        // The id array sets the order; an id missing from the map adds a null
                        // entry.
                        customList.add(quotesMap.get(quoteIds.getString(i)));
                        positionMap.put(quoteIds.getString(i), i);
                    }
                    // sortedIds is swapped under the fragment's monitor, the same one the handler
                    // holds when it subscribes with it.
                    synchronized (AllQuotesCustomFragment.this) {
                        sortedIds = AppUtils.jsonArrayToList(quoteIds);
                    }
                    customList.trimToSize();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    customQuotesData.getReadLock().unlock();
                }
                // Posted even after a JSONException, carrying whatever rows were built before it.
                handler.obtainMessage(FragmentHandler.MSG_LOAD_SUCCESS_DISPLAY_CUSTOM, pullRefresh ? 1 : 0,
                        0, customList).sendToTarget();
            }


        });


    }

    /**
     * Hides the top header and draws the list through QuotesGridAdapter; the adapter is created
     * and attached once, and later calls only update its data and colors.
     */
    private void refreshAdapter(ArrayList<QuotesBean> list, boolean clear) {
        if (listView == null) return;
        cl_list_top.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cl_list_top, View.GONE);
        if (quotesAdapter == null) {
            quotesAdapter = new QuotesGridAdapter(getActivity());
            // Grid taps send the adapter's list and the quote's index in it, found by id, rather
            // than the tapped position.
            quotesAdapter.setOnQuoteClickListener(new QuotesGridAdapter.OnQuoteClickListener() {
                @Override
                public void onQuoteClick(QuotesBean quote, int position) {
                    Intent intent = new Intent(getActivity(), QuotesTradeActivity.class);
                    intent.putExtra("id", quote.id);
                    intent.putParcelableArrayListExtra("beans",
                            QuoteUtils.asQuoteList(quotesAdapter.getQuotes()));
                    intent.putExtra("index",
                            indexOfQuote(quotesAdapter.getQuotes(), quote.id));
                    intent.putExtra("quotesBean", quote);
                    intent.putExtra("view", "CustomQuoteFragment click_price_zx");
                    LogUtils.debug("CheckQuote::", this.getClass().getSimpleName(), "clickPosition:\t" + indexOfQuote(quotesAdapter.getQuotes(), quote.id), "position:\t" + position);
                    startActivity(intent);
                }

                // The footer opens the custom-quote editor.
                @Override
                public void onFooterClick() {
                    Intent intent = new Intent(getActivity(), CustomQuoteEditActivity.class);
                    startActivity(intent);
                }
            });
            quotesAdapter.updateColors(getActivity());
            if (list != null) {
                quotesAdapter.setQuotes(list);
            }
            listView.setAdapter(quotesAdapter);
        } else {
            quotesAdapter.updateColors(getActivity());
            if (list != null) {
                quotesAdapter.setQuotes(list);
            }
            quotesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by id; returns -1 for a null or empty list or for an id that is not present,
     * so the trade screen can receive -1 as its index.
     */
    private int indexOfQuote(List<QuotesBean> quotes, String id) {
        if (quotes != null && quotes.size() > 0) {
            int size = quotes.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(id, quotes.get(i).id)) return i;
            }
        }
        return -1;
    }

    /**
     * Time of the last redraw request from remote data or pushes; pushes compare against it so
     * they redraw at most once per 500 ms.
     */
    long lastRefreshTime;

    /**
     * Subscription follows visibility: onResume starts it and onPause drops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseSubscription();
    }

    /**
     * Drops the TCP subscription; does nothing while detached or before initViews has created the
     * subscriber.
     */
    public void pauseSubscription() {
        if (getActivity() != null) {
            if (quotesSubscriber == null) return;
            LogUtils.debug("lifeCycle::", getClass().getSimpleName(), "onOuterPause");
            QuotesTcpHelper.unsubscribe(getActivity(), quotesSubscriber);
        }
    }

    /**
     * Installs the push listener, schedules a local reload whose handler message resubscribes, and
     * reapplies colors and the price label.
     */
    public void resumeSubscription() {
        if (getActivity() == null || handler == null) return;
        LogUtils.debug("lifeCycle::", getClass().getSimpleName(), "onOuterResume");
        quotesSubscriber.setListener(new QuotesCallback<QuotesBean>() {
            @Override
            public void onDataReceived(ArrayList<String> list, QuotesBean model) {
                // Pushes are merged only once a list is showing; a null model or an empty list
                // counts as a load failure.
                if (model != null && quotesList.size() > 0) {
                    if (positionMap.containsKey(model.id)) {
                        // Pushed fields left empty keep the shown bean's values, so the merge does
                        // not blank isStock or exchangeId.
                        if (TextUtils.isEmpty(model.isStock)) {
                            model.isStock = quotesList.get(positionMap.get(model.id)).isStock;
                        }
                        if (TextUtils.isEmpty(model.exchangeId)) {
                            model.exchangeId = quotesList.get(positionMap.get(model.id)).exchangeId;
                        }
                        // Merged in place, then written back to the store and persisted; ids not
                        // in positionMap are skipped but can still trigger a redraw.
                        quotesList.get(positionMap.get(model.id)).cloneBean(model);
                        customQuotesData.addQuote(model);
                        customQuotesData.persistQuotes();
                    }
                    // Throttle example: after a redraw at 0 ms, pushes at 200 ms and 450 ms only
                    // update data, and a push at 600 ms redraws and restarts the window.
                    if (System.currentTimeMillis() - lastRefreshTime > 500) {
                        handler.obtainMessage(FragmentHandler.MSG_REFRESH_QUOTES_LIST).sendToTarget();
                        lastRefreshTime = System.currentTimeMillis();
                    }
                } else {
                    handler.sendEmptyMessage(FragmentHandler.MSG_LOAD_FAILED_DISPLAY_CUSTOM);
                }
            }

            @Override
            public void onIdsChanged(ArrayList<String> list) {
                // A new id set is fetched in full over HTTP so every row has current data.
                requestBatchQuotes(new JSONArray(list));
                subscribedIds = list;
            }
        });
        // Delayed 400 ms; the reload's success message is what calls subscribe with sortedIds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLocalQuotes(false);
            }
        }, 400);
        if (adapter != null) {
            adapter.applyColorScheme(getActivity().getApplicationContext());
        }
        if (quotesAdapter != null) {
            quotesAdapter.updateColors(getActivity().getApplicationContext());
        }
        //修改价格标签
        if (priceHelper != null) {
            priceHelper.applyChangeLabel(tv_margin);
        }
    }

    /**
     * quotesSubscriber is created in initViews, so this call expects initViews to have run.
     */
    @Override
    public void onDestroy() {
        quotesSubscriber.stop();
        super.onDestroy();
        LogUtils.verbose("", "");
    }

    @Override
    protected ViewConfig createViewConfig() {
        return this;
    }

    /**
     * Applies load results on the thread that created it, the one running onCreate, and holds the
     * fragment weakly so queued messages do not keep it alive.
     */
    static class FragmentHandler extends Handler {
        static final int MSG_LOAD_SUCCESS_DISPLAY_CUSTOM = 1;
        static final int MSG_REFRESH_QUOTES_LIST = 2;
        static final int MSG_LOAD_FAILED_DISPLAY_CUSTOM = 3;
        static final int MSG_LOAD_SUCCESS_DISPLAY_CUSTOM_BYREMOTE = 5;

        WeakReference<AllQuotesCustomFragment> fragmentRef;

        FragmentHandler(AllQuotesCustomFragment fragment) {
            fragmentRef = new WeakReference<AllQuotesCustomFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AllQuotesCustomFragment fragment = fragmentRef.get();
            // Drops messages once the fragment is collected, detached or finishing, or once its
            // views are unbound, since unbind sets ivLoadingPic to null.
            if (fragment == null || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing() || fragment.ivLoadingPic == null) return;
            switch (msg.what) {
                // Local load: replaces both lists, ends a pull refresh when arg1 is 1, redraws,
                // then subscribes to pushes for sortedIds.
                case MSG_LOAD_SUCCESS_DISPLAY_CUSTOM: {
                    fragment.quotesList.clear();
                    fragment.quotesList.addAll((ArrayList<QuotesBean>) msg.obj);
                    fragment.backupList.clear();
                    fragment.backupList.addAll((ArrayList<QuotesBean>) msg.obj);
                    if (msg.arg1 == 1) {
                        fragment.listView.onRefreshComplete();
                    }
                    fragment.refreshAdapter(fragment.quotesList, false);

                    // Synchronized so the loader thread cannot swap sortedIds while subscribe
                    // reads it.
                    synchronized (fragment) {
                        QuotesTcpHelper.subscribe(fragment.getActivity(), fragment.quotesSubscriber, fragment.sortedIds);
                    }

                    fragment.ivLoadingPic.setVisibility(View.GONE);
                    fragment.ivLoadingPic.setImageDrawable(null);
                    fragment.ll_loading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(fragment.ll_loading, View.GONE);
                    break;
                }
                // Throttled push redraw; quotesList already holds the merged data.
                case MSG_REFRESH_QUOTES_LIST: {
                    fragment.loadFailCount = 0;
                    fragment.ivLoadingPic.setVisibility(View.GONE);
                    fragment.ivLoadingPic.setImageDrawable(null);
                    fragment.ll_loading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(fragment.ll_loading, View.GONE);
                    fragment.refreshAdapter(fragment.quotesList, true);
                    fragment.listView.onRefreshComplete();
                    break;
                }
                // Four failures in a row show a message once and restart the count; a redraw from
                // message 2 or 5 in between resets it, but a local load does not.
                case MSG_LOAD_FAILED_DISPLAY_CUSTOM: {
                    fragment.ll_loading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(fragment.ll_loading, View.GONE);
                    fragment.ivLoadingPic.setVisibility(View.GONE);
                    fragment.ivLoadingPic.setImageDrawable(null);
                    fragment.listView.onRefreshComplete();
                    fragment.loadFailCount++;
                    if (fragment.loadFailCount > 3) {
                        DensityUtils.showMessage(fragment.getActivity().getApplicationContext(), "");
                        fragment.loadFailCount = 0;
                    }
                    break;
                }
                // Remote load: replaces only quotesList, leaves backupList unchanged, and does not
                // resubscribe.
                case MSG_LOAD_SUCCESS_DISPLAY_CUSTOM_BYREMOTE: {
                    fragment.quotesList.clear();
                    fragment.quotesList.addAll((ArrayList<QuotesBean>) msg.obj);
                    fragment.loadFailCount = 0;
                    fragment.ivLoadingPic.setVisibility(View.GONE);
                    fragment.ivLoadingPic.setImageDrawable(null);
                    fragment.ll_loading.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(fragment.ll_loading, View.GONE);
                    fragment.refreshAdapter(fragment.quotesList, false);

                    fragment.listView.onRefreshComplete();
                    break;
                }
            }
        }
    }
}
