/*
 * Shows one news category as a paged, pull-to-refresh list whose category id, name and item style
 * come from the fragment arguments. The first resume shows the loading overlay and requests page 1
 * through NewsGeneralPresenter. Later resumes reload only when NewsDataManager reports the
 * "general" refresh time as expired, and they scroll back to the top first if the list is scrolled
 * away. The presenter answers through onDataLoaded, onDataError, onBannerLoaded and onBannerError.
 * Those callbacks switch between the list, an empty placeholder and a network-error screen. `page`
 * tracks the request in flight and `requestedPage` the last page that succeeded, so a failed load
 * can roll back.
 */
package com.veltarel.news.general;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.veltarel.news.NewsDataManager;
import com.veltarel.news.R;
import com.veltarel.news.model.NewsGeneralBannerData;
import com.veltarel.news.model.NewsGeneralBean;
import com.veltarel.news.model.NewsGeneralData;

import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class NewsGeneralFragment extends BaseFragment
        implements NewsGeneralView, PullToRefreshRecycleView.OnScrollChangeListener {

    /**
     * Category id sent with every list and banner request; "100" is kept when the arguments carry
     * no id.
     */
    private String typeId = "100";
    private String typeName = "";
    /**
     * Passed to NewsGeneralItem as its showInstitution flag, so it decides whether each row shows
     * its media source.
     */
    private boolean isFuture;
    /**
     * Page of the request in flight: refresh and retry set it to 1, load more raises it before
     * requesting.
     */
    private int page = 1;
    /**
     * Last page confirmed by onDataLoaded. If page 3 is shown and load more fails on page 4,
     * onDataError sets page back to 3, so the next load more asks for 4 again.
     */
    private int requestedPage = 1;
    /**
     * Set when scrollToTopOrRefresh starts a smooth scroll; onScrollStateChanged then refreshes
     * once the scroll settles.
     */
    private boolean scrollToTopPending = false;
    /**
     * Separates the first resume, which always loads, from later resumes, which reload only when
     * the refresh time has expired.
     */
    private boolean firstResume = true;
    private boolean hasLoaded = false;

    private PullToRefreshRecycleView refreshView;
    private LoadingLayout loadingLayout;
    private LinearLayout networkErrorLayout;
    private ImageView statusImage;
    private TextView messageText;
    private Button retryButton;
    private View headerView;
    private CommonRcvAdapter<NewsGeneralBean> adapter;
    /**
     * A single binder instance serves every row of the adapter.
     */
    private NewsGeneralItem newsItem;

    @Override
    public Presenter createPresenter() {
        return this.newPresenter();
    }

    /**
     * The keys stored here are the ones readArguments reads back.
     */
    public static NewsGeneralFragment newInstance(String typeId, String typeName, boolean isFuture) {
        Bundle args = new Bundle();
        NewsGeneralFragment fragment = new NewsGeneralFragment();
        args.putString("typeId", typeId);
        args.putString("typeName", typeName);
        args.putBoolean("isFuture", isFuture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment_news_normal;
    }

    public NewsGeneralPresenter newPresenter() {
        return new NewsGeneralPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        // arguments must be read before the list item is created from them
        this.readArguments();
        // Views must be found before listeners are attached to them; findViews also builds the
        // list through initList.
        this.findViews();
        this.initListeners();
        this.initPlaceholder();
    }

    private void findViews() {
        this.refreshView = (PullToRefreshRecycleView) this.rootView.findViewById(R.id.ptr_recyclerView);
        this.loadingLayout = (LoadingLayout) this.rootView.findViewById(R.id.llyt_loading);
        this.networkErrorLayout = (LinearLayout) this.rootView.findViewById(R.id.lly_network_failure);
        this.retryButton = (Button) this.rootView.findViewById(R.id.btn_network_failure);
        this.messageText = (TextView) this.rootView.findViewById(R.id.tv_network_failure);
        this.statusImage = (ImageView) this.rootView.findViewById(R.id.iv_network_failure);
        this.initList();
    }

    private void initList() {
        this.adapter = this.createAdapter();
        // Uses isFuture and typeId, which readArguments has already set.
        this.newsItem = new NewsGeneralItem(this.getActivity(), this.isFuture);
        this.newsItem.setType(this.typeId);
        this.refreshView.setLoadMore(true);
        this.refreshView.setRefresh(true);
        this.refreshView.applySettings();
        this.refreshView.setAutoLoadMore(true);
        this.refreshView.setItemAnimator(null);
        this.refreshView.setScrollChangeListener(this);
        this.refreshView.setAdapter(this.adapter);
    }

    private void initListeners() {
        this.refreshView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onDataLoaded replace the list contents instead of
                // appending.
                NewsGeneralFragment.this.page = 1;
                NewsGeneralFragment.this.requestPage();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onDataError undoes this if the request
                // fails.
                NewsGeneralFragment.this.page += 1;
                NewsGeneralFragment.this.requestPage();
            }

            @Override
            public void onLoadFinished() {
            }
        });
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsGeneralFragment.this.page = 1;
                // Covers the error screen with the loading overlay while the first page is fetched
                // again.
                NewsGeneralFragment.this.showLoading();
                NewsGeneralFragment.this.requestPage();
            }
        });
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.typeId = bundle.getString("typeId");
            this.typeName = bundle.getString("typeName");
            this.isFuture = bundle.getBoolean("isFuture", false);
        }
        // Covers both a missing bundle and a bundle without the key; every request needs a
        // non-null id.
        if (this.typeId == null) {
            this.typeId = "100";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            this.showLoading();
            this.requestPage();
        } else {
            // The expiry check uses the same "general" key that showList stores on each successful
            // load.
            if (NewsDataManager.getInstance().isRefreshExpired("general")) {
                this.scrollToTopOrRefresh();
            }
        }
    }

    private void requestPage() {
        ((NewsGeneralPresenter) this.presenter).loadNews(this.typeId, this.page);
    }

    private void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showList() {
        // Every successful non-empty load restarts the expiry timer that onResume checks.
        NewsDataManager.getInstance().saveRefreshTime("general");
        this.networkErrorLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        if (this.refreshView.getVisibility() != View.VISIBLE) {
            this.refreshView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty() {
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.messageText.setText("暂无数据");
        this.statusImage.setImageResource(R.drawable.public_empty_ic_empty);
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        if (this.refreshView.getVisibility() == View.VISIBLE) {
            this.refreshView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.statusImage.setImageResource(R.drawable.public_empty_ic_wifi);
        this.messageText.setText(this.getResources().getString(R.string.public_network_fail));
        this.retryButton.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        if (this.refreshView.getVisibility() == View.VISIBLE) {
            this.refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(View scrollView, int scrollState) {
        // Refreshes only after a scroll started by scrollToTopOrRefresh reaches state 0. Clearing
        // the flag keeps later scrolls from refreshing again.
        if (scrollState == 0 && this.scrollToTopPending) {
            this.refreshView.autoRefresh();
            this.scrollToTopPending = false;
        }
    }

    @Override
    public void onDataLoaded(NewsGeneralData data) {
        // Stops whichever indicator matches the request: the pull-to-refresh header for page 1,
        // the load-more footer otherwise.
        if (this.page == 1) {
            this.refreshView.stopRefresh(true);
        } else {
            this.refreshView.stopLoadMore();
        }
        // Only now is the page treated as loaded, so it becomes the rollback point for
        // onDataError.
        this.requestedPage = this.page;
        List<NewsGeneralBean> datas = this.adapter.getData();
        if (data.getList().size() > 0) {
            // 已经有数据了
            this.showList();
            // A page with items means more may follow, so load more is switched back on even after
            // an earlier no-more-data state.
            this.refreshView.setLoadMore(true);
            this.refreshView.resetLoadMore();
            if (datas != null) {
                // Page 1 replaces the adapter's list in place; later pages are appended through
                // addData.
                if (this.page == 1) {
                    datas.clear();
                    datas.addAll(data.getList());
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.adapter.addData(data.getList());
                }
            } else {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // An empty page after rows are already shown marks the end of the list; with no rows
            // at all, the empty placeholder appears instead.
            if (datas != null && datas.size() != 0) {
                this.refreshView.showNoMoreData();
            } else {
                this.showEmpty();
            }
        }
        // The banner is requested only when the loaded data reports true from isHas().
        if (data.isHas()) {
            ((NewsGeneralPresenter) this.presenter).loadBanner(this.typeId);
        }
    }

    @Override
    public void onDataError(String message) {
        // Read before the rollback below, because page changes from the requested value to
        // requestedPage.
        boolean refreshing = this.page == 1;
        this.page = this.requestedPage;
        List<NewsGeneralBean> datas = this.adapter.getData();
        // With nothing on screen, the full network-error view with its retry button replaces the
        // list. Otherwise rows stay visible and only the footer shows the failure; for example, a
        // failed pull-to-refresh over existing rows stops the refresh header and marks load more
        // as failed.
        if ((this.page == 1 && datas.size() == 0)) {
            this.refreshView.stopRefresh(false);
            this.showNetworkError();
        } else {
            if (refreshing) {
                this.refreshView.stopRefresh(false);
            }
            this.refreshView.showLoadMoreFailed();
        }
        DensityUtils.showToast(AppContextHolder.getAppContext(), message);
    }

    @Override
    public void onBannerLoaded(NewsGeneralBannerData data) {
        // A banner without a list or with a count of 0 removes any header from the list.
        if (data.getList() == null || data.getCount() == 0) {
            this.refreshView.setHeaderView(null);
            return;
        }
        this.refreshView.setHeaderView(this.headerView);
        this.refreshView.stopRefresh(true);
    }

    @Override
    public void onBannerError(String message) {
        DensityUtils.showToast(AppContextHolder.getAppContext(), message);
    }

    private void scrollToTopOrRefresh() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.refreshView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Positions 0 and 1 count as already at the top, so the refresh starts at once. Otherwise
        // it is deferred until the smooth scroll to position 0 settles.
        if (firstVisibleItem <= 1) {
            this.refreshView.autoRefresh();
        } else {
            this.scrollToTopPending = true;
            this.refreshView.smoothScrollToPosition(0);
        }
    }

    private CommonRcvAdapter<NewsGeneralBean> createAdapter() {
        // Starts without data. createItem returns the same shared binder for every view type and
        // creates it only if initList has not done so yet.
        return new CommonRcvAdapter<NewsGeneralBean>(null) {
            @Override
            public ItemBinder createItem(Object type) {
                if (NewsGeneralFragment.this.newsItem == null) {
                    NewsGeneralFragment.this.newsItem = new NewsGeneralItem(NewsGeneralFragment.this.getActivity(), NewsGeneralFragment.this.isFuture);
                }
                return NewsGeneralFragment.this.newsItem;
            }
        };
    }

    private void initPlaceholder() {
    }

    @Override
    public void onScrolled(View scrollView, int dx, int dy) {
    }

    @Override
    protected MvpView createViewConfig() {
        return this;
    }

}
