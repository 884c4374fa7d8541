/*
 * Profile editing screen that shows the nickname, phone and avatar stored in UserPrefs. Row taps
 * open a name dialog, an avatar picker, the phone or password fragments, an account-removal web
 * page or a logout confirmation. The fragment registers with the greenrobot EventBus in initViews
 * and unregisters in onDestroy. Name and profile events ask LoginPresenter to refresh the user,
 * and onLoginSuccess redraws. Each resume closes the screen when no token is stored, and logging
 * out, from the dialog or a LogoutEvent, opens the login page through ILoginIProvider.
 */
package org.veltarel.me.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.MvpView;
import com.veltarel.account.UserPrefs;

import org.ellalix.arouter.login.ILoginIProvider;
import org.ellalix.img.ImageLoader;
import org.ellalix.router.event.LogoutEvent;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.me.R;
import org.veltarel.me.R2;
import org.veltarel.me.avatar.EditAvatarHelper;
import org.veltarel.me.common.NamedItem;
import org.veltarel.me.common.ProfileChangedEvent;
import org.veltarel.me.presenter.LoginPresenter;
import org.veltarel.me.view.LoginView;
import org.veltarel.resource.GKDFormLayout;

import de.greenrobot.event.EventBus;

public class ModifyFragment extends BaseFragment<LoginPresenter> implements LoginView {
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Form rows whose sub text views findViews looks up.
     */
    @BindView(R2.id.rl_name)
    GKDFormLayout rlName;

    @BindView(R2.id.rl_phone)
    GKDFormLayout rlPone;


    /**
     * Built on the first logout tap and reused on later taps.
     */
    private AlertDialog logoutDialog;

    EditAvatarHelper avatarHelper;

    /**
     * Sub text of the name row. It is set in findViews, which has to run before refreshUserInfo
     * reads it.
     */
    private TextView nameSubText;

    private TextView phoneSubText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify;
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
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already in place.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        avatarHelper = new EditAvatarHelper(getActivity());
        findViews();

    }

    private void findViews() {
        // Both rows use the same sub text id, so each lookup is limited to its own row.
        nameSubText = rlName.findViewById(R.id.tv_gkd_form_end_sub_text);
        phoneSubText = rlPone.findViewById(R.id.tv_gkd_form_end_sub_text);
    }

    @OnClick({R2.id.public_tb_tv_icon1_left, R2.id.rl_name, R2.id.rl_phone, R2.id.rl_pwd, R2.id.rl_avatar, R2.id.rl_reset_account, R2.id.btn_login_out})
    public void onClickView(View v) {
        if (v.getId() == R.id.rl_name) {
            //设置名字
            SetNameDialogFragment.launcher.showIn(getActivity().getSupportFragmentManager());
        } else if (v.getId() == R.id.rl_avatar) {
            //设置头像
            avatarHelper.showPickerDialog();
        } else if (v.getId() == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        } else if (v.getId() == R.id.rl_phone) {
            //设置手机
            ActivityLauncher.launchFragment(getActivity(), ChangeKoudaiPhoneCodeFragment.class.getName());
        } else if (v.getId() == R.id.rl_pwd) {
            //设置密码
            ActivityLauncher.launchFragment(getActivity(), ChangeKoudaiPassWordFragment.class.getName());

        } else if (v.getId() == R.id.btn_login_out) {
            //退出登录
            if (logoutDialog == null) {
                // Only the first button gets a listener, and logout dismisses the dialog itself.
                logoutDialog = DialogFactory.create2(getContext()).showConfirmDialog("退出登录将享受不到各种服务，确认退出吗？", "退出", "暂不", new DialogFactory.OnDialogButtonClickListener() {
                    @Override
                    public void onButtonClick(View button, AlertDialog dlg) {
                        logout();
                    }
                }, null);
            }
            logoutDialog.show();

        } else if (v.getId() == R.id.rl_reset_account) {
            H5IProvider provider = ARouter.getInstance().navigation(H5IProvider.class);
            if (provider != null) {
                Intent intent = new Intent(getContext(), (Class) provider.getWebConfig());
                intent.putExtra("url", ApiUrls.LOGOUT_URL);
                intent.putExtra("title", "注销账号");
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing token closes the screen before any field is filled.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
            getActivity().finish();
        } else {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        nameSubText.setText(UserPrefs.getInstance().getNickName());
        phoneSubText.setText(UserPrefs.getInstance().getPhone());
        ImageLoader.load(getActivity(),UserPrefs.getInstance().getAvatar(),  ivAvatar, ImageLoader.options().avatar());
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        avatarHelper.onActivityResult(resultCode, requestCode, data);
    }


    private void logout() {
        // Dismissed first, so the dialog does not outlive the activity finished below.
        logoutDialog.dismiss();

        // Opens the login page with the current user id, then closes this screen.
        ARouter.getInstance().navigation(ILoginIProvider.class).startPage(getContext(), UserPrefs.getInstance().getUserId());
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews; without it the bus would keep a reference to
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showError(int retCode, String errorMessage) {

    }

    /**
     * In this EventBus, onEvent runs on the posting thread. The refreshed data comes back through
     * onLoginSuccess.
     */
    public void onEvent(NamedItem namedItem) {
        presenter.login(UserPrefs.getInstance().getToken(), UserPrefs.getInstance().getUserId(), "");
    }

    /**
     * Same refresh as for a NamedItem.
     */
    public void onEvent(ProfileChangedEvent profileChangedEvent) {
        presenter.login(UserPrefs.getInstance().getToken(), UserPrefs.getInstance().getUserId(), "");
    }

    /**
     * onEventMainThread delivers on the main thread, where these activity starts run. The
     * AppIProvider start runs only when that provider is registered, and this handler does not
     * finish the screen.
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
        ARouter.getInstance().navigation(ILoginIProvider.class).startPage(getContext(), UserPrefs.getInstance().getUserId());
        if(ARouterHelper.getProvider(AppIProvider.class)!=null){
            ARouterHelper.getProvider(AppIProvider.class).start(getActivity());
        }
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // The values are redrawn from UserPrefs, not from userBean.
        refreshUserInfo();
    }


}
