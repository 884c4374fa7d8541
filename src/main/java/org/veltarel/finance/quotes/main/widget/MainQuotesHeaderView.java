/*
 * Shows the user's custom quotes as pages of up to nine tiles in a ViewPager, with one indicator
 * dot per page. A background loader reads the locally stored quotes, builds the page models and
 * the id-to-tile map quotePositions, and posts the result to UiHandler. UiHandler builds the pages
 * on the main thread and then subscribes to live TCP quotes for the stored ids. Live quotes go to
 * single tiles. An id-set change triggers a batch HTTP reload that is saved locally and then
 * redrawn. While the list scrolls, incoming quotes wait in pendingQuotes and are replayed once
 * scrolling is idle.
 */
package org.veltarel.finance.quotes.main.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesCallback;
import com.veltarel.tcpservice.quotes.QuotesTcpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.GsonHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.ellalix.widget.button.round.RoundFrameLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.CacheData;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.data.AppConfigData;
import org.veltarel.finance.common.data.CustomQuotesData;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.common.inter.ActionListener;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.common.inter.ScrollIdleListener;
import org.veltarel.finance.model.AppConfig;
import org.veltarel.finance.model.UserInfo;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.adapter.ViewPagerAdapter;
import org.veltarel.finance.quotes.main.iview.CBPageChangeListener;
import org.veltarel.finance.quotes.main.module.HomePageQuotesModel;
import org.veltarel.finance.bean.QuotesModelInfo;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.QuoteUtils;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * onAction, onCancel and onFinish drive the subscription, onRefresh reloads, and setIsScrollIdle
 * gates quote delivery.
 */
public class MainQuotesHeaderView extends RoundFrameLayout implements ActionListener, RefreshListener, ScrollIdleListener {
    //Header view context
    private Context context;
    /**
     * Ordered quote ids; the quote at index n is placed on page n / 9, after the cached quotes
     * before it on that page.
     */
    private JSONArray quoteIds;
    //Custom quotes datas
    private CustomQuotesData customQuotesData;
    //Datas view
    private ConstraintLayout loadingView;
    private ViewPager viewPager;
    private ViewGroup pageTurningPointLayout;

    // 自定义TCP控制类
    private FloatQuotesTcpHelper<QuotesBean> quotesSubscriber;
    /**
     * One dot per page, rebuilt by setPageIndicator and shared with the CBPageChangeListener
     * created there.
     */
    private ArrayList<ImageView> pageIndicators = new ArrayList<>();
    /**
     * One MainQuotesItemView per page, in page order, so a QuotePosition.pageIndex indexes
     * straight into this list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Ids passed to the TCP subscription. It is replaced only while the view's monitor is held.
     */
    private ArrayList<String> quoteIdList = new ArrayList<>();
    private ArrayList<HomePageQuotesModel> homePageModels = new ArrayList<HomePageQuotesModel>();

    /**
     * Maps a quote id to its tile. It is rebuilt off the main thread and swapped in whole, so the
     * TCP callback and the handler see either the old map or the new one.
     */
    private volatile HashMap<String, QuotePosition> quotePositions = new HashMap<>();
    /**
     * Cached quotes in the order shown, page by page. The click listener attaches them to the
     * started screen.
     */
    private volatile ArrayList<QuotesBean> allQuotes = new ArrayList<>();
    /**
     * Set by message 1, even when no subscribe call was made because the app was in the
     * background, and by onAction. Only onCancel clears it.
     */
    private boolean subscribed;
    /**
     * Time in ms of the last cacheQuote write. It starts at 0, so the first live quote is always
     * stored.
     */
    private long lastSaveTime;

    public MainQuotesHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MainQuotesHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainQuotesHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Page shown after each rebuild. The delegate in setPageIndicator updates it when the user
     * swipes.
     */
    public int currentPage;
    public int selectedIndex = 0;//自选页底部选中的分页指示器Index

    private CBPageChangeListener pageChangeListener;

    // Main thread handler: 1 = show pages, 2 = update one quote, 3 = update a batch, 4 = save HTTP result
    static class UiHandler extends Handler {

