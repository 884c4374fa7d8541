/*
 * Runs a quote search screen. Typing or submitting text calls search(), which hands the keyword
 * and a batch counter to ClusteringSearchPresenter; the presenter answers through the
 * ClusterSearchView callbacks, which swap which panel is visible. Four panels share the screen:
 * history words, loading, the empty/failure message, and the result list with its label.
 * switchContentVisibility, showEmptyResult, hideLoading and showEmpty each set a different mix of
 * these panels. Launch flags are read from the activity intent in onCreate, and search history is
 * read from QuotePrefs each time the history panel is redrawn.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.FlowLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.network.OptionalQuotesSync;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.R2;
import org.veltarel.finance.quotes.list.adapter.QuoteSearchItemHolder;
import org.veltarel.finance.quotes.list.module.ClusterSearchMetalBean;
import org.veltarel.finance.quotes.list.presenter.ClusteringSearchPresenter;
import org.veltarel.finance.quotes.list.view.ClusterSearchView;
import org.veltarel.resource.searchview.SearchActionView;
import cn.feng.skin.manager.loader.SkinManager;

/**
 * 指数行情：搜索（聚合）页面
 */


public class QuoteSearchVarietyFragment extends BaseFragment implements ClusterSearchView {

    @BindView(R2.id.fl_history)
    FlowLayout flHistory;
    @BindView(R2.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R2.id.et_search)
    SearchActionView etSearch;
    @BindView(R2.id.lv_search)
    PullToRefreshRecycleView mRecyclerView;

    @BindView(R2.id.ll_words)
    LinearLayout llWords;
    @BindView(R2.id.llyt_loading)
    LinearLayout llLoading;
    @BindView(R2.id.lly_network_failure)
    LinearLayout llyNetWork;
    @BindView(R2.id.iv_network_failure)
    ImageView ivNetWork;
    @BindView(R2.id.tv_network_failure)
    TextView tvNetWork;
    @BindView(R2.id.btn_network_failure)
    Button btnNetWork;

    @BindView(R2.id.tv_history)
    TextView tvHistory;
    @BindView(R2.id.label_search)
    TextView labelSearch;
    @BindView(R2.id.tv_clear)
    TextView tvClear;

    private InputMethodManager inputMethodManager;

    /**
     * Static, so these values outlive this fragment and are shared by every instance. onCreate
     * overwrites them from each launching intent, but only when that intent is non-null.
     */
    public static boolean isFromPublish;// 是否从发布观点点击进入
    public static boolean isFromPortfolio = false;
    public static boolean isFromQuoteRemind = false;
    public static boolean isFromQuoteRemindForResult = false;
    public static String portfolioAccountId;
    /**
     * Passed to every QuoteSearchItemHolder built here; it becomes null if the intent carries no
     * custom_fe extra.
     */
    public String customFe = "";
    /**
     * One holder instance binds every row of the list. search() does nothing while this is still
     * null.
     */
    private QuoteSearchItemHolder searchItem;
    private CommonRcvAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each result, so it holds
     * only the latest batch.
     */
    private List<ClusterSearchMetalBean> clusterList = new ArrayList<>();

    /**
     * Counts result batches since the last new query. It is reset to 0 when a query is typed,
     * submitted or picked from history, and raised by one in showClusters. It is sent to the
     * presenter with each search, and while it is 0 the list scrolls back to the top.
     */
    private int resultCount = 0;

