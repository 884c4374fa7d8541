/*
 * Base for presenter-driven fragments that keeps its inflated root view for the fragment's whole
 * life, so the layout is inflated and initViews runs only once. Later onCreateView calls reuse
 * that root, rebinding ButterKnife and reattaching the presenter, which onDestroyView detaches.
 * ButterKnife is unbound only in onDestroy. A non-empty pending-jump map is offered again on each
 * resume while jumpsHandled is false.
 */
package com.welnolin.finance.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.bean.JumpBean;
import org.veltarel.finance.swipebacklayout.ScreenUtils;

public abstract class BaseFragment<T extends Presenter> extends Fragment {

    // Presenter
    protected T presenter;

    // mRootView
    protected View rootView;
    // ButterKnife init
    private Unbinder unbinder;
    protected boolean inflated;

    /**
     * Volatile so a write from another thread is seen by onResume; while false, a non-empty map is
     * passed on again at each resume.
     */
    protected volatile boolean jumpsHandled = false;

    protected HashMap<String, JumpBean> pendingJumps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null){
            int layoutId = getLayoutId();
            presenter = createPresenter();
            // With a null parent, the root layout's own layout_ attributes are not applied against
            // a container.
            rootView = getActivity().getLayoutInflater().inflate(layoutId, null);
            unbinder = ButterKnife.bind(this, rootView);
            inflated = true;
            // setUp View && Data
            if(presenter != null) presenter.attachView(createViewConfig());
            initViews();
        }else{
            // A view can have only one parent, so the cached root is removed from its old
            // container; adding it again would otherwise throw IllegalStateException.
            if(rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            // The presenter was detached in onDestroyView, so it receives a fresh view config
            // here.
            if(presenter != null) presenter.attachView(createViewConfig());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("titleBarLocation", "fragment " + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's requests and drops its view; the presenter object itself is kept
        // for the next view.
        if(presenter != null) presenter.detach();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        // In this class setPendingJumps only reassigns the same map; a subclass override receives
        // it on every such resume.
        if (!jumpsHandled && pendingJumps != null && !pendingJumps.isEmpty()) {
            setPendingJumps(pendingJumps);
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound this late because the same root and its bound fields survive view recreation.
        if(unbinder != null) unbinder.unbind();
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onLazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    /**
     * Looks up the platform dimen by name; if it is absent the id is 0, the height stays 0 px and
     * pxToDp(0) is returned.
     */
    public int getStatusBarHeight2(Context mContext) {
        int statusBarHeight2 = 0;
        int resourceId = mContext.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight2 = mContext.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return ScreenUtils.pxToDp(mContext, statusBarHeight2);
    }

    /**
     * findView
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Null before the first onCreateView; the unchecked cast makes a wrong target type fail at
        // the caller.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * 获取当前Fragment对应的layoutID
     */
    protected abstract int getLayoutId();

    /**
     * create presenter
     */
    public abstract T createPresenter();

    /**
     * 创建当前View的配置
     */
    protected abstract MvpView createViewConfig();

    /**
     * init View
     */
    protected abstract void initViews();

    /**
     * click
     */
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back pressed in the hosting EmptyActivity.
     */
    public void onBackPress() {
    }



    private long lastResumeTime;

    public void setPendingJumps(HashMap<String, JumpBean> pendingJumps) {
        this.pendingJumps = pendingJumps;
    }
}