        /**
         * Bound to the main looper, so every case runs on the UI thread whichever thread posts.
         * The weak reference lets a detached view be collected while messages are still queued.
         */
        UiHandler(MainQuotesHeaderView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        WeakReference<MainQuotesHeaderView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            MainQuotesHeaderView view = viewRef.get();
            // Drops the message once the view is gone, its activity is finishing, or the layout is
            // not inflated.
            if (view == null || view.context == null || (view.context instanceof Activity && ((Activity) view.context).isFinishing()) || view.loadingView == null)
                return;
            switch (msg.what) {
                case 1:
                    if (view.loadingView.getVisibility() != View.GONE) {
                        view.loadingView.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(view.loadingView, GONE);
                    }
                    ArrayList<HomePageQuotesModel> models = (ArrayList<HomePageQuotesModel>) msg.obj;
                    // An empty list hides both the pager and the dots, but the subscription step
                    // below still runs.
                    if (models.size() <= 0) {
                        view.viewPager.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(view.viewPager, GONE);
                        view.pageTurningPointLayout.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(view.pageTurningPointLayout, GONE);
                    } else {
                        view.homePageModels.clear();
                        view.homePageModels.addAll(models);
                        view.viewPager.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(view.viewPager, VISIBLE);
                        view.pageViews.clear();
                        int pagesCount = view.homePageModels.size();
                        // Ends as the quote count of the last page. adjustPagerHeight only uses it
                        // when there is a single page, where last and first are the same.
                        int lastPageItemCount = 0;
                        for (int i = 0; i < pagesCount; i++) {
                            MainQuotesItemView item = new MainQuotesItemView(view.context);
                            item.setData(i, view.homePageModels.get(i));
                            lastPageItemCount = view.homePageModels.get(i).datas.size();
                            item.setMainQuotesHolderViewClickIntent(view.clickIntentListener);
                            view.pageViews.add(item);
                        }
                        view.adjustPagerHeight(view.viewPager, pagesCount, lastPageItemCount);
                        // Dots are rebuilt from homePageModels, so they must follow the copy
                        // above.
                        view.setPageIndicator(new int[]{R.drawable.bg_page_indicator, R.drawable.bg_page_indicator_focus});
                        //每次重新刷ViewPager就清除页码指示器
                        view.pagerAdapter = new ViewPagerAdapter(view.pageViews);
                        view.viewPager.setAdapter(view.pagerAdapter);
                        // With one page the dots are hidden and the pager returns to page 0.
                        if (view.homePageModels.size() <= 1) {
                            view.currentPage = 0;
                            view.pageTurningPointLayout.setVisibility(GONE);
                            VdsAgent.onSetViewVisibility(view.pageTurningPointLayout, GONE);
                        } else {
                            view.pageTurningPointLayout.setVisibility(VISIBLE);
                            VdsAgent.onSetViewVisibility(view.pageTurningPointLayout, VISIBLE);
                        }
                        // Asks the pager to keep every page alive rather than only its neighbours.
                        view.viewPager.setOffscreenPageLimit(view.homePageModels.size());
                        view.viewPager.setCurrentItem(view.currentPage);
                        LogUtils.debug("MainQuotesHeaderView:", "ViewPager current page index：" + view.currentPage);
                    }
                    //加载完行情开始订阅tcp
                    synchronized (view) {
                        // Runs under the view's monitor, which the background loader and onAction
                        // also hold, so quoteIdList cannot be swapped during the subscribe call.
                        // The subscribe call happens only while the app is in the foreground.
                        LogUtils.debug("MainQuotesHeaderView:", "TCP start to subscribe quotes!", "quotes ids:\t" + view.quoteIdList.toString());
                        LogUtils.error("HHJQUOTESSS --- 准备订阅" + view.quoteIdList + "是否在前台" + GloableData.isForeground);
                        if (GloableData.isForeground) {
                            LogUtils.error("HHJQUOTESSS --- 自选订阅：" + view.quoteIdList);
                            QuotesTcpHelper.subscribe(view.getContext().getApplicationContext(), view.quotesSubscriber, view.quoteIdList);
                        }
                    }
                    // Set even when subscribe was skipped, so a later onCancel still calls
                    // unsubscribe.
                    view.subscribed = true;
                    break;
                case 2: //更新行情数据
                    LogUtils.verbose("MainQuotesHeaderView:", "Custom quotes update single data!");
                    QuotesBean bean2 = (QuotesBean) msg.obj;
                    // arg1 is the page and arg2 the item. A page index past the current pages, for
                    // example one posted before a rebuild removed pages, is ignored.
                    if (msg.arg1 < view.pageViews.size()) {
                        ((MainQuotesItemView) view.pageViews.get(msg.arg1)).updateItem(msg.arg2, bean2);
                    }
                    break;
                case 3:
                    List beans = (List) msg.obj;
                    LogUtils.verbose("MainQuotesHeaderView:", "Custom quotes update all data!" + "\t size:\t" + beans.size());
                    for (Object beanObj : beans) {
                        QuotesBean bean = (QuotesBean) beanObj;
                        // Beans whose ids are not on any tile are skipped.
                        QuotePosition position = view.quotePositions.get(bean.id);
                        if (view.quotePositions.containsKey(bean.id)) {
                            if (position != null && position.pageIndex < view.pageViews.size()) {
                                ((MainQuotesItemView) view.pageViews.get(position.pageIndex)).updateItem(position.itemIndex, bean);
                            }
                        }
                    }
                    break;
                case 4:
                    LogUtils.debug("MainQuotesHeaderView:", "Get data from http SUCCESS！", "Save to local!");
                    // Keyed by id in response order. A repeated id keeps its first position but
                    // takes the later bean.
                    LinkedHashMap<String, QuotesBean> mapBeans = new LinkedHashMap<>();
                    for (Object obj : (ArrayList) msg.obj) {
                        QuotesBean b = (QuotesBean) obj;
                        mapBeans.put(b.getId(), b);
                    }
                    // The stored quotes are replaced and saved under the write lock.
                    view.customQuotesData.getWriteLock().lock();
                    try {
                        view.customQuotesData.clearQuotes();
                        view.customQuotesData.addAllQuotes(mapBeans);
                        view.customQuotesData.saveQuotes(mapBeans);
                        // The read lock is taken before the write lock is released, so the store
                        // is never left unlocked between the save and the redraw below.
                        view.customQuotesData.getReadLock().lock();
                    } finally {
                        view.customQuotesData.getWriteLock().unlock();
                    }
                    try {
                        // Either posts message 3 or buffers the beans while scrolling. The read
                        // lock is released afterwards either way.
                        view.updateQuotes((ArrayList) msg.obj);
                    } finally {
                        view.customQuotesData.getReadLock().unlock();
                    }
                    break;
            }
        }
    }

