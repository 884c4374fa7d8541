/*
 * Section with a title bar whose body is a quotes fragment obtained from QuotesIProvider through
 * ARouter. initViews sets the title, takes the provider's fragment, or an EmptyFragment when the
 * provider or its fragment is missing, and places it into fl_complex_vol through this fragment's
 * own child manager. A tap on the title opens the full screen through MainTabNavigator. onRefresh
 * from ComplexFragment is passed on only if the body implements RefreshListener.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.NestedNetworkFailureLayout;
import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.common.EmptyFragment;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.widget.TitleTopView;
import org.veltarel.finance.util.MainTabNavigator;

public class ComplexVolGainFragment extends BaseFragment implements RefreshListener {


    private TitleTopView titleView;

    private BaseFragment contentFragment;
    private QuotesIProvider quotesProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex_vol_gain;
    }

    @Override
    protected void initViews() {
        titleView = rootView.findViewById(R.id.title_top);
        NestedNetworkFailureLayout networkErrorLayout = rootView.findViewById(R.id.net_error);

        // The provider lookup can yield null, which the check below covers before any call is made
        // on it.
        quotesProvider = ARouter.getInstance().navigation(QuotesIProvider.class);

        titleView.setTvMainTitle("嘉盛情绪");
        if (quotesProvider != null) {
            contentFragment = (BaseFragment) quotesProvider.getQuotesFragment();
        }
        // Ensures that the transaction below always has a fragment to place, even when no quotes
        // fragment is available.
        if (contentFragment == null) {
            contentFragment = new EmptyFragment();
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Replace rather than add, so running initViews again swaps the body instead of stacking a
        // second one. The id is resolved within this fragment's own view, apart from the parent's
        // slot with the same id.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_complex_vol, contentFragment, transaction.replace(R.id.fl_complex_vol, contentFragment));
        // A plain commit throws IllegalStateException if it runs after the state has been saved,
        // unlike the commitAllowingStateLoss used by the parent.
        transaction.commit();

        bindTitleClick();
    }

    private void bindTitleClick() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MainTabNavigator.TradeLauncher.openVolGain(getContext());
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onRefresh() {
        // An EmptyFragment, or a quotes fragment without RefreshListener, is left alone on
        // refresh.
        if (contentFragment instanceof RefreshListener) {
            ((RefreshListener) contentFragment).onRefresh();
        }
    }

    @Override
    protected MvpView createViewConfig() {
        return null;
    }
}
