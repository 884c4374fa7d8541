/*
 * Builds a quotes header inside a container of this fragment and forwards refresh, scroll-idle and
 * pause/resume events to it. initViews finds the container and starts inflating the header layout
 * off the main thread. Until the callback stores headerView, every forwarding method does nothing,
 * because each one checks headerView first. No presenter or view config is used: both factory
 * methods return null.
 */
package org.veltarel.finance.quotes.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;

import org.veltarel.finance.common.inter.ActionListener;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.common.inter.ScrollIdleListener;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.main.widget.MainQuotesHeaderView;

/**
 * 行情列表 自选
 */
@Route(path = "/quotes/QuotesOptionalFragment")
public class QuotesOptionalFragment extends BaseFragment implements RefreshListener, ScrollIdleListener {

    private FrameLayout headerContainer;
    private MainQuotesHeaderView headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_optional;
    }

    @Override
    protected void initViews() {
        headerContainer = (FrameLayout) findView(R.id.main_quotes_header_viewcontainer);
        inflateHeaderView();
    }

    private void inflateHeaderView() {
        AsyncLayoutInflater mAsyncLayoutInflater = new AsyncLayoutInflater(this.getContext());
        mAsyncLayoutInflater.inflate(R.layout.quotes_header_view, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // Leaves the header unattached if the callback arrives while the container field
                // is unset.
                if (headerContainer == null) return;

                // Clearing old children ensures the container holds only one header if inflation
                // runs again for it.
                if (headerContainer.getChildCount() > 0) headerContainer.removeAllViews();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // headerView is the view with id mqhv_quotes inside the inflated layout, which
                // need not be the inflated root itself.
                headerView = (MainQuotesHeaderView) view.findViewById(R.id.mqhv_quotes);
                headerContainer.addView(view, layoutParams);
                // onResume may already have called resumeHeader while headerView was still null,
                // so the header is started here once it exists.
                resumeHeader();
            }
        });
    }


    @Override
    public void onDestroyView() {
        if (headerView != null) {
            headerView.onFinish();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setIsScrollIdle(boolean isScrollIdle) {
        if (headerView != null) {
            headerView.setIsScrollIdle(isScrollIdle);
        }
    }

    @Override
    public void onRefresh() {
        if (headerView != null) {
            headerView.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseHeader();
    }

    public void resumeHeader() {
        // instanceof is also false for null, so nothing happens before inflation finishes;
        // onAction is called only when the header implements ActionListener.
        if (headerView instanceof ActionListener) {
            headerView.onAction();
        }
    }

    public void pauseHeader() {
        if (headerView instanceof ActionListener) {
            headerView.onCancel();
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected MvpView createViewConfig() {
        return null;
    }
}
