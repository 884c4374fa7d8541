/*
 * Shows a paged live-news feed in a pull-to-refresh list and switches between loading, list, empty
 * and network-error states. Each refresh, retry or resume clears the lastId cursor and asks
 * NewsLivesPresenter for the first page. Load-more sends the id of the last row already shown. The
 * presenter answers through showNews or showError, which read lastId to tell a first page from a
 * later one before showNews moves the cursor forward. Rows of type news are drawn by one shared
 * NewsLivesItem, whose click opens a copy-or-share menu.
 */
package com.veltarel.news.lives;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.Presenter;
import com.veltarel.news.R;
import com.veltarel.news.model.CalendarEvent;
import com.veltarel.news.share.NewsShareActivity;

import java.util.List;

import de.greenrobot.event.EventBus;
import org.ellalix.log.LogUtils;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.ClipboardUtil;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.media.MediaPlayerUtils;
import org.ellalix.widget.DialogFactory;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.common.data.Preferences;

@Route(path = "/news/NewsLivesFragment")
public class NewsLivesFragment extends BaseFragment implements NewsLivesView,
        PullToRefreshRecycleView.OnScrollChangeListener {

    /**
     * Paging cursor. When it is null or empty, the next response is a first page that replaces the
     * list; otherwise it holds the id of the last loaded row and the next response is appended.
     * Only showNews and resetPage change it.
     */
    private String lastId; //上一页的最后一个id

    private PullToRefreshRecycleView recyclerView;
    private CommonRcvAdapter<CalendarEvent> adapter;
    /**
     * One binder is reused for every news row. It is created lazily in createItem, so its click
     * listener is attached only once.
     */
    private NewsLivesItem newsItem;


    private LoadingLayout loadingLayout;
    private LinearLayout networkFailureLayout;//网络错误
    private Button retryButton;//网络异常重试按钮
    private TextView failureText;//网络错误提示
    private ImageView failureImage;//网络错误图片

    /**
     * Holds the most recent item menu, so the menu's own click handler and onDestroyView can
     * dismiss it.
     */
    private AlertDialog menuDialog = null;
    /**
     * Created in onCreate and stopped in onDestroyView.
     */
    private MediaPlayerUtils helper;

    /**
     * When this is set, the footer is refreshed once the list next becomes idle, and then the flag
     * is cleared.
     */
    private boolean pendingLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment_news_lives;
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView createViewConfig() {
        return getLivesView();
    }

    /**
     * The fragment must be attached to an activity here. The presenter is given the application
     * context, not the activity.
     */
    public NewsLivesPresenter newPresenter() {
        return new NewsLivesPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so SkinChangedEvent reaches
        // onEvent for the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
        helper = new MediaPlayerUtils();
    }

    @Override
    protected void initViews() {
        // Views must be looked up before listeners are attached, because setListeners uses
        // recyclerView and retryButton.
        findViews();
        setListeners();
    }

    private void findViews() {
        recyclerView = (PullToRefreshRecycleView) rootView.findViewById(R.id.ptr_recyclerView);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.llyt_loading);
        networkFailureLayout = (LinearLayout) rootView.findViewById(R.id.lly_network_failure);
        retryButton = (Button) rootView.findViewById(R.id.btn_network_failure);
        failureText = (TextView) rootView.findViewById(R.id.tv_network_failure);
        failureImage = (ImageView) rootView.findViewById(R.id.iv_network_failure);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter starts with no data; showNews later fills or replaces its list.
        adapter = createAdapter(null);

        // Refresh and automatic load-more are both on, so scrolling near the end calls onLoadMore
        // without a tap.
        recyclerView.setLoadMore(true);
        recyclerView.setRefresh(true);
        recyclerView.setLoadMoreFullScreen();
        recyclerView.setAutoLoadMore(true);

        String dataSourceNote = Preferences.getInstance(getActivity().getApplicationContext()).getDataSourceNote();
        // The note from preferences is shown only when it is non-empty and is not the literal text
        // null.
        if (!TextUtils.isEmpty(dataSourceNote) && !TextUtils.equals(dataSourceNote, "null")) {
            recyclerView.setDataSourceNote(dataSourceNote);
        }
        // With no item animator, the full-list replacements in showNews redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setScrollChangeListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        // Pull-down refresh clears the cursor so the first page is fetched again. Load-more keeps
        // the cursor, so the request carries the id of the last row shown.
        recyclerView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                resetPage();
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onLoadFinished() {
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view only when the list is empty, then reloads from the
                // first page.
                showLoadingIfEmpty();
                resetPage();
                loadData();
            }
        });
    }

    private void resetPage() {
        lastId = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingIfEmpty();
        resetPage();
        loadData();
    }

    private void dismissMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    /**
     * The presenter answers later through showNews or showError. lastId must not change before
     * then, because both callbacks read it to choose between refresh handling and load-more
     * handling.
     */
    private void loadData() {
        ((NewsLivesPresenter) presenter).loadLives(lastId);
    }

    private void showLoadingIfEmpty() {
        // Null or empty adapter data counts as empty. When rows are already present, the list
        // stays visible while it reloads.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            networkFailureLayout.setVisibility(View.GONE);
        }
    }

    private void showList() {
        networkFailureLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty state reuses the network-failure layout with empty-state text and image, hides the
     * retry button and hides the list.
     */
    private void showEmpty() {
        networkFailureLayout.setVisibility(View.VISIBLE);
        failureText.setText("暂无数据");
        failureImage.setImageResource(R.drawable.public_empty_ic_empty);
        networkFailureLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the empty state, this shows the retry button, whose click reloads the first page.
     */
    private void showNetworkError() {
        networkFailureLayout.setVisibility(View.VISIBLE);
        failureImage.setImageResource(R.drawable.public_empty_ic_wifi);
        failureText.setText(getResources().getString(R.string.public_network_fail));
        retryButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(View view, int newState) {
        // The footer refresh waits until scrolling stops; clearing the flag makes it run once per
        // setting.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingLoad) {
            recyclerView.refreshFooter();
            pendingLoad = false;
        }
    }

    @Override
    public void onScrolled(View view, int dx, int dy) {

    }

    @Override
    public void showNews(List<CalendarEvent> datas) {
        // An empty cursor means this answers a refresh, so the list scrolls to the top and the
        // pull-to-refresh animation ends. Otherwise only the load-more footer is stopped.
        if (TextUtils.isEmpty(lastId)) {//新下拉
            recyclerView.smoothScrollToPosition(0);
            recyclerView.stopRefresh(true);
        } else {
            recyclerView.stopLoadMore();
        }

        List<CalendarEvent> currData = adapter.getData();

        if(datas.size() > 0){
            showList();
            // Any non-empty page re-enables load-more and marks the footer complete, so later
            // scrolls can request the following page.
            recyclerView.setLoadMore(true);
            recyclerView.loadMoreComplete();//加载完成

            if (currData != null) {
                // A first page clears the adapter's own list in place and refills it; later pages
                // are appended through addData. For example, a refresh returning 20 items replaces
                // what was shown, and a load-more returning 20 more leaves 40 rows.
                if (TextUtils.isEmpty(lastId)) {
                    currData.clear();
                    currData.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(datas);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }else{
            //暂无更多数据
            if(currData == null || currData.size() == 0){
                showEmpty();
            }else{
                recyclerView.showNoMoreData();
            }
        }

        // The cursor moves to the id of the last row now in the adapter, not the last item of
        // datas. After an empty load-more it therefore keeps its value, and after an empty first
        // page it stays empty.
        if(currData != null && currData.size() > 0){

            lastId = currData.get(currData.size() - 1).id;
        }


    }

    @Override
    public void showError(String error) {
        List<CalendarEvent> currData = adapter.getData();
        // A failure counts as a first-page failure only when the cursor is empty and nothing is
        // listed. In that case the full-screen network error replaces the list.
        if (TextUtils.isEmpty(lastId) && currData.size() == 0) {
            recyclerView.stopRefresh(false);
            //是第一页网络异常，直接显示加载异常界面
            showNetworkError();
        } else {
            // When rows are already shown, the list is kept: a failed refresh ends its animation,
            // and the footer switches to its failed state.
            if (TextUtils.isEmpty(lastId)) {
                recyclerView.stopRefresh(false);
            }
            recyclerView.loadMoreFailed();//加载失败
        }
        // The toast appears for every failure, whichever state was chosen above.
        DensityUtils.showToast(AppContextHolder.getAppContext(), error);

    }

    private CommonRcvAdapter<CalendarEvent> createAdapter(List<CalendarEvent> data) {
        return new CommonRcvAdapter<CalendarEvent>(data) {
            @Override
            public String getItemKey(CalendarEvent item) {
                // Rows are keyed by their type string, which createItem then receives as its type
                // argument.
                return item.type;
            }

            @Override
            public ItemBinder createItem(Object type) {
                LogUtils.verbose("TestAAA", "====" + type);
                // Only the key news gets a binder, and any other type returns null here. The
                // single NewsLivesItem is built on first use and returned for every news row after
                // that.
                if (TextUtils.equals("news", (String) type)) {
                    if (newsItem == null) {
                        newsItem = new NewsLivesItem(getActivity(), true);
                        newsItem.setClickListener(new NewsLivesItem.OnItemClickListener() {
                            @Override
                            public void onItemClick(CalendarEvent calendarEvent) {
                                // A null event is ignored, so the menu opens only for a real row.
                                if (calendarEvent != null) {
                                    showItemMenu(calendarEvent);
                                }
                            }
                        });
                    }
                    return newsItem;
                }
                return null;
            }

            @Override
            public void setData(List<CalendarEvent> datas) {
                // After the list is replaced, the binder reads today's day of month again.
                super.setData(datas);
                if (newsItem != null) {
                    newsItem.initDate();
                }
            }
        };
    }

    @SuppressWarnings("unused")
    public void onEvent(SkinChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    private void showItemMenu(final CalendarEvent event) {
        // In the menu, position 0 copies the event text and position 1 opens NewsShareActivity
        // with that text.
        menuDialog = DialogFactory.create2(getActivity()).showMenuDialog("选择操作",
                new String[]{"复制文本", "分享资讯"},
                true,
                new DialogFactory.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, AlertDialog dialog) {
                        // This dismisses the dialog through the field, which already holds it
                        // because showItemMenu assigns the field before any click can be handled.
                        menuDialog.dismiss();
                        StringBuilder singleNews = new StringBuilder();
                        // Events of type data get the title followed by their previous, forecast
                        // and published values, each with a label. Other types use only the title.
                        if (TextUtils.equals("data", event.getType())) {
                            singleNews.append(event.getNodeTitle()).append("  前值:").append(event.getLastValue())
                                    .append("  预测值:").append(event.getForecast()).append("  公布值:").append(event.getResult());
                        } else {
                            singleNews.append(event.getNodeTitle());
                        }
                        if (position == 0) {
                            // Empty text shows a toast instead of writing to the clipboard.
                            if (!TextUtils.isEmpty(singleNews)) {
                                ClipboardUtil.copyToClipboard(NewsLivesFragment.this.getActivity(),
                                        singleNews.toString(), "你选择的内容已经复制到剪贴板");
                            } else {
                                DensityUtils.showToast(NewsLivesFragment.this.getActivity().getApplicationContext(), "复制内容不能为空");
                            }
                        } else if (position == 1) {
                            Intent intent = new Intent(NewsLivesFragment.this.getActivity(), NewsShareActivity.class);
                            // The share screen receives the text under the key content and the
                            // event's time under the key time.
                            intent.putExtra("content", singleNews.toString());
                            intent.putExtra("time", event.time);
                            startActivity(intent);
                        }

                    }
                });

        // The dialog closes when the user touches outside it. show is called only when the dialog
        // is not already showing.
        menuDialog.setCanceledOnTouchOutside(true);
        if (menuDialog != null && !menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // When the view goes away, playback stops and any open menu is dismissed, so the dialog
        // does not outlive the view.
        super.onDestroyView();
        if (helper != null) {
            helper.stop();
        }
        dismissMenuDialog();
    }

    @Override
    public void onDestroy() {
        // This ends the EventBus registration made in onCreate, before the superclass tears the
        // fragment down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * createViewConfig returns this. A subclass can override it to hand a different NewsLivesView
     * to the base class.
     */
    protected NewsLivesView getLivesView() {
        return this;
    }

}
