/*
 * One fragment serves both steps of a password change, and the "isPutNew" intent extra selects
 * which one. With the flag false the old password is checked. Success launches a second instance
 * in EmptyActivity with the flag true, where the new password is entered. Presenter results come
 * back through the ChangePasswordView callbacks. After a successful change the presenter posts
 * PasswordChangedEvent, and every instance registered on EventBus finishes its host activity. The
 * change step also clears stored account data and opens login. The EventBus registration made in
 * initViews is undone in onDestroyView.
 */
package org.veltarel.me.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.model.LoginOutEvent;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.me.R;
import org.veltarel.me.common.PasswordChangedEvent;
import org.veltarel.me.common.ReloginEvent;
import org.veltarel.me.view.ChangePasswordView;
import org.veltarel.me.presenter.ChangePasswordPresenter;

import com.veltarel.account.AccountUtilsKt;
import com.veltarel.account.UserPrefs;

public class ChangeKoudaiPassWordFragment extends BaseFragment implements ChangePasswordView {

    private TextView headerText;
    private EditText inputEdit;
    private TextView submitButton;
    private TextView forgetPasswordView;
    private TextView titleView;

    /**
     * Read once from the host intent during initViews; false means the old-password step.
     */
    private boolean isPutNew;

    /**
     * Created on the first showLoading call and reused for later calls.
     */
    private AlertDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.tr_fragment_change_koudai_password;
    }

    @Override
    public Presenter createPresenter() {
        return createChangePasswordPresenter();
    }

    /**
     * Gives the presenter the application context rather than the activity.
     */
    public ChangePasswordPresenter createChangePasswordPresenter() {
        return new ChangePasswordPresenter(getActivity().getApplicationContext());
    }

    @Override
    protected com.welnolin.finance.mvp.BaseView createViewConfig() {
        return this;
    }

    @Override
    protected void initViews() {
        // The guard keeps a recreated view from registering twice. Registration lets onEvent
        // receive PasswordChangedEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        submitButton = (TextView) findView(R.id.btn_submit);
        forgetPasswordView = (TextView) findView(R.id.tv_forget_password);

        View formOldPasswordView = findView(R.id.fm_old_psw);

        headerText = (TextView) formOldPasswordView.findViewById(R.id.tv_gkd_form_input_head_text);

        inputEdit = (EditText) formOldPasswordView.findViewById(R.id.et_gkd_form_input_edit);

        View endTipTextView = formOldPasswordView.findViewById(R.id.tv_gkd_form_input_end_tip);
        // The end tip is hidden in both modes. VdsAgent is told about each visibility change made
        // directly on a view.
        endTipTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(endTipTextView, View.GONE);

        titleView = (TextView) findView(R.id.public_tb_tv_title);

        findView(R.id.public_tb_tv_icon1_left).setOnClickListener(this::onClick);
        submitButton.setOnClickListener(this::onClick);
        forgetPasswordView.setOnClickListener(this::onClick);

        // Must run after the views are found, because setupForMode configures them.
        isPutNew = readIsPutNew();
        setupForMode(isPutNew);
    }

    /**
     * Returns false when the activity, its intent or the extra is missing, which selects the
     * old-password step.
     */
    private boolean readIsPutNew() {
        Activity activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        return intent != null && intent.getBooleanExtra("isPutNew", false);
    }

    private void setupForMode(boolean isPutNew) {
        forgetPasswordView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(forgetPasswordView, View.GONE);
        // Submit starts disabled and only the text watcher below enables it.
        submitButton.setEnabled(false);

        String inputLabel;
        String hint;
        String submitLabel;

        if (isPutNew) {
            // In the new-password step input is capped at 18 characters, and only ASCII letters
            // and digits are accepted as typed keys.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));

            inputLabel = "新密码";
            hint = "6-18位数字或字母";
            submitLabel = "确定";
        } else {
            inputLabel = "旧密码";
            hint = "请输入旧密码";
            submitLabel = "下一步";
        }

        titleView.setText("修改登录密码");
        submitButton.setText(submitLabel);
        headerText.setText(inputLabel);
        inputEdit.setHint(hint);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is counted. "abc12" has 5 characters and leaves submit
                // disabled; "abc123" has 6 and enables it.
                if (inputEdit.getText().toString().length() >= 6) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * The trimmed input and the stored access token go to the presenter. Only the new password is
     * checked locally; a value that fails the check focuses the field, shows an inline error and
     * sends nothing.
     */
    private void submit(boolean isPutNew) {
        String inputValue = inputEdit.getText().toString().trim();
        String token = UserData.getInstance(getActivity().getApplicationContext()).getAccessToken();
        if (isPutNew) {
            if (AppUtils.isValidAccountName(inputValue)) {
                ((ChangePasswordPresenter) presenter).changePassword(inputValue, token);
            } else {
                inputEdit.requestFocus();
                inputEdit.setError("6~18位数字、字母或下划线");
            }
        } else {
            ((ChangePasswordPresenter) presenter).checkOldPassword(inputValue, token);
        }
    }

    /**
     * Opens an activity class returned by the message router and passes a url and title in the
     * extras.
     */
    private void openForgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://resetpw.example/forget.html");
        bundle.putString("title", "找回密码");
        Intent intent = new Intent(getActivity(), (Class<?>) MessageRouter.getInstance().dispatchForResult(50331649));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The VdsAgent calls run before dispatch. The toolbar's left icon finishes the host
        // activity without any request.
        VdsAgent.onClick(this, v);
        VdsAgent.lambdaOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_submit) {
            submit(isPutNew);
        } else if (id == R.id.tv_forget_password) {
            openForgetPassword();
        } else if (id == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        }
    }

    @Override
    public void onOldPasswordVerified() {
        openNewPasswordPage();
    }

    /**
     * Empty: the presenter already toasts the network message for this case.
     */
    @Override
    public void onCheckFailed() {

    }

    @Override
    public void onChangeFailed() {

    }

    /**
     * The order is: post ReloginEvent, finish this activity if it is still running, post
     * LoginOutEvent, clear UserPrefs and UserData, show the success toast, then open the account
     * page with an empty argument and -1.
     */
    @Override
    public void onPasswordChanged() {
        EventBus.getDefault().post(new ReloginEvent());
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        EventBus.getDefault().post(new LoginOutEvent());
        UserPrefs.getInstance().clear();
        UserData.getInstance(getContext().getApplicationContext()).clear();
        DensityUtils.showSuccessToast(getActivity().getApplicationContext(), "密码修改成功，请重新登录");
        AccountUtilsKt.openPageForResult(getActivity(), "", -1);
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. It is shown only when not already visible, so
        // repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.create2(getActivity()).showLoading();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            VdsAgent.showDialog((Dialog) loadingDialog);
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call repeatedly, because the presenter's handlers and message helpers may each
        // call it for one response.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews so that no event reaches a fragment whose view
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void openNewPasswordPage() {
        Intent intent = new Intent(getActivity(), EmptyActivity.class);
        // The extra makes readIsPutNew in the new instance return true, so that instance opens in
        // the new-password step.
        intent.putExtra("isPutNew", true);
        ActivityLauncher.launchFragment(getActivity(), ChangeKoudaiPassWordFragment.class.getName(), intent);
    }

    /**
     * Runs on every registered instance when a change succeeds. It closes the old-password page
     * left open under the new-password page.
     */
    public void onEvent(PasswordChangedEvent event) {
        if (event != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }
}
