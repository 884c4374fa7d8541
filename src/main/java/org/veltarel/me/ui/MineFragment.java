/*
 * Shows the user's profile header and a set of entry rows, and sends each tap to a login flow, a
 * fragment, a web page or the dialer. Everything it draws comes from the UserPrefs singleton.
 * updateUserInfo chooses between the logged-out layout and the name, id and avatar layout based
 * only on whether the stored token is empty. Each resume draws the cached values and asks
 * LoginPresenter to refresh them, and the presenter's onLoginSuccess callback draws them again.
 * Taps reach onClickView through the generated binding, which wires thirteen views to it.
 */
package org.veltarel.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.veltarel.account.UserPrefs;

import org.ellalix.arouter.login.ILoginIProvider;
import org.ellalix.img.ImageLoader;
import org.ellalix.widget.TitleBar;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.arouter.remind.RemindIProvider;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.swipebacklayout.app.SwipeBackActivity;
import org.veltarel.finance.login.LoginManager;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util.MainTabNavigator;
import org.veltarel.finance.widget.GradationScrollView;
import org.veltarel.me.R;
import org.veltarel.me.R2;
import org.veltarel.me.avatar.EditAvatarHelper;
import org.veltarel.me.presenter.LoginPresenter;
import org.veltarel.me.view.LoginView;

/**
 * createViewConfig returns this, so the fragment is its own MvpView and LoginPresenter's showError
 * and onLoginSuccess callbacks land here.
 */
public class MineFragment extends BaseFragment<LoginPresenter> implements GradationScrollView.ScrollViewListener, LoginView {
    @BindView(R2.id.titlebar)
    TitleBar titleBar;

    @BindView(R2.id.tv_name)
    TextView tvName;


