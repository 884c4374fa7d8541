/*
 * Builds a composite home screen by stacking child fragments inside one pull-to-refresh scroll
 * view and passing refresh and scroll-idle signals on to them. On each resume, createFragments
 * makes any missing children, and addChildFragment puts each one into its own FrameLayout appended
 * to llContainer. The call order in onResume is therefore the top-to-bottom order on screen, and
 * each committed child is recorded in childFragments. A pull to refresh reaches the children
 * through refreshChildFragments. Pull-state and scroll-state changes reach them through
 * dispatchScrollIdle and also pause or resume the banner's auto scroll.
 */
package org.veltarel.finance.complex.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.pulltorefresh.PullToRefreshBase;
import org.ellalix.widget.pulltorefresh.PullToRefreshNestedScrollView;
import org.ellalix.widget.pulltorefresh.StateNestedScrollView;
import org.veltarel.finance.common.EmptyFragment;
import org.veltarel.finance.common.SettingData;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.common.inter.RefreshListener;
import org.veltarel.finance.common.inter.ScrollIdleListener;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.widget.OpenAccountGuideView;
import org.veltarel.finance.network.OptionalQuotesSync;

/**
 * 功能：复合首页
 */

@Route(path = "/complex/ComplexFragment")
public class ComplexFragment extends BaseFragment implements ScrollIdleListener {

    /**
     * Filled from the inflated layout by ComplexFragment_ViewBinding and set back to null by its
     * unbind, which is why later callbacks check mScrollView for null.
     */
    @BindView(R.id.scroll_view)
    PullToRefreshNestedScrollView mScrollView;

    /**
     * Host that each child container is appended to, in the order addChildFragment is called.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.view_open_account_guide)
    OpenAccountGuideView mOpenAccountGuideView;

    /**
     * Slot containers passed to addChildFragment; when one is null, a new FrameLayout with the
     * slot id is built inside that method, and the field itself is not updated.
     */
    private FrameLayout bannerContainer;
    private FrameLayout quotesContainer;
    private FrameLayout quickContainer;
    private FrameLayout topContainer;
    private FrameLayout bankContainer;
    private FrameLayout etfContainer;
    private FrameLayout talentContainer;
    private FrameLayout volGainContainer;

    /**
     * Children are created once per instance by createFragments and reused across resumes, so the
     * isAdded check in addChildFragment stops a second add.
     */
    private ComplexBannerFragment bannerFragment;
    private ComplexQuickFragment quickFragment;
    private ComplexKouDaiTopFragment kouDaiTopFragment;
    private ComplexDataFragment dataFragment;
    /**
     * Typed as BaseFragment because it comes from an ARouter route lookup rather than a
     * constructor; if the lookup yields null, addChildFragment puts an EmptyFragment in its slot.
     */
    private BaseFragment quotesFragment;
    private ComplexTradingCollegeFragment tradingCollegeFragment;

    private ComplexInvestmentBankFragment investmentBankFragment;
    private ComplexVolGainFragment volGainFragment;

    /**
     * Uid seen at initViews or at the last detected change; refreshUserState compares the current
     * uid against it to notice a switch of user.
     */
    private String lastUserId;

