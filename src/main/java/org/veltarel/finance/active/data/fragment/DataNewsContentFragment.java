/*
 * Shows a paged, pull-to-refresh list of news and video entries for one typeId, fetched through
 * ListByTypeIdPresenter, with results arriving in showListByTypeId or showErrorMessage. A cursor
 * in lastId drives paging: refresh clears it and load-more sets it from the last loaded row. The
 * result handlers read it again to tell a first page from a later one. Loading is lazy: nothing is
 * requested until the fragment is both resumed and marked visible, and a model handed in through
 * setPendingModel is shown in place of the first request. Rows are bound by one of two shared
 * binders, chosen by the item's video flag.
 */
package org.veltarel.finance.active.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.veltarel.data.R;
import com.veltarel.data.R2;
import com.veltarel.data.contract.ListByTypeIdView;
import com.veltarel.data.model.GetListByTypeIdModel;
import com.veltarel.data.model.GetListByTypeIdNewsBean;
import com.veltarel.data.presenter.ListByTypeIdPresenter;

import java.util.ArrayList;
import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.view.AutoTextView;
import org.veltarel.finance.view.WebViewActivity;

/**
 * 数据新闻详情
 */

public class DataNewsContentFragment extends BaseFragment<ListByTypeIdPresenter> implements ListByTypeIdView {
    private Context context;
    private CommonRcvAdapter adapter;
    private VideoItemHolder videoItemHolder;
    private NewsItemHolder newsItemHolder;
    @BindView(R2.id.f_data_content_recycler)
    PullToRefreshRecycleView mRecyclerView;
    @BindView(R2.id.f_content_loading)
    LoadingLayout llyt_loading;
    @BindView(R2.id.lly_network)
    LinearLayout llyNetWork;
    @BindView(R2.id.btn_network)
    Button btnNetWork;
    @BindView(R2.id.tv_network)
    TextView tvNetWork;
    @BindView(R2.id.iv_network)
    ImageView ivNetWor;

    // 上拉刷新和下拉加载  上拉加载时
    private String lastId = "";
    // pageSize
    private int pageSize = 10;

    /**
     * Every loaded page is appended here, and a first page or refresh clears it first. The adapter
     * is built over this list and notified after each change. Its size also decides whether the
     * empty panel, the failure panel or the list is shown.
     */
    private List<GetListByTypeIdNewsBean> items = new ArrayList<>();

    /**
     * Category sent with every request; it must be set through setTypeId before the first load,
     * because loadData passes it as it is.
     */
    private String typeId;
    /**
     * Model supplied from outside for the first page; loadPendingData shows it once and then drops
     * it, so all later loads go to the presenter.
     */
    private GetListByTypeIdModel pendingModel;

