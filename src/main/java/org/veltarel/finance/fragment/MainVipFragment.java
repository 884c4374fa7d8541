/*
 * Shows the VIP page in one of two states by login: a locked scroll view when logged out, or an
 * unlocked layout hosting the "/investment/InvestmentBankOrderFragment" route when logged in.
 * refreshLockState applies the state and records it in lockState. onResume reapplies it only when
 * login has changed since then, and each TradeOrder event from EventBus reapplies it
 * unconditionally. Every service tap sends a logged-out user to login, and otherwise opens the
 * customer service web page through H5IProvider.
 */
package org.veltarel.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.welnolin.finance.mvp.ViewConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.account.AccountUtilsKt;
import com.veltarel.account.UserPrefs;

import de.greenrobot.event.EventBus;

import org.ellalix.arouter.login.LoginService;
import org.veltarel.finance.R;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.EmptyFragment;
import org.veltarel.finance.model.TradeOrder;

public class MainVipFragment extends BaseFragment {

    private ScrollView lockScrollView;
    private RelativeLayout unlockLayout;
    private TextView notLockTitle, unlockTitle, requestButton;
    private ImageView bjImageView, yqImageView, clImageView;
    /**
     * Login state as last applied by refreshLockState, compared in onResume to skip refreshes when
     * nothing changed.
     */
    private boolean lockState;
    private Fragment bankOrderFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.main_vip_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before views exist, so an event can arrive while
        // lockScrollView is still null; refreshLockState guards for that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {

        lockScrollView = (ScrollView) rootView.findViewById(R.id.sv_lock);
        unlockLayout = (RelativeLayout) rootView.findViewById(R.id.rl_un_lock);
        notLockTitle = (TextView) rootView.findViewById(R.id.tv_not_lock_title);
        unlockTitle = (TextView) rootView.findViewById(R.id.tv_unlock_title);
        requestButton = (TextView) rootView.findViewById(R.id.btn_request);
        bjImageView = (ImageView) rootView.findViewById(R.id.iv_bj);
        yqImageView = (ImageView) rootView.findViewById(R.id.iv_yq);
        clImageView = (ImageView) rootView.findViewById(R.id.iv_cl);

        // All four views share one listener. It is assigned in a field initializer, so it already
        // exists when initViews runs.
        requestButton.setOnClickListener(serviceClickListener);
        yqImageView.setOnClickListener(serviceClickListener);
        bjImageView.setOnClickListener(serviceClickListener);
        clImageView.setOnClickListener(serviceClickListener);

        refreshLockState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: logged out when views were built, so lockState is false. After a login
        // elsewhere, isLoggedIn is true on resume, the values differ, and the unlocked layout is
        // shown.
        if (lockState != UserPrefs.getInstance().isLoggedIn()) {
            refreshLockState();
        }
    }

    private void refreshLockState() {
        // When the views are missing nothing is shown, yet lockState is still updated below, so
        // the next onResume sees no change.
        if (lockScrollView != null && unlockLayout != null) {

            if (UserPrefs.getInstance().isLoggedIn()) {
                lockScrollView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lockScrollView, View.GONE);
                unlockLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(unlockLayout, View.VISIBLE);
                // Each title gets a top margin equal to the status bar height.
                setTopMargin(unlockTitle);
                // Runs on every logged-in refresh, including each TradeOrder event.
                loadBankOrderFragment();
            } else {
                lockScrollView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lockScrollView, View.VISIBLE);
                unlockLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(unlockLayout, View.GONE);
                setTopMargin(notLockTitle);
            }
        }
        lockState = UserPrefs.getInstance().isLoggedIn();
    }


    private void loadBankOrderFragment() {
        // Resolved afresh on each call. replace removes whatever fragment fl_container held before
        // adding this one, and the state-loss commit lets it run after state is saved.
        bankOrderFragment = (Fragment) ARouter.getInstance().build("/investment/InvestmentBankOrderFragment").navigation(requireContext());
        if (bankOrderFragment == null) {
            bankOrderFragment = new EmptyFragment();
        }
        if (!bankOrderFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FragmentTransaction replaceTransaction = transaction.replace(R.id.fl_container, bankOrderFragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_container, bankOrderFragment, replaceTransaction);
            replaceTransaction.commitAllowingStateLoss();
        }
    }

    private void setTopMargin(TextView statusBarView) {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // Only ConstraintLayout and RelativeLayout params get the margin; any other params are set
        // back unchanged.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) lp).topMargin = getStatusBarHeight2(requireContext());
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).topMargin = getStatusBarHeight2(requireContext());
        }
        statusBarView.setLayoutParams(lp);
    }

    /**
     * EventBus calls this for each posted TradeOrder while this is registered.
     */
    public void onEvent(TradeOrder tradeOrder) {
        refreshLockState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View.OnClickListener serviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // A logged-out tap opens login and stops there, so the customer service page opens
            // only for a logged-in user.
            if (!AccountUtilsKt.isLoggedIn()) {
                LoginService.openLogin(getContext(), "", "", Integer.valueOf(-1));
                return;
            }
            H5IProvider iProvider = ARouter.getInstance().navigation(H5IProvider.class);
            // Without an H5IProvider the tap does nothing. Otherwise getWebConfig's result is used
            // as the activity class, and the page receives ApiUrls.KEFU_URL and its title as
            // extras.
            if (iProvider != null) {
                Intent intent = new Intent(getContext(), (Class) iProvider.getWebConfig());
                intent.putExtra("url", ApiUrls.KEFU_URL);
                intent.putExtra("title", "联系客服");
                getContext().startActivity(intent);
            }
        }
    };

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected ViewConfig createViewConfig() {
        return null;
    }
}
