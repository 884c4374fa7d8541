/*
 * Base for the main tab pages that sizes a status-bar spacer view to the status bar height once
 * views are set up. Subclasses supply their own layout, which must contain R.id.v_status_bar, and
 * must call super.initViews() so the spacer is found and sized.
 */
package org.veltarel.finance.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;

import org.veltarel.finance.R;

public class MainBaseFragment extends BaseFragment {
    protected View statusBarView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }

    @Override
    protected void initViews() {
        statusBarView = findView(R.id.v_status_bar);
        initStatusBarHeight();
    }

    private void initStatusBarHeight() {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = getStatusBarHeight2(getContext().getApplicationContext());
        statusBarView.setLayoutParams(lp);
    }
}