    private boolean isVisibleToUser;            //当前fragment是否处于可见状态

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_news_content;
    }

    @Override
    public ListByTypeIdPresenter createPresenter() {
        return new ListByTypeIdPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        context = getContext();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = createAdapter(items);

        mRecyclerView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // An empty cursor marks a first-page request; showListByTypeId and
                // showErrorMessage check for it to choose stopRefresh over stopLoadMore and to
                // clear the old rows.
                lastId = "";
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The last row's idForPage becomes the cursor for the next page, so the request
                // continues after it; this expects at least one row to be loaded.
                lastId = items.get(items.size() - 1).idForPage;
                loadData();
            }

            @Override
            public void onLoadFinished() {

            }
        });
        mRecyclerView.setLoadMore(true);
        mRecyclerView.setRefresh(true);
        mRecyclerView.setAutoLoadMore(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Refresh and load-more requests both go through here with the current cursor, a page size
        // of 10 and typeId; the reply arrives in showListByTypeId or showErrorMessage.
        presenter.loadListByTypeId(lastId, pageSize, typeId);
    }

    @Override
    public void showListByTypeId(GetListByTypeIdModel model) {
        hideLoading();

        // A first page replaces the list and ends the pull-to-refresh; a later page ends only the
        // load-more footer and keeps the existing rows.
        if (TextUtils.equals(lastId, "")) {
            mRecyclerView.stopRefresh(true);
            items.clear();
        } else {
            mRecyclerView.stopLoadMore();
        }

        // A null mapList adds nothing, so an empty or null first page leads to the empty panel
        // below.
        if (model.mapList != null) {
            items.addAll(model.mapList);
            adapter.notifyDataSetChanged();
        }

        if (items.size() == 0) {
            showEmpty();
        } else {
            showList();

            // A full page hints that more may exist. With pageSize 10, a reply of 10 rows keeps
            // load-more active, while 7 rows or a null list shows the no-more footer.
            if (model.mapList != null && model.mapList.size() >= pageSize) {
                mRecyclerView.showLoadMore();
            } else {
                mRecyclerView.showNoMore();
            }
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The message is always shown as a toast. The refresh or footer state then shows failure
        // for whichever kind of request was running.
        DensityUtils.showToast(context.getApplicationContext(), msg);
        hideLoading();

        if (TextUtils.equals(lastId, "")) {
            mRecyclerView.stopRefresh(false);
        } else {
            mRecyclerView.showLoadMoreError();
        }

        // The full network-failure panel with its retry button replaces the list only when nothing
        // has loaded yet; otherwise the earlier rows stay visible.
        if (items.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            llyNetWork.setVisibility(View.VISIBLE);
            ivNetWor.setImageResource(R.drawable.public_empty_ic_wifi);
            tvNetWork.setText(getResources().getString(R.string.public_network_fail));
            btnNetWork.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        llyt_loading.setVisibility(View.VISIBLE);
        llyNetWork.setVisibility(View.GONE);
    }

    private void hideLoading() {
        if (llyt_loading.getVisibility() == View.VISIBLE) {
            llyt_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when a reply leaves no rows at all. Unlike the failure panel, it hides the button and
     * uses the query icon and the no-data text.
     */
    private void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        llyNetWork.setVisibility(View.VISIBLE);

        tvNetWork.setText(getResources().getString(R.string.tr_network_null));
        ivNetWor.setImageResource(R.drawable.public_empty_ic_query);
        btnNetWork.setVisibility(View.GONE);
    }

    private void showList() {
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setPendingModel(GetListByTypeIdModel pendingModel) {
        this.pendingModel = pendingModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming loads only while the page is marked visible, so a fragment that is resumed but
        // hidden does not request yet.
        if (isVisibleToUser) {
            loadPendingData();
        }
    }

    private void loadPendingData() {
        // Runs only while the list is empty, so returning to a page that already has rows neither
        // reloads nor shows the loading overlay.
        if (items.size() == 0) {
            if (pendingModel != null) {
                showListByTypeId(pendingModel);
                pendingModel = null;
            } else {
                showLoading();
                loadData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        // The hint can arrive before the fragment is attached; isAdded leaves that case to
        // onResume, which reads the stored flag.
        if (isVisibleToUser && isAdded()) {
            loadPendingData();
        }
    }

    private CommonRcvAdapter<GetListByTypeIdNewsBean> createAdapter(List<GetListByTypeIdNewsBean> items) {
        return new CommonRcvAdapter<GetListByTypeIdNewsBean>(items) {
            @Override
            public Object getItemKey(GetListByTypeIdNewsBean o) {
                // The key picks the binder: isVideoType equal to "1" gives 1 (video row), and any
                // other value, null included, gives 0 (news row).
                if (TextUtils.equals(o.isVideoType, "1")) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public ItemBinder createItem(Object key) {
                // One binder per key is created lazily and reused for every row of that kind. Each
                // bind call therefore gets its row data and holder as arguments instead of relying
                // on binder fields.
                if ((Integer) key == 1) {
                    if (videoItemHolder == null) {
                        videoItemHolder = new VideoItemHolder(context);
                    }
                    return videoItemHolder;
                } else {
                    if (newsItemHolder == null) {
                        newsItemHolder = new NewsItemHolder(context);
                    }
                    return newsItemHolder;
                }
            }
        };
    }

    @Override
    protected BaseView createViewConfig() {
        return this;
    }

    /**
     * Binder for rows whose isVideoType is "1"; it fills the title and the combined
     * categories-and-time line and sets no click handler.
     */
    class VideoItemHolder implements ItemBinder<GetListByTypeIdNewsBean> {
        private Context context;

        public VideoItemHolder(Context context) {
            this.context = context;
        }

        @Override
        public int getViewType() {
            return R.layout.item_data_content_video;
        }

        @Override
        public void bind(Object holder, GetListByTypeIdNewsBean data, int position) {
            CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
            item.setText(R.id.tv_news_title, data.mainTitle);
            // With categories present, the text is the categories, three spaces and then the
            // formatted date, and only the categories part takes the skin's main text colour; for
            // "Macro" the span covers characters 0 to 5.
            if (!TextUtils.isEmpty(data.categories)) {
                SpannableString ss = new SpannableString(data.categories + "   " + AppUtils.formatTime(data.date, "yyyy-MM-dd HH:mm:ss"));
                ss.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.sk_main_text)),
                        0,
                        data.categories.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((AutoTextView) item.getView(R.id.tv_categories_and_time)).setText(ss);
            } else {
                item.setText(R.id.tv_categories_and_time, AppUtils.formatTime(data.date, "yyyy-MM-dd HH:mm:ss"));
            }
        }

        @Override
        public void onViewCreated(View holder) {

        }

        @Override
        public void onRecycle() {

        }

    }

    class NewsItemHolder implements ItemBinder<GetListByTypeIdNewsBean> {
        private Context context;

        public NewsItemHolder(Context context) {
            this.context = context;
        }

        @Override
        public int getViewType() {
            return R.layout.item_data_content_news;
        }

        @Override
        public void bind(Object holder, GetListByTypeIdNewsBean data, int position) {
            CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
            item.setText(R.id.tv_news_title, data.mainTitle);
            item.setText(R.id.tv_news_time, AppUtils.formatTime(data.date, "yyyy-MM-dd HH:mm:ss"));

            // Tapping a news row opens its h5URL in WebViewActivity with a fixed title and the
            // share mark; video rows get no such handler.
            item.setOnClickListener(R.id.ll_item_news, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", data.h5URL);
                    intent.putExtra("title", "资讯详情");
                    intent.putExtra("mark", "dataArticle_share");
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onViewCreated(View holder) {

        }

        @Override
        public void onRecycle() {

        }

    }
}
