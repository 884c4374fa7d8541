/*
 * Shows the course list for one category, with pull-to-refresh, a loading overlay and a
 * network-failure panel. The category comes from the "typeId" argument that MainCourseFragment
 * sets. Each onResume, pull-down refresh or click on the failure panel calls loadData, which shows
 * the loading state and asks CourseListPresenter for that category. The presenter answers with
 * showList, which replaces the adapter data and stops the refresh, or with showError, which hides
 * the list and sets up the retry click.
 */
package com.veltarel.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.news.R;
import com.veltarel.news.R2;
import com.veltarel.news.adapter.CourseItemBinder;
import com.veltarel.news.model.NewsCourseItemBean;
import com.veltarel.news.presenter.CourseListPresenter;
import com.veltarel.news.view.CourseListView;

import java.util.List;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class MainCourseItemFragment extends BaseFragment implements CourseListView {
    @BindView(R2.id.loading)
    LoadingLayout loading;
    @BindView(R2.id.refresh_view)
    PullToRefreshRecycleView refreshView;
    @BindView(R2.id.faillayout)
    NetworkFailureLayout failureLayout;

    private CommonRcvAdapter<NewsCourseItemBean> adapter;
    /**
     * The category id read from the arguments. It stays null when no arguments were set, and is
     * then passed to the presenter as null.
     */
    private String typeId;

    @Override
    public Presenter createPresenter() {
        return createCourseListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_item_course_fragment;
    }

    public CourseListPresenter createCourseListPresenter() {
        return new CourseListPresenter(getContext().getApplicationContext());
    }

    @Override
    protected void initViews() {
        readArguments();
        initRecyclerView();
        setRefreshListener();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
        }
    }

    private void initRecyclerView() {
        // The adapter starts with null data, and showList later replaces it through setData. Its
        // rows are built by CourseItemBinder.
        adapter = createAdapter(null);
        // Only pull-down refresh is enabled and load-more is off, so each request replaces the
        // whole list instead of adding a page to it.
        refreshView.setLoadMore(false);
        refreshView.setRefresh(true);
        refreshView.applySettings();
        refreshView.setAutoLoadMore(false);
        refreshView.setItemAnimator(new DefaultItemAnimator());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
    }

    private void loadData() {
        showLoadingState();
        ((CourseListPresenter) presenter).loadCourses(typeId);
    }

    private void showLoadingState() {
        loading.setVisibility(View.VISIBLE);
        // The failure panel is given status 2 while loading, 3 when content is shown and 0 on
        // failure.
        failureLayout.setStatus(2);
    }

    private void showContent() {
        loading.setVisibility(View.GONE);
        failureLayout.setStatus(3);
        refreshView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(refreshView, View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Loading on every resume refetches each time this page becomes current. Because the
        // parent pager resumes only its current page, pages off screen do not fetch.
        super.onResume();
        loadData();
    }

    private void showFailure() {
        loading.setVisibility(View.GONE);
        failureLayout.setStatus(0);
        refreshView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(refreshView, View.GONE);
        // The retry listener is set again on each failure. A click runs loadData, which switches
        // the panel back to the loading status.
        failureLayout.setErrorClick(new NetworkFailureLayout.ErrorClickListener() {
            @Override
            public void onClick(int status) {
                loadData();
            }
        });
    }

    private void setRefreshListener() {
        refreshView.setLFRecyclerViewListener(new PullToRefreshRecycleView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onLoadFinished() {
            }
        });
    }

    private CommonRcvAdapter<NewsCourseItemBean> createAdapter(List<NewsCourseItemBean> data) {
        return new CommonRcvAdapter<NewsCourseItemBean>(data) {
            @Override
            public ItemBinder createItem(Object type) {
                // Every row gets a new CourseItemBinder that uses this fragment's context for its
                // tap handler.
                return new CourseItemBinder(getContext());
            }
        };
    }

    @Override
    public void showList(List<NewsCourseItemBean> result) {
        showContent();
        // The whole list is replaced rather than appended, and the refresh indicator stops only
        // after the new rows are set.
        adapter.setData(result);
        adapter.notifyDataSetChanged();
        refreshView.stopRefresh(true);
    }

    @Override
    public void showError() {
        showFailure();
    }

    @Override
    protected MvpView createViewConfig() {
        return this;
    }
}
