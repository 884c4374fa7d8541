/*
 * Hosts a child fragment supplied by the IDataProvider that ARouter finds, under a titled header.
 * When no provider or child is available, the failure layout gets a different status instead.
 * Tapping the title asks the provider to open a second screen with code "10". onRefresh is
 * forwarded to the child only when it implements RefreshListener.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.NestedNetworkFailureLayout;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.widget.TitleTopView;

/**
 * Description 持仓数据
 */

public class ComplexDataFragment extends BaseFragment implements RefreshListener {


    private TitleTopView titleView;
    private BaseFragment childFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_data;
    }

    @Override
    protected void initViews() {
        titleView = (TitleTopView) rootView.findViewById(R.id.title_top);
        NestedNetworkFailureLayout netError = (NestedNetworkFailureLayout) rootView.findViewById(R.id.net_error);

        // The dataProvider field, declared below, is set here and read later by the title click
        // handler.
        dataProvider = ARouter.getInstance().navigation(IDataProvider.class);
        titleView.setTvMainTitle("持仓报告");
        if (dataProvider != null) {
            childFragment = (BaseFragment) dataProvider.getSecondaryFragment();
        }

        if (childFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The replace call runs while its result is passed as an argument; VdsAgent receives
            // the transaction along with that result.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_complex_data, childFragment,
                    transaction.replace(R.id.fl_complex_data, childFragment));
            transaction.commit();

            // setStatus gets 3 when the child was committed and 0 when nothing could be shown.
            netError.setStatus(3);
        } else {
            netError.setStatus(0);
        }

        bindClickListener();
    }

    private IDataProvider dataProvider;

    private void bindClickListener() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A missing provider makes the title tap a no-op.
                if (dataProvider != null) {
                    dataProvider.openSecond(getContext(), "10", "持仓数据");
                }
            }
        });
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
    public void onRefresh() {
        // instanceof is false for null, so a missing child makes refresh a no-op.
        if (childFragment instanceof RefreshListener) {
            ((RefreshListener) childFragment).onRefresh();
        }
    }

}
