/*
 * Base fragment for a pull-to-refresh quote list. Subclasses supply the adapter, the data request
 * and the quotes to sort; this class decides which rows the presenter streams live prices for. A
 * full request, a sort click or a MarketData event sets refreshPending and asks the presenter to
 * sort; the sorted list comes back through showSortedQuotes, which estimates the visible rows from
 * the list height and subscribes them. Later, each scroll that settles to idle reads the real
 * range from the layout manager and subscribes again, while other scroll states, onPause and new
 * requests unsubscribe first. Sort header clicks reach onEvent through EventBus.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.welnolin.finance.mvp.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ViewEventListener;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.model.MarketData;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.list.adapter.BaseQuoteListAdapter;
import org.veltarel.finance.quotes.list.empty.EmptyQuotePlaceholder;
import org.veltarel.finance.quotes.list.presenter.BaseQuotesPresenter;
import org.veltarel.finance.quotes.list.view.QuotesListView;
import org.veltarel.finance.quotes.list.view.QuotesPageView;
import org.veltarel.finance.util.QuoteUtils;

/**
 * 行情列表抽象Fragment类
 */
public abstract class BaseQuoteListFragment<V extends QuotesListView, P extends BaseQuotesPresenter<V>> extends BaseFragment<P> implements QuotesPageView {
    /**
     * Visible row range in adapter-data indices (layout position minus one for the header), kept
     * so onResume can subscribe the same rows again without a scroll.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;
    protected NetworkFailureLayout failureLayout;
    protected PullToRefreshRecycleView quoteList;
    protected LoadingLayout loadingLayout;
    private LinearLayout priceSortLayout, marginSortLayout, marginPercentSortLayout;
    private ImageView priceSortIcon, marginSortIcon, marginPercentSortIcon;
    private TextView marginText;
    private QuotePrefs quoteManager;
    private SettingData settingData;
    protected BaseQuoteListAdapter adapter;
    /**
     * Set by every full request and cleared by the first refreshQuotes call after it; while set,
     * idle scrolls do not subscribe and showSortedQuotes estimates the range from the list height.
     */
    private boolean refreshPending = true;
    /**
     * Decides whether showError switches to the failure layout; showQuotes and showError both
     * clear it, so only the first failure after start or after a retry click hides the list.
     */
    private boolean showErrorState = true;
    /**
     * Last night-mode value seen, compared in onResume so rows are redrawn only if the setting
     * changed while the fragment was away.
     */
    protected boolean nightMode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the onEvent handlers only run while a
        // view exists; the check avoids registering twice when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_quote;
    }

    @Override
    protected void initViews() {
        // settingData must be assigned before findViews, because findViews calls updateSortIcons,
        // which does nothing while settingData is null.
        quoteManager = QuotePrefs.getInstance(getContext());
        settingData = SettingData.getInstance(getContext());
        findViews();
        initListeners();
        nightMode = settingData.isColor();
    }

    private void findViews() {
        failureLayout = (NetworkFailureLayout) findView(R.id.nfl_failure);
        loadingLayout = (LoadingLayout) findView(R.id.ll_loading);
        priceSortLayout = (LinearLayout) findView(R.id.ll_price_sort);
        marginSortLayout = (LinearLayout) findView(R.id.ll_margin_sort);
        marginPercentSortLayout = (LinearLayout) findView(R.id.ll_margin_sort_percent);
        priceSortIcon = (ImageView) findView(R.id.iv_price_sort);
        marginSortIcon = (ImageView) findView(R.id.iv_margin_sort);
        marginPercentSortIcon = (ImageView) findView(R.id.iv_margin_sort_percent);
        marginText = (TextView) findView(R.id.tv_margin);
        updateSortIcons();
        quoteList = (PullToRefreshRecycleView) findView(R.id.prv_quotes);
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        //设置是否可以下拉刷新
        quoteList.setRefresh(true);
        //设置是否可以上拉加载
        quoteList.setLoadMore(false);
        //显示刷新时间
        quoteList.showRefreshTime();
        //设置是否支持自动加载更多
        quoteList.setAutoLoadMore(false);

        quoteList.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) quoteList.getItemAnimator();
        if (itemAnimator != null) {
            // With change animations off, a row updated by a streamed price is redrawn in place
            // rather than cross-faded.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        quoteList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The attach callback of this listener is routed to the row click and the detach callback
        // to the row long click.
        quoteList.setRecycleItemClickListener(new ViewEventListener() {
            @Override
            public void onViewAttached(View view) {
                onItemClick(view);
            }

            @Override
            public void onViewDetached(View view) {
                onItemLongClick(view);
            }
        });
        quoteList.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Streaming stops before the new request so updates for the old rows do not reach
                // the list while it reloads.
                presenter.unsubscribe();
                refreshPending = true;
                requestData();
                LogUtils.v("TestInsQuotes", "==onRefresh==");
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadFinished() {

            }
        });
        quoteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtils.v("TestInsQuotes", "==onScrollStateChanged=: " + newState);
                // With no rows, scroll state changes are ignored entirely.
                if (hasQuotes()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!refreshPending) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                // The header is adapter item 0, so layout positions 3 to 9 become
                                // data indices 2 to 8; with the header on screen the first index
                                // is -1.
                                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition() - 1;
                                LogUtils.v("TestInsQuotes", "==onScrollStateChanged=mFirstVisibleItemPosition: " + firstVisiblePosition + "===mLastVisibleItemPosition: " + lastVisiblePosition);
                                loadVisibleQuotes(firstVisiblePosition, lastVisiblePosition);
                            }
                        }
                    } else {
                        // Dragging or flinging stops streaming; it restarts for the new range once
                        // the list settles to idle.
                        presenter.unsubscribe();
                    }
                }
            }

        });
        adapter = createAdapter();
        quoteList.setAdapter(adapter);
    }

    private void calculateVisibleCount() {
        firstVisiblePosition = 0;
        // Rows are assumed to be 65dp tall: at density 2 a row is 130px, so a 1300px list gives a
        // last index of 10.
        int quoteItemHeight = DensityUtils.dp2px(getContext(), 65.0F);
        lastVisiblePosition = quoteList.getHeight() / quoteItemHeight;
        LogUtils.v("TestInsQuotes", "=r: " + quoteList.getHeight() + "==mLastVisibleItemPosition: " + lastVisiblePosition + "==mQuoteItemHeight: " + quoteItemHeight);
    }

    private void initListeners() {
        // watch network failure retry button
        failureLayout.setErrorClick(new NetworkFailureLayout.ErrorClickListener() {
            @Override
            public void onClick(int reason) {
                // A retry restores showErrorState so that a repeated failure shows the failure
                // layout again.
                showErrorState = true;
                presenter.unsubscribe();
                refreshPending = true;
                requestData();
            }
        });
        priceSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click cycles the stored sort type, then the posted event reaches onEvent in
                // each registered fragment, including this one, which resorts and scrolls to the
                // top.
                settingData.cycleQuoteSortType(SettingData.TYPE_PRICE);
                EventBus.getDefault().post(new EmptyQuotePlaceholder());
            }
        });
        marginSortLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                settingData.cycleQuoteSortType(SettingData.TYPE_PERCENT);
                EventBus.getDefault().post(new EmptyQuotePlaceholder());
            }
        });
        marginPercentSortLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                settingData.cycleQuoteSortType(SettingData.TYPE_MARGIN);
                EventBus.getDefault().post(new EmptyQuotePlaceholder());
            }
        });
    }

    private void refreshData() {
        requestData();
    }


    protected abstract void requestData();

    protected abstract BaseQuoteListAdapter createAdapter();

    protected abstract void onItemLongClick(View view);

    /**
     * 点击进入详情
     *
     * @param view view
     */
    protected void onItemClick(View view) {
        int idx = quoteList.getChildAdapterPosition(view) - 1; // 头部会被计算为一个item
        if (idx > -1) {
            List<QuotesBean> data = adapter.getData();
            if (null != data && idx < data.size()) {
                QuotesBean quotesBean = data.get(idx);
                // A row with an empty id does not open the detail screen.
                if (TextUtils.isEmpty(quotesBean.getId())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), QuotesTradeActivity.class);
                intent.putExtra("id", quotesBean.getId());
                int index = idx;
                if (null != adapter) {
                    List<QuotesBean> beans = adapter.getData();
                    // Only rows with a non-empty id go to the detail screen, and index is remapped
                    // into that shorter list: for data [A, blank, B], clicking B (idx 2) sends
                    // index 1.
                    List<QuotesBean> resultData = new ArrayList<>();
                    if (null != beans) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (!TextUtils.isEmpty(beans.get(i).id)) {
                                if (i == idx) {
                                    index = resultData.size();
                                }
                                resultData.add(beans.get(i));
                            }
                        }
                    }
                    intent.putParcelableArrayListExtra("beans", QuoteUtils.asQuoteList((ArrayList<QuotesBean>) resultData));
                }
                // This index is the position in the list of quotes passed to the detail screen.
                intent.putExtra("index", index);
                intent.putExtra("quotesBean", quotesBean);
                startActivity(intent);
            }
        }
    }


    /**
     * The presenter gets the whole data list plus the range and picks the quotes to stream from
     * it.
     */
    private void loadVisibleQuotes(int firstPos, int lastPos) {
        if (adapter != null) {
            List<QuotesBean> beans = adapter.getData();
            ((BaseQuotesPresenter) presenter).subscribeVisible(beans, firstPos, lastPos);
        }
    }

    @Override
    public void showQuotes(List<QuotesBean> quotesBeanList) {
        if (quoteList!=null) {
            // A successful load ends the pull-to-refresh with a success state before the list is
            // shown.
            if (quoteList.isRefreshing()) {
                quoteList.stopRefresh(true);
            }
        }
        showList();
        if (quotesBeanList != null && adapter != null) {
            updateQuotes();
        }
        showErrorState = false;
    }

    private void updateQuotes() {
        updateSortIcons();
        // The presenter sorts the subclass's quotes and answers through showSortedQuotes, which
        // places them in the adapter.
        presenter.sortAndNotify(getQuotes()); //resort and refresh
    }

    protected abstract List<QuotesBean> getQuotes();

    @Override
    public void showEmpty() {

    }

    private void scrollToTop() {
        if (null != quoteList) {
            quoteList.scrollToPosition(0);
        }
    }

    private void updateSortIcons() {
        if (null != settingData) {
            settingData.applySortIcons(priceSortIcon, marginSortIcon, marginPercentSortIcon);
        }
    }

    protected boolean hasQuotes() {
        return adapter != null && adapter.getData() != null && adapter.getData().size() > 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // With data already present, only streaming for the saved range restarts; with none, a
        // full request is made.
        if (hasQuotes()) {
            loadVisibleQuotes(firstVisiblePosition, lastVisiblePosition);
        } else {
            refreshData();
        }
        if (nightMode != settingData.isColor()) {
            adapter.notifyDataSetChanged();
        }
        nightMode = settingData.isColor();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Streaming stops while the fragment is not visible; onResume starts it again.
        presenter.unsubscribe();
    }

    public void onEvent(EmptyQuotePlaceholder emptyQuotePlaceholder) {
        // Events that arrive while the fragment is detached or its activity is finishing are
        // dropped.
        if (null != getActivity() && !getActivity().isFinishing()) {
            presenter.unsubscribe();
            // Scrolling to the top and setting refreshPending let showSortedQuotes subscribe the
            // rows estimated from the top, which are the rows now on screen.
            scrollToTop();
            refreshPending = true;
            updateQuotes();
        }
    }

    public void onEvent(MarketData marketData) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            presenter.unsubscribe();
            scrollToTop();
            refreshPending = true;
            updateQuotes();
        }
    }

    private void hideLoading() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置错误状态并隐藏列表
     *
     * @param status 错误状态
     */
    protected void showErrorStatus(int status) {
        // The failure layout shows the given status; loading and the list are then hidden.
        if (null != failureLayout) {
            failureLayout.setStatus(status);
        }
        hideLoading();
        hideList();
    }

    public void showList() {
        hideLoading();
        // showErrorStatus also hides the list, so the list must be made visible after this call.
        showErrorStatus(3);
        if (null != quoteList) {
            quoteList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) quoteList, View.VISIBLE);
        }
    }

    public void hideList() {
        if (null != quoteList) {
            quoteList.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) quoteList, View.GONE);
        }
    }

    @Override
    public void showError(String fail) {
        if (quoteList != null) {
            // A failed load ends the pull-to-refresh with a failure state.
            if (quoteList.isRefreshing()) {
                quoteList.stopRefresh(false);
            }
        }
        if (showErrorState) {
            showErrorStatus(0);
        }
        showErrorState = false;
    }

    @Override
    public void showSortedQuotes(List<QuotesBean> resortList) {
        if (adapter != null) {
            // Only after a full request or a resort is the visible range re-estimated and
            // subscribed; otherwise the data is replaced and the current subscription stays.
            adapter.setData(resortList);
            if (refreshPending) {
                calculateVisibleCount();
                loadVisibleQuotes(firstVisiblePosition, lastVisiblePosition);
            }
        }
    }

    @Override
    public void updateQuote(QuotesBean oldData) {
        if (null != adapter) {
            // A single streamed quote is handed to the adapter to update its row.
            adapter.updateQuote(oldData);
        }
    }

    @Override
    public void refreshQuotes() {
        // The first call after a full request only clears the flag. Later calls make a new request
        // only while the list is empty.
        if (refreshPending) {
            refreshPending = false;
        } else if (!hasQuotes()) {
            requestData();
        }
    }


    @Override
    public void onDestroyView() {
        // The check keeps a second onDestroyView from unregistering an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