    /**
     * Every fragment committed by addChildFragment, including any EmptyFragment put in for a null
     * child; refresh and scroll-idle dispatch walk this list.
     */
    private final List<Fragment> childFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complex;
    }

    @Override
    protected void initViews() {
        initRefreshListener();
        // Taken here so that the first onResume sees an unchanged uid and does not scroll to the
        // top.
        lastUserId = UserData.getInstance(getActivity().getApplicationContext()).getUid();
    }

    private void initRefreshListener() {
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // The children reload after 400 ms, but the indicator is closed at 200 ms, so the
                // header hides before child requests start; both runnables return early if the
                // activity is gone or finishing.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        refreshChildFragments();
                    }
                }, 400);
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing() || mScrollView == null) {
                            return;
                        }
                        mScrollView.onRefreshComplete();
                    }
                }, 200);
            }
        });
        // Lets the content keep scrolling while the header shows the refreshing state.
        mScrollView.setScrollingWhileRefreshingEnabled(true);
        mScrollView.getRefreshableView().setSmoothScrollingEnabled(true);
        mScrollView.setOnPullToRefreshScrollListener(new PullToRefreshBase.OnPullToRefreshScrollListener<NestedScrollView>() {

            @Override
            public void onStateChanged(PullToRefreshBase<NestedScrollView> refreshView, PullToRefreshBase.State state) {
                // RESET is the only state treated as at rest; every other pull state pauses the
                // banner and tells the children that scrolling is not idle.
                if (state == PullToRefreshBase.State.RESET) {
                    resumeBanner();
                    setIsScrollIdle(true);
                } else {
                    pauseBanner();
                    setIsScrollIdle(false);
                }
            }

            @Override
            public void onPullScrollChanged(PullToRefreshBase<NestedScrollView> refreshView, int scrollX) {

            }
        });
        // The cast requires the refreshable view to be a StateNestedScrollView, which reports idle
        // versus active scroll states.
        if (mScrollView.getRefreshableView() != null) {
            ((StateNestedScrollView) mScrollView.getRefreshableView()).setOnScrollListener(new StateNestedScrollView.OnScrollStateListener() {
                @Override
                public void onScrollStateChanged(NestedScrollView nestedScrollView, int scrollState) {
                    LogUtils.debug("StateScrollView", "state: " + (scrollState == StateNestedScrollView.SCROLL_STATE_IDLE));
                    // This gives the same pause and resume as the pull-state listener, so nothing
                    // animates while the content is scrolling.
                    if (scrollState == StateNestedScrollView.SCROLL_STATE_IDLE) {
                        resumeBanner();
                        setIsScrollIdle(true);
                    } else {
                        pauseBanner();
                        setIsScrollIdle(false);
                    }
                }

                @Override
                public void onScrollChanged(NestedScrollView nestedScrollView, boolean b, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must run before the adds, so each argument below is the kept instance rather than a null
        // field.
        createFragments();

        // Each container is appended, so this call order sets the vertical order. The banner and
        // fl_top slots pass no margin, fl_quick gets 16 dp and the rest get 8 dp.
        addChildFragment(bannerFragment, bannerContainer, R.id.fl_banner, false);
        addChildFragment(quotesFragment, quotesContainer, R.id.fl_quotes, true);
        addChildFragment(quickFragment, quickContainer, R.id.fl_quick, true);
        addChildFragment(kouDaiTopFragment, topContainer, R.id.fl_top, false);
        addChildFragment(investmentBankFragment, bankContainer, R.id.fl_bank, true);
        addChildFragment(dataFragment, etfContainer, R.id.fl_etf, true);
        addChildFragment(volGainFragment, volGainContainer, R.id.fl_complex_vol, true);
        addChildFragment(tradingCollegeFragment, talentContainer, R.id.fl_talent_complex, true);

        // Runs on every resume, so a user change made on another screen is noticed when the user
        // returns here.
        refreshUserState();
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void setIsScrollIdle(boolean scrollIdle) {
        // Also called by this fragment's own pull-state and scroll-state listeners, so the signal
        // travels through one path to the children.
        dispatchScrollIdle(scrollIdle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because unbind sets mScrollView to null.
        if (mScrollView != null) {
            mScrollView.release();
        }
    }

    /**
     * Each child is built only while its field is null, so repeated resumes reuse the same
     * instances.
     */
    private void createFragments() {
        if (bannerFragment == null) {
            bannerFragment = new ComplexBannerFragment();
        }

        if (quotesFragment == null) {
            quotesFragment = (BaseFragment) ARouter.getInstance().build("/quotes/QuotesOptionalFragment").navigation(getContext());
        }

        if (quickFragment == null) {
            quickFragment = new ComplexQuickFragment();
        }

        if (kouDaiTopFragment == null) {
            kouDaiTopFragment = new ComplexKouDaiTopFragment();
        }

        if (dataFragment == null) {
            dataFragment = new ComplexDataFragment();
        }

        if (volGainFragment == null) {
            volGainFragment = new ComplexVolGainFragment();
        }

        if (tradingCollegeFragment == null) {
            tradingCollegeFragment = new ComplexTradingCollegeFragment();
        }

        if (investmentBankFragment == null) {
            investmentBankFragment = new ComplexInvestmentBankFragment();
        }
    }

    private void addChildFragment(Fragment fragment, FrameLayout container, int id, boolean setTopMargin) {
        // A repeated onResume returns here for an already added child, so nothing is added twice
        // and childFragments does not grow.
        if (fragment != null && fragment.isAdded()) {
            return;
        }
        // A null child whose slot already holds a fragment, such as the EmptyFragment from an
        // earlier resume, is skipped for the same reason.
        if (fragment == null && getChildFragmentManager().findFragmentById(id) != null) {
            return;
        }

        // Example: quickFragment passes fl_quick with setTopMargin true, so it gets MATCH_PARENT
        // by WRAP_CONTENT with a 16 dp top margin; fl_bank gets 8 dp; with false, llContainer
        // applies its default params.
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setId(id);
            if (setTopMargin) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (id == R.id.fl_top || id == R.id.fl_quick) {
                    layoutParams.topMargin = DensityUtils.dip2px(getContext(), 16.0F);
                } else {
                    layoutParams.topMargin = DensityUtils.dip2px(getContext(), 8.0F);
                }
                container.setLayoutParams(layoutParams);
            }
        }
        // The container must be in the hierarchy before the transaction runs, because the
        // fragment's view is placed into the view with this id.
        llContainer.addView(container);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new EmptyFragment();
        }
        childFragments.add(fragment);
        // ft.add is evaluated as an argument, so the add takes place before VdsAgent receives the
        // transaction.
        VdsAgent.onFragmentTransactionAdd(ft, id, fragment, ft.add(id, fragment));
        // Allowing state loss avoids an IllegalStateException if the state was already saved, but
        // the add can be dropped when that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Null-checked because the scroll listeners can fire before onResume has created the banner.
     */
    private void pauseBanner() {
        if (bannerFragment != null) {
            bannerFragment.stopAutoScroll();
        }
    }

    private void resumeBanner() {
        if (bannerFragment != null) {
            bannerFragment.startAutoScroll();
        }
    }

    private void refreshChildFragments() {
        // Reloads the custom quotes list first, then asks each child that implements
        // RefreshListener to reload; other children are skipped.
        OptionalQuotesSync.downloadCustomQuotes(getContext());
        for (Fragment fragment : childFragments) {
            if (fragment instanceof RefreshListener)
                ((RefreshListener) fragment).onRefresh();
        }
    }

    private void dispatchScrollIdle(boolean scrollIdle) {
        // Only children implementing ScrollIdleListener are told, for example
        // ComplexKouDaiTopFragment, which starts or stops its flipper.
        for (Fragment fragment : childFragments) {
            if (fragment instanceof ScrollIdleListener)
                ((ScrollIdleListener) fragment).setIsScrollIdle(scrollIdle);
        }
    }

    @Override
    public com.welnolin.finance.mvp.Presenter createPresenter() {
        // No presenter: this container loads no data of its own and only coordinates its children.
        return null;
    }

    private void refreshUserState() {
        Activity activity = getActivity();
        if (activity == null || mOpenAccountGuideView == null) {
            return;
        }

        // The guide view refreshes one second after every resume, whether or not the user changed.
        mOpenAccountGuideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOpenAccountGuideView.refreshGuide();
            }
        }, 1000);
        String userId = UserData.getInstance(activity.getApplicationContext()).getUid();
        // TextUtils.equals treats two nulls as equal, so staying logged out does nothing, while a
        // login or account switch stops any fling 300 ms later, scrolls to the top and shows the
        // refreshing state.
        if (!TextUtils.equals(lastUserId, userId)) {
            lastUserId = userId;
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollView != null) {
                        mScrollView.getRefreshableView().fling(0);
                        mScrollView.getRefreshableView().smoothScrollTo(0, 0);
                        mScrollView.setRefreshing(true);
                    }

                }
            }, 300);
        }
        // The keep-screen-on flag is added here on resume and cleared in onPause.
        if (SettingData.getInstance(activity.getApplicationContext()).isLightAlways()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected com.welnolin.finance.mvp.MvpView createViewConfig() {
        // Returns null, so this container supplies no view config.
        return null;
    }

}