    @Override
    public Presenter createPresenter() {
        return createSearchPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset first so a null intent leaves this flag false; the other static flags keep
        // whatever an earlier launch set.
        isFromPublish = false;

        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            isFromPublish = intent.getBooleanExtra("isFromPublish", false);
            isFromPortfolio = intent.getBooleanExtra("isFromPortfolio", false);
            isFromQuoteRemind = intent.getBooleanExtra("isFromQuoteRemind", false);
            isFromQuoteRemindForResult = intent.getBooleanExtra("isFromQuoteRemindForResult", false);
            portfolioAccountId = intent.getStringExtra("portfolioAccountId");
            customFe = intent.getStringExtra("custom_fe");
        }

    }

    @OnClick({R2.id.tv_cancel_search, R2.id.tv_clear, R2.id.btn_network_failure})
    public void onclick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_search) {
            getActivity().finish();

        } else if (id == R.id.tv_clear) { //清空搜索记录
            QuotePrefs.getInstance(getActivity().getApplicationContext()).clearSearchWords();
            // Rereads the now-cleared words; refreshHistoryLayout hides the history panel when
            // given a null or empty list.
            showHistory(QuotePrefs.getInstance(getActivity().getApplicationContext()).getSearchWords());

        } else if (id == R.id.btn_network_failure) {
            //搜索
            search(true, etSearch.getText());

        }
    }

    @Override
    public void hideLoading() {
        // Shows only the loading panel and hides history, failure panel, list and label.
        llWords.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        llyNetWork.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        labelSearch.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Leaves llWords untouched, so a visible history panel stays visible alongside the list.
        llLoading.setVisibility(View.GONE);

        llyNetWork.setVisibility(View.GONE);

        mRecyclerView.setVisibility(View.VISIBLE);
        labelSearch.setVisibility(View.VISIBLE);

    }

    @Override
    public void showClusters(List<ClusterSearchMetalBean> clusters, int totalResult) {

        // Contents are copied into the field list rather than keeping the caller's list, so the
        // adapter always points at clusterList.
        clusterList.clear();
        clusterList.addAll(clusters);
        adapter.setData(clusterList);

        // An empty batch shows the no-content message. Otherwise the list is shown and any refresh
        // or load-more spinner stops.
        if (clusterList.size() <= 0) {
            showEmptyResult();
        } else {
            switchContentVisibility(true);
            mRecyclerView.stopRefresh();
            mRecyclerView.stopLoadMore();
        }
        adapter.notifyDataSetChanged();
        // Only the first batch after a new query scrolls to the top, and only when the list
        // already has child views; later load-more batches keep the scroll position.
        if (resultCount == 0 && mRecyclerView.getLayoutManager().getChildCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        resultCount += 1;
    }

    /**
     * Reuses the network-failure panel as the empty state: it swaps the panel's image and text and
     * hides its retry button.
     */
    public void showEmptyResult() {
        labelSearch.setVisibility(View.GONE);
        llWords.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);

        llyNetWork.setVisibility(View.VISIBLE);
        ivNetWork.setImageResource(R.drawable.public_empty_ic_empty);
        tvNetWork.setText(getResources().getString(R.string.tr_search_no_content));
        btnNetWork.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

    }

    public void showHistory(ArrayList<String> data) {
        refreshHistoryLayout(data, flHistory, rlHistory, false);
    }

    /**
     * 初始化历史搜索记录的布局
     */
    private void refreshHistoryLayout(ArrayList<String> data, FlowLayout layout, View parentLayout, boolean initMargin) {
        // A null layout returns at once without touching the parent.
        if (layout == null) return;

        if (data != null && data.size() > 0) {
            int count = data.size();
            layout.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            // Walks the stored list from the end, so the last stored word is drawn first: for
            // ["gold", "oil", "AU"] the chips read AU, oil, gold.
            for (int i = count - 1; i >= 0; i--) {
                addHistoryWord(data.get(i), layout);
            }
            layout.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list hides both the flow layout and its parent.
            layout.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * FlowLayout 添加搜索记录
     */
    private void addHistoryWord(String word, FlowLayout layout) {
        if (word != null) {
            View view = null;
            // Words under three characters get the compact chip layout: "AU" (2 chars) uses
            // item_quote_search_word, while "gold" (4 chars) uses item_quote_search_word_a.
            if (word.length() < 3) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_quote_search_word, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_quote_search_word_a, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_word);
            tv.setText(word);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordClick(v);
                }
            });
            // The background comes from SkinManager, so chips follow the current skin.
            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.tr_home_bg_zixuan_new_item));
            layout.addView(view);
        }
    }

    /**
     * FlowLayout 监听点击搜索历史记录的方法
     */
    private void onWordClick(View v) {
        //点击 历史记录item
        resultCount = 0;
        // The trimmed text of the tapped chip becomes the search-box text, and the history flow
        // layout is then hidden.
        String strName = ((TextView) v).getText().toString().trim();

        etSearch.setText(strName);
        flHistory.setVisibility(View.GONE);
    }

    private void search(boolean isNeedRefresh, String keyword) {
        if (searchItem != null) {
            // The keyword is written back only when it differs, so a search fired from the box's
            // own text does not set that text again.
            if (!TextUtils.equals(keyword, etSearch.getText().toString()))
                etSearch.setText(keyword);

            // Moves the caret to the end of the keyword, and gives the holder the keyword for use
            // when binding rows.
            etSearch.setSelection(keyword.length());
            searchItem.setKeyword(keyword);
            // Portfolio entry passes 1 as the last presenter argument, and any other entry passes
            // 3; resultCount goes along as the batch index.
            if (isFromPortfolio) {
                ((ClusteringSearchPresenter) presenter).search(isNeedRefresh, keyword, resultCount, 1);
            } else {
                ((ClusteringSearchPresenter) presenter).search(isNeedRefresh, keyword, resultCount, 3);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_search_variety;
    }

    public ClusteringSearchPresenter createSearchPresenter() {
        return new ClusteringSearchPresenter(getActivity().getApplicationContext());
    }


    @Override
    protected void initViews() {
        initRecyclerView();
        etSearch.setHint("代码/名称/简拼");
        etSearch.setTextListener(new SearchActionView.SearchTextListener() {
            @Override
            public void onSubmit(String text) {
                resultCount = 0;
                // An empty submit shows a toast instead of searching.
                if (TextUtils.isEmpty(text)) {
                    DensityUtils.showToast(getActivity().getApplicationContext(), "搜索内容不允许为空");
                } else {
                    //搜索
                    search(true, text);
                }
            }

            @Override
            public void onEmptyStateChanged(boolean isTextEmpty) {
                // Clearing the box returns to the history panel; a box that becomes non-empty
                // changes nothing here.
                if (isTextEmpty) {
                    switchContentVisibility(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s) {

                // Each non-blank edit starts a fresh search from batch 0. The untrimmed text is
                // what gets sent.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    resultCount = 0;
                    //搜索
                    search(true, s.toString());
                }
            }
        });
        // Starts on the history panel, then raises the keyboard.
        switchContentVisibility(false);
        showSoftInput();
    }

    private CommonRcvAdapter<ClusterSearchMetalBean> createAdapter(ArrayList<ClusterSearchMetalBean> list) {
        return new CommonRcvAdapter<ClusterSearchMetalBean>(list) {
            @Override
            public ItemBinder createItem(Object type) {
                // Every view type gets the same holder; it is created here only if
                // initRecyclerView has not already made it.
                if (searchItem == null) {
                    searchItem = new QuoteSearchItemHolder(getActivity(), customFe);
                }
                return searchItem;
            }
        };
    }

    private void initRecyclerView() {
        // Starts with no data; showClusters supplies clusterList later.
        adapter = createAdapter(null);
        mRecyclerView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more sends the trimmed box text with isNeedRefresh false and the current
                // resultCount, so the presenter gets the next batch index.
                search(false, etSearch.getText().toString().trim());
            }

            @Override
            public void onLoadFinished() {

            }
        });
        // Load-more is on, while pull-to-refresh and automatic load-more are off.
        mRecyclerView.setLoadMore(true);
        mRecyclerView.setRefresh(false);
        mRecyclerView.setNoDataShow();
        mRecyclerView.setAutoLoadMore(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        if (searchItem == null) {
            searchItem = new QuoteSearchItemHolder(getActivity(), customFe);
        }
        // Adding a quote from a row redraws every row so each one rebinds.
        searchItem.setOnAddListener(new QuoteSearchItemHolder.OnAddQuoteListener() {
            @Override
            public void onAdded() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void switchContentVisibility(boolean showResult) {
        if (showResult) {
            mRecyclerView.setVisibility(View.VISIBLE);
            labelSearch.setVisibility(View.VISIBLE);
            llWords.setVisibility(View.GONE);

        } else {
            etSearch.setLeftIconVisibility(true);
            // Redraws the history chips from the stored words every time this panel is shown, so
            // newly saved words appear.
            showHistory(QuotePrefs.getInstance(getActivity().getApplicationContext()).getSearchWords());

            mRecyclerView.setVisibility(View.GONE);
            labelSearch.setVisibility(View.GONE);

            llWords.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llyNetWork.setVisibility(View.GONE);
        }
    }

    private void showSoftInput() {
        // Pan mode keeps the window size fixed when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Delayed 100 ms. The check skips the focus and keyboard toggle if the fragment was
        // detached or the activity started finishing in the meantime.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    etSearch.requestFocus();
                    inputMethodManager.toggleSoftInputFromWindow(etSearch.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 100);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // EmptyActivity.finish calls onVisible after its own finish: finishing again would loop.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows rebind on every resume so they reflect current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ViewConfig createViewConfig() {
        // The fragment serves as its own view config.
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause pushes custom quotes through OptionalQuotesSync, using the application
        // context.
        OptionalQuotesSync.uploadCustomQuotes(getContext().getApplicationContext());
    }


}