    private UiHandler handler;


    /**
     * The handler is created before the TCP listener and the first load, since both post to it.
     * The layout is inflated first as well, because the handler ignores messages while loadingView
     * is null.
     */
    private void init(Context context) {
        LogUtils.verbose("zhangsan", "MainQuotesHeaderView init in:" + Thread.currentThread().getName() + " this = " + this);
        this.context = context;
        handler = new UiHandler(this);
        // Remembered so that onAction can detect a different logged-in user.
        userId = UserData.getInstance(this.context.getApplicationContext()).getUid();
        customQuotesData = CustomQuotesData.getInstance(this.context.getApplicationContext());
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_main_quotes_header, null);
        addView(view);
        viewPager = view.findViewById(R.id.viewPager_quote);
        pageTurningPointLayout = view.findViewById(R.id.loPageTurningPoint);
        loadingView = view.findViewById(R.id.cl_loading_view);
        quotesSubscriber = FloatQuotesTcpHelper.create(this.context.getApplicationContext(), QuotesBean.class);
        quotesSubscriber.setListener(new QuotesCallback<QuotesBean>() {

            @Override
            public void onDataReceived(ArrayList<String> ids, QuotesBean quotesBean) {
                // Runs on whatever thread the TCP helper delivers on, and only posts to the
                // handler.
                if (pageViews == null) {
                    return;
                }
                // While scrolling, the quote is buffered for flushPendingQuotes and is not cached.
                if (!scrollIdle) {
                    if (pendingQuotes != null) {
                        pendingQuotes.add(quotesBean);
                    }
                    return;
                }
                // Quotes for ids that have no tile are dropped.
                QuotePosition position = quotePositions.get(quotesBean.id);
                if (position != null && position.pageIndex < pageViews.size()) {
                    handler.obtainMessage(2, position.pageIndex, position.itemIndex, quotesBean).sendToTarget();
                    cacheQuote(quotesBean);
                }
            }

            // When the subscribed id set changes, the full quotes for the new ids are fetched over
            // HTTP.
            @Override
            public void onIdsChanged(ArrayList<String> ids) {
                //更新行情
                loadBatchQuotes(new JSONArray(ids));
            }
        });
        LogUtils.debug("MainQuotesHeaderView:", "getCustomQuotesData", "init");
        // First load at construction; message 1 then makes the first subscription.
        getCustomQuotesDatas();
    }

    /**
     * Stores at most one live quote per 5000 ms window. With lastSaveTime at 0, a quote at 0 s is
     * saved, one at 3 s is not stored at all, and one at 6 s is saved.
     */
    private void cacheQuote(QuotesBean bean) {
        if(customQuotesData == null || bean == null)
            return;
        if(System.currentTimeMillis() - lastSaveTime >= 5000) {
            lastSaveTime = System.currentTimeMillis();
            customQuotesData.addQuote(bean);
            customQuotesData.persistQuotes();
        }
    }

    private void updateQuotes(ArrayList<QuotesBean> allQuotes) {
        if(allQuotes == null)
            return;

        if(pageViews == null) {
            return;
        }

        if(!scrollIdle) {
            if (pendingQuotes != null) {
                pendingQuotes.addAll(allQuotes);
            }
            return;
        }

        // Message 3 redraws each bean's tile on the main thread.
        handler.obtainMessage(3, allQuotes).sendToTarget();
    }

    /**
     * Fetches quotes for the given ids. A successful non-empty reply is cached as raw JSON and
     * then posted as message 4, which replaces the local store and redraws.
     */
    private void loadBatchQuotes(JSONArray ids) {
        RequestParams request = new RequestParams("GetBatchQuotes");
        request.put("ids", ids.toString());
        request.put("from", "MainQuotesHeaderView");

        EncryptedRequestManager.getInstance().request(1, ApiUrls.FINANCE_BASE_API, AppUtils.buildRequestHeaders(context, request),
                request, QuotesModelInfo.class, new EncryptedRequestManager.ResponseCallback() {
                    public void handleResponse(QuotesModelInfo data) {
                        if (data == null)
                            return;
                        // Status 1000 with data counts as success. An empty list returns without
                        // touching the store or the tiles.
                        if (data.status == 1000 && data.data != null) {
                            if (data.data.isEmpty())
                                return;
                            CacheData.getInstance(context).setQuoteDataCache(GsonHolder.getGson().toJson(data));
                            handler.obtainMessage(4, data.data).sendToTarget();
                        } else {
                            // updateQuotes(null) returns at once, so any other status leaves the
                            // tiles as they are.
                            updateQuotes(null);
                        }
                    }

                    public void handleComplete(QuotesModelInfo data) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((QuotesModelInfo) o);
                    }

                    @Override
                    public void onComplete(Object o) {
                        handleComplete((QuotesModelInfo) o);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors likewise leave the tiles unchanged.
                        updateQuotes(null);
                    }
                });
    }

    // 初始化或结束后的第一次 onAction 不重新订阅
    private boolean skipNextResume = true;

    /**
     * Given to every page. The shown quotes are attached as "beans" when there are any, and any
     * exception ends the click without starting the activity.
     */
    private IntentCallback clickIntentListener = new IntentCallback() {
        @Override
        public void onClickIntent(Intent intent) {
            if (intent != null) {
                try {
                    if (allQuotes.size() > 0) {
                        intent.putParcelableArrayListExtra("beans", QuoteUtils.asQuoteList(allQuotes));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    return;
                }
            }
        }
    };

    /**
     * EventBus callbacks by the onEvent naming; they are delivered only between window attach and
     * detach. A user change reloads everything.
     */
    public void onEvent(UserInfo userInfo) {
        getCustomQuotesDatas();
    }

    /**
     * A config change redraws every page in place.
     */
    public void onEvent(AppConfig appConfig) {
        for (View obj : pageViews) {
            MainQuotesItemView view = (MainQuotesItemView) obj;
            view.refresh();
        }
    }

    /**
     * A skin change redraws the pages and rebuilds the dots so they load the new drawables.
     */
    public void onEvent(SkinChangedEvent skinChangedEvent) {
        for (View obj : pageViews) {
            MainQuotesItemView view = (MainQuotesItemView) obj;
            view.refresh();
        }
        setPageIndicator(new int[]{R.drawable.bg_page_indicator, R.drawable.bg_page_indicator_focus});
    }

    /**
     * Unsubscribes and arms skipNextResume, so the next onAction does not resubscribe.
     */
    @Override
    public void onFinish() {
        QuotesTcpHelper.unsubscribe(context, quotesSubscriber);
        skipNextResume = true;
    }

    /**
     * Uid seen at init or at the last user change.
     */
    private String userId = "";

    @Override
    public void onAction() {
        String localUserId = UserData.getInstance(context.getApplicationContext()).getUid();
        // A new non-empty uid reloads everything, and message 1 then resubscribes. An empty uid
        // falls through to the resubscribe branch.
        if (!TextUtils.isEmpty(localUserId) && !TextUtils.equals(userId, localUserId)) {
            userId = localUserId;
            onRefresh();
        } else {
            if (quotesSubscriber == null || customQuotesData == null) {
                return;
            }
            // The first call after init or onFinish only clears the flag.
            if (skipNextResume) {
                skipNextResume = false;
            } else {
                // Re-reads the stored ids and resubscribes under the view's monitor, the same lock
                // the loader uses.
                quoteIds = customQuotesData.getQuoteIds();
                synchronized (this) {
                    quoteIdList = AppUtils.jsonArrayToList(quoteIds);
                    subscribed = true;
                    LogUtils.error("HHJQUOTESSS --- onResume：" + quoteIdList);
                    QuotesTcpHelper.subscribe(getContext().getApplicationContext(), quotesSubscriber, quoteIdList);
                }
            }
        }
    }

    @Override
    public void onCancel() {
        // Only unsubscribes when a subscription was recorded, and clears the flag.
        if (subscribed && quotesSubscriber != null) {
            QuotesTcpHelper.unsubscribe(getContext().getApplicationContext(), quotesSubscriber);
            subscribed = false;
        }
    }


    public interface IntentCallback {
        void onClickIntent(Intent intent);
    }


    /**
     * False while the list scrolls; quote updates then go to pendingQuotes instead of the UI.
     */
    private boolean scrollIdle = true;
    /**
     * The TCP thread adds to this list while a background flush iterates and removes, and the
     * copy-on-write list allows both at once.
     */
    private CopyOnWriteArrayList<QuotesBean> pendingQuotes = new CopyOnWriteArrayList<>();

    /**
     * Replays buffered quotes as single-quote messages, removing each from the buffer as it is
     * replayed.
     */
    private void flushPendingQuotes() {
        // Iterates over a snapshot, so the removals do not disturb the loop. Quotes added during
        // the loop wait for the next flush, and replayed quotes are not passed to cacheQuote.
        for (QuotesBean quoteBean : pendingQuotes) {
            pendingQuotes.remove(quoteBean);
            if (quoteBean == null)
                continue;
            QuotePosition position = quotePositions.get(quoteBean.id);
            // Same page bounds check as the live path.
            if (position != null && position.pageIndex < pageViews.size()) {
                handler.obtainMessage(2, position.pageIndex, position.itemIndex, quoteBean).sendToTarget();
            }
        }
    }

    /**
     * A single instance reused for every flush.
     */
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushPendingQuotes();
        }
    };

    @Override
    public void setIsScrollIdle(boolean isIdle) {
        scrollIdle = isIdle;
        // Becoming idle flushes the buffer on a background thread. Turning idle off only stops
        // delivery.
        if (isIdle && pendingQuotes != null) {
            ThreadUtils.getInstance().runInBackground(flushRunnable);
        }
    }

    /**
     * pageIndex indexes pageViews, and itemIndex is the position within that page's datas.
     */
    static class QuotePosition {
        public int pageIndex;
        public int itemIndex;
    }

    /**
     * Rebuilds one dot per page in homePageModels and replaces the pager's indicator listener.
     * Entry 1 of drawableIds is the focused dot and entry 0 the normal one.
     */
    public void setPageIndicator(int[] drawableIds) {
        pageTurningPointLayout.removeAllViews();
        pageIndicators.clear();
        int pageOrderCount = homePageModels.size();
        for (int i = 0; i < pageOrderCount; i++) {
            ImageView imageView = new ImageView(getContext());
            // A new ImageView has no layout params yet, so fresh ones are made. Each dot is a 4 dp
            // square with 4 dp side margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            int margin = AppUtils.dpToPx(context, 4.0F);
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(margin, margin);
            }
            layoutParams.width = margin;
            layoutParams.height = margin;
            layoutParams.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(layoutParams);
            // The first dot starts focused until onPageSelected below moves the highlight.
            if (pageIndicators.isEmpty()) {
                imageView.setBackground(SkinManager.getInstance().getDrawable(drawableIds[1]));
            } else {
                imageView.setBackground(SkinManager.getInstance().getDrawable(drawableIds[0]));
            }
            pageIndicators.add(imageView);
            pageTurningPointLayout.addView(imageView);
        }
        // The old listener is removed so repeated rebuilds do not stack listeners that hold stale
        // dot lists.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new CBPageChangeListener(pageIndicators, drawableIds);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Called before the delegate is attached, so it highlights the saved dot without changing
        // currentPage. An out-of-range index leaves the first dot focused.
        pageChangeListener.onPageSelected(selectedIndex);
        pageChangeListener.setPageChangeDelegate(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Saves the user's page so the next rebuild reopens it.
                        currentPage = position;
                        selectedIndex = currentPage;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus registration follows the window attachment, so events stop once the view is
        // detached.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        LogUtils.debug("MainQuotesHeaderView:", "getCustomQuotesDatas", "getInvitationListData");
        getCustomQuotesDatas();
    }

    /***
     * 展示自选行情
     *
     */
    private void getCustomQuotesDatas() {
        LogUtils.debug("MainQuotesHeaderView:", "Start to get Custom quotes data!");
        // Built off the main thread; the result reaches the UI through message 1.
        ThreadUtils.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                // The view's monitor keeps this rebuild from overlapping the subscribe calls that
                // read quoteIdList.
                synchronized (MainQuotesHeaderView.this) {
                    int maxQuotesSize = AppConfigData.getConfModule().maxQuotesSize;
                    LinkedHashMap cacheDatas = new LinkedHashMap();
                    // The read lock is held while the stored quotes and ids are copied and paged.
                    customQuotesData.getReadLock().lock();
                    try {
                        cacheDatas.putAll(customQuotesData.getQuotes());
                        LogUtils.debug("MainQuotesHeaderView:", "Custom quotes size:\t" + cacheDatas.size());
                        quoteIds = customQuotesData.getQuoteIds();
                        int cacheDataSize = cacheDatas.size();
                        ArrayList<HomePageQuotesModel> homeDatas = new ArrayList<HomePageQuotesModel>();
                        // An empty store clears all derived state and posts an empty list, which
                        // hides the pager.
                        if (cacheDataSize <= 0) {
                            allQuotes = new ArrayList<>();
                            quotePositions = new HashMap<>();
                            quoteIdList = new ArrayList<>();
                            handler.obtainMessage(1, homeDatas).sendToTarget();
                        } else {
                            // Takes the smaller of the config cap and the cached count: 20 cached
                            // with a cap of 50 gives 20.
                            int maxQuoteCount = maxQuotesSize > cacheDataSize ? cacheDataSize : maxQuotesSize;
                            // 每页 9 个行情
                            int pagesCount = 1;
                            // For example, 5 quotes give one page; 20 give 20 / 9 + 1 = 3 pages;
                            // 18 give 3 pages.
                            if (maxQuoteCount < 9) {
                                pagesCount = 1;
                            } else if (maxQuoteCount % 9 == 0) {
                                // A full last page leaves no room for the add tile, so one more
                                // page holds it alone (MainQuotesItemView.setData appends it).
                                pagesCount = maxQuoteCount / 9 + 1;
                            } else {
                                pagesCount = maxQuoteCount / 9 + 1;
                            }
                            ArrayList<QuotesBean> loadedQuotes = new ArrayList<>();
                            HashMap<String, QuotePosition> loadedPositions = new HashMap<>();
                            try {
                                for (int i = 0; i < pagesCount; i++) {
                                    HomePageQuotesModel newmodel = new HomePageQuotesModel();
                                    int limit;
                                    // The last page takes the remainder: 20 % 9 = 2, while 18 % 9
                                    // = 0 leaves that page empty.
                                    if (i == pagesCount - 1) {
                                        limit = maxQuoteCount % 9;
                                    } else {
                                        limit = 9;
                                    }
                                    for (int j = 0; j < limit; j++) {
                                        // The id at flat index i * 9 + j is looked up in the
                                        // copied map. Ids with no cached quote are skipped, so
                                        // itemIndex counts only placed quotes: if a page's second
                                        // id is missing, its third id lands at item 1.
                                        if (cacheDatas.get(quoteIds.getString(i * 9 + j)) != null) {
                                            newmodel.datas.add((QuotesBean) cacheDatas.get(quoteIds.getString(i * 9 + j)));
                                            loadedQuotes.add((QuotesBean) cacheDatas.get(quoteIds.getString(i * 9 + j)));
                                            QuotePosition position = new QuotePosition();
                                            position.pageIndex = i;
                                            position.itemIndex = newmodel.datas.size() - 1;
                                            loadedPositions.put(quoteIds.getString(i * 9 + j), position);
                                        }
                                    }
                                    homeDatas.add(newmodel);
                                }
                                homeDatas.trimToSize();
                                if (currentPage > pagesCount) {
                                    currentPage = pagesCount;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The new list and map are swapped in whole, after building.
                            allQuotes = loadedQuotes;
                            quotePositions = loadedPositions;
                            LogUtils.debug("测试自选ids: " + quoteIds);
                            // The subscription covers every stored id, including those beyond
                            // maxQuoteCount that have no tile.
                            quoteIdList = AppUtils.jsonArrayToList(quoteIds);
                            handler.obtainMessage(1, homeDatas).sendToTarget();
                            // A saved index past currentPage falls back to the first dot.
                            if (selectedIndex > currentPage) {
                                selectedIndex = 0;
                            }
                        }
                    } finally {
                        customQuotesData.getReadLock().unlock();
                    }
                }
            }
        });
    }


    /**
     * Each row of three tiles is 82 dp tall. One page gets as many rows as its items need, rounded
     * up: 7 items give 3 rows, or 246 dp. More pages always get 3 rows. The pager's layout params
     * must be RelativeLayout ones for the cast to succeed.
     */
    public void adjustPagerHeight(ViewPager viewPager, int pagesCount, int firstPageItemCount) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        float rateHeight = AppUtils.dpToPx(context, 82.0F);
        if (pagesCount == 1) {
            layoutParams.height = (int) (rateHeight * (firstPageItemCount % 3 == 0 ? firstPageItemCount / 3 : (firstPageItemCount / 3) + 1));
        } else {
            layoutParams.height = (int) (3 * rateHeight);
        }
        viewPager.setLayoutParams(layoutParams);
    }
}