    @BindView(R2.id.ll_unlogin)
    LinearLayout llUnLogin;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_uid)
    TextView tvUid;

    /**
     * Filled on first use by getLoginProvider and then reused while the fragment lives.
     */
    ILoginIProvider loginProvider;




    /**
     * Built in initViews; onActivityResult forwards to it, so it must exist before any result
     * arrives.
     */
    EditAvatarHelper avatarHelper;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(getContext().getApplicationContext());
    }

    @Override
    protected MvpView createViewConfig() {
        return this;
    }

    @Override
    protected void initViews() {
        avatarHelper = new EditAvatarHelper(getActivity());
        setupViews();

    }






    private void setupViews() {
        adjustTitleBarMargin();
    }


    /**
     * 适配带有系统status_bar的手机
     */
    private void adjustTitleBarMargin() {
        // Stays 0 when the host is not a SwipeBackActivity, so the title bar then gets no top
        // margin.
        int statusHeight = 0;
        if (getActivity() instanceof SwipeBackActivity) {
            statusHeight = ((SwipeBackActivity) getActivity()).getStatusBarHeight(getActivity().getApplicationContext());
        }
        // The cast requires the title bar's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = statusHeight;
        titleBar.setLayoutParams(params);
    }




    //获取用户信息
    private void updateUserInfo() {
        // A null token and an empty token both count as logged out, because TextUtils.isEmpty
        // treats them the same.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
            tvName.setVisibility(View.GONE);
            tvUid.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.public_deal_img_default_avatar);
        } else {
            tvName.setText(UserPrefs.getInstance().getNickName());
            // A user id of 1024, for example, is shown as ID:1024.
            tvUid.setText("ID:" + UserPrefs.getInstance().getUserId());
            tvName.setVisibility(View.VISIBLE);
            tvUid.setVisibility(View.VISIBLE);
            llUnLogin.setVisibility(View.GONE);
            ImageLoader.load(getActivity(),UserPrefs.getInstance().getAvatar(), ivAvatar, ImageLoader.options().avatar());
        }
    }

    /**
     * The lookup is not synchronized; it is only reached from tap handling in onClickView.
     */
    private ILoginIProvider getLoginProvider() {
        if (loginProvider == null)
            loginProvider = ARouter.getInstance().navigation(ILoginIProvider.class);
        return loginProvider;
    }

    /**
     * Two separate if chains follow. An id is still tested against the second chain after the
     * first, but no id appears in both, so one tap starts at most one action.
     */
    @OnClick({R2.id.public_tb_tv_icon1_right, R2.id.public_tb_tv_icon1_left, R2.id.rl_avatar, R2.id.tv_name, R2.id.ll_unlogin, R2.id.rl_remind, R2.id.rl_vip, R2.id.rl_online, R2.id.rl_data,
            R2.id.rl_order, R2.id.rl_etf, R2.id.rl_tel, R2.id.rl_course})
    public void onClickView(View v) {
        if (v.getId() == R.id.tv_name) {
            //设置名字
            ActivityLauncher.launchFragment(getActivity(), ModifyFragment.class.getName());
        } else if (v.getId() == R.id.rl_avatar) {
            // Without a token the avatar row starts login with request code -1 instead of opening
            // the edit screen.
            if (TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
                //未登录登录
                getLoginProvider().loginForResult(getActivity(),-1);
            } else {
                //设置头像
                ActivityLauncher.launchFragment(getActivity(), ModifyFragment.class.getName());
            }

        } else if (v.getId() == R.id.ll_unlogin) {
            //未登录跳转登录
            getLoginProvider().loginForResult(getActivity(),-1);

        } else if (v.getId() == R.id.rl_remind) {
            // The remind page opens only from the onLoginSuccess callback, so it is reached only
            // through LoginManager's success path.
            LoginManager.getInstance().login(getContext(), "", -1, new LoginManager.OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess() {
                    ARouter.getInstance().navigation(RemindIProvider.class).openRemind(getActivity());
                }
            });

        } else if (v.getId() == R.id.rl_vip) {
            LoginManager.getInstance().login(getContext(), "", -1, new LoginManager.OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess() {
                    // With no H5 provider registered the null check makes this tap do nothing.
                    H5IProvider provider = ARouter.getInstance().navigation(H5IProvider.class);
                    if (provider != null) {
                        // getWebConfig's result is cast to a raw Class and used as the activity to
                        // start, with the url and title passed as extras.
                        Intent intent = new Intent(getContext(), (Class) provider.getWebConfig());
                        intent.putExtra("url", ApiUrls.KEFU_URL);
                        intent.putExtra("title", "联系客服");
                        getContext().startActivity(intent);
                    }
                }
            });

        } else if (v.getId() == R.id.public_tb_tv_icon1_right) {
            //设置页面
            ActivityLauncher.launchFragment(getActivity(), MainSettingFragment.class.getName());
        }

        // The trade rows go straight to MainTabNavigator with no login step; requireContext throws
        // if the fragment is detached.
        if (v.getId() == R.id.rl_data) {
            //交易数据
            MainTabNavigator.TradeLauncher.openTradeData(requireContext());
        } else if (v.getId() == R.id.rl_order) {
            //我的委托
            MainTabNavigator.TradeLauncher.openOrders(requireContext());
        } else if (v.getId() == R.id.rl_etf) {
            //etf互换
            MainTabNavigator.TradeLauncher.openEtfSwap(requireContext());
        } else if (v.getId() == R.id.rl_course) {
            //帮助中心
            MainTabNavigator.TradeLauncher.openCourse(requireContext());
        } else if (v.getId() == R.id.rl_online) {
            // The same web page launch as the vip row, but without going through LoginManager
            // first.
            H5IProvider provider = ARouter.getInstance().navigation(H5IProvider.class);
            if (provider != null) {
                Intent intent = new Intent(getContext(), (Class) provider.getWebConfig());
                intent.putExtra("url", ApiUrls.KEFU_URL);
                intent.putExtra("title", "联系客服");
                getContext().startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_tel) {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call, so no call permission is needed.
            Uri uri = Uri.parse(ApiUrls.SERVICE_PHONE);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else if (v.getId() == R.id.public_tb_tv_icon1_left) {
            //返回
            getActivity().finish();
        }
    }





    @Override
    public void onResume() {
        super.onResume();
        // The cached prefs are drawn at once, and this request refreshes them; onLoginSuccess
        // redraws when it succeeds. The call is made even when the token is empty.
        presenter.login(UserPrefs.getInstance().getToken(), UserPrefs.getInstance().getUserId(), "");
        updateUserInfo();
    }

    /**
     * Required by GradationScrollView.ScrollViewListener; scroll positions are ignored.
     */
    @Override
    public void onScrolled(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

    }


    /**
     * Refresh errors are ignored, so the screen keeps showing the cached prefs.
     */
    @Override
    public void showError(int code, String errorMessage) {

    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // The values are redrawn from UserPrefs, not from userBean.
        updateUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the avatar helper.
        avatarHelper.onActivityResult(resultCode, requestCode, data);
    }
}
