/*
 * Runs one of two phone-change steps on a single screen, chosen by the host activity's "isPutNew"
 * boolean extra: checking the account's current number with a verification code, or sending a code
 * to a new number and switching to it. Clicks go to presenter in the old-number step and to
 * newPhonePresenter in the new-number step, and replies come back through the view callbacks below
 * as toasts, a loading dialog, a captcha dialog or finishing the activity. The send-code countdown
 * is driven by a Timer whose ticks reach the main thread through CountDownHandler. The seconds
 * left are saved to Preferences in onDestroy and read back in initViews, so a countdown carries
 * over when the page is reopened.
 */
package org.veltarel.me.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welnolin.finance.mvp.BaseFragment;
import com.welnolin.finance.mvp.BaseView;
import com.veltarel.sign.captcha.CaptchaDialog;
import com.veltarel.sign.model.ChangePhoneModel;
import com.veltarel.sign.view.ChangePhoneView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.ellalix.arouter.login.ILoginIProvider;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.DialogFactory;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.common.data.UserData;
import org.veltarel.finance.model.AccountRecord;
import org.veltarel.me.R;
import org.veltarel.me.common.ProfileChangedEvent;
import org.veltarel.me.presenter.ChangePhonePresenter;
import org.veltarel.me.view.ChangePhoneCodeView;
import org.veltarel.resource.GKDFormInput;

public class ChangeKoudaiPhoneCodeFragment extends BaseFragment<ChangePhonePresenter> implements ChangePhoneCodeView, ChangePhoneView {
    /**
     * Both form widgets are composites; their inner edit text, end tip and end line are found by
     * ids that the two widgets share.
     */
    private GKDFormInput phoneInput;
    private GKDFormInput codeInput;
    private TextView sendCodeButton;
    private TextView submitButton;
    private TextView titleView;
    private RelativeLayout connectLayout;
    private EditText phoneEdit;
    private EditText codeEdit;

    /**
     * Seconds shown on the send-code button; 30 is both the starting value and the idle value the
     * handler resets to, and onDestroy saves it so initViews can resume.
     */
    private int countDownSeconds = 30;

    private String phoneNumber = "";

    /**
     * Set once in initViews from the intent; it picks which presenter handles send and submit and
     * how setupForMode labels the screen.
     */
    private boolean isNewPhone;

    /**
     * Non-null while a countdown runs: startCountDown uses it as its guard, and the handler and
     * onDestroy null it.
     */
    private Timer countDownTimer;
    private TimerTask countDownTask;
    private CountDownHandler handler;
    private int blueColor;

    private Preferences preferences;

    private AlertDialog loadingDialog;

    /**
     * The new phone's step: its code and the change itself.
     */
    private com.veltarel.sign.presenter.ChangePhonePresenter newPhonePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.tr_fragment_change_koudai_phone;
    }

    @Override
    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter(getActivity().getApplicationContext());
    }

    @Override
    protected void initViews() {
        submitButton = (TextView) findView(R.id.btn_submit);
        titleView = (TextView) findView(R.id.public_tb_tv_title);
        connectLayout = (RelativeLayout) findView(R.id.rl_connect);
        codeInput = (GKDFormInput) findView(R.id.fm_code);
        phoneInput = (GKDFormInput) findView(R.id.fm_phone);

        blueColor = Color.parseColor("#1373E5");

        submitButton.setOnClickListener(this);
        // The phone field's end tip is hidden, so the code field's end tip, found below under the
        // same id, is the only send-code button.
        View v = phoneInput.findViewById(R.id.tv_gkd_form_input_end_tip);
        v.setVisibility(View.GONE);

        View lineView = codeInput.findViewById(R.id.v_gkd_form_input_end_line);
        lineView.setVisibility(View.GONE);
        sendCodeButton = codeInput.findViewById(R.id.tv_gkd_form_input_end_tip);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setTextColor(blueColor);

        findView(R.id.public_tb_tv_icon1_left).setOnClickListener(this);
        findView(R.id.ll_connect).setOnClickListener(this);

        sendCodeButton.setOnClickListener(this);

        // EventBus throws on a second register of the same subscriber, hence the check; this
        // delivers AccountRecord events to onEvent until onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        preferences = Preferences.getInstance(getContext().getApplicationContext());
        isNewPhone = readIsPutNew();
        // newPhonePresenter exists only in new-phone mode, and each use of it below sits behind an
        // isNewPhone check.
        if (isNewPhone) {
            newPhonePresenter = new com.veltarel.sign.presenter.ChangePhonePresenter(getActivity().getApplicationContext());
            newPhonePresenter.attachView(this);
        }
        // The handler must exist before the resume below, since every Timer tick posts to it.
        initHandler();
        setupForMode(isNewPhone);
        // Resume a countdown that was still running when the page was last closed
        long currentTime = System.currentTimeMillis();
        if (currentTime - preferences.getLastBaoSafeCodeTime() <= (preferences.getLastSafeBaoCodeRestTime() * 1000)) {
            // Example: 20 seconds were left and the page closed 5.4 s ago; 5400 ms is within 20000
            // ms, so the countdown restarts at 20 - 5 = 15.
            countDownSeconds =
                    preferences.getLastSafeBaoCodeRestTime() - ((int) ((currentTime - preferences.getLastBaoSafeCodeTime()) / 1000));
            LogUtils.debug("changePhoneNum:", "countDownTime:\t" + countDownSeconds);
            startCountDown();
        }
    }

    private void initHandler() {
        if (handler == null) {
            handler = new CountDownHandler(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean readIsPutNew() {
        Activity activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        return intent != null ? intent.getBooleanExtra("isPutNew", false) : false;
    }

    private void setupForMode(boolean isNewPhone) {
        // The old phone is filled in before the text watchers are attached, so that fill does not
        // call updateSubmitState and submit stays disabled until a code is typed.
        submitButton.setEnabled(false);
        String title;
        String submitText;
        if (isNewPhone) {
            title = "验证新手机号";
            submitText = "提交";
        } else {
            EditText phone =
                    phoneInput.findViewById(R.id.et_gkd_form_input_edit);
            phone.setText(UserData.getInstance(getActivity().getApplicationContext()).getUserBean().phone);
            phone.setFocusable(false);
            title = "原手机号验证";
            submitText = "下一步";
        }
        titleView.setText(title);
        connectLayout.setVisibility(View.GONE);
        submitButton.setText(submitText);

        watchCodeInput("请输入验证码");
        watchPhoneInput();
    }

    private void watchCodeInput(String hint) {
        codeEdit =
                codeInput.findViewById(R.id.et_gkd_form_input_edit);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        codeEdit.setHint(hint);
    }

    private void watchPhoneInput() {
        phoneEdit =
                phoneInput.findViewById(R.id.et_gkd_form_input_edit);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    private void updateSubmitState() {
        // Whitespace counts as text here, because nothing is trimmed before the check.
        boolean enabled = !isTextEmpty(codeEdit) && !isTextEmpty(phoneEdit);
        if (enabled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private boolean isTextEmpty(EditText editText) {
        // A field not yet looked up counts as empty.
        return editText == null ? true : TextUtils.isEmpty(editText.getText().toString());
    }

    private void submit(boolean isNewPhone) {
        if (isNewPhone) {
            // New-number step: the old-number presenter is released, then the change is sent with
            // the account's current phone from UserData, the trimmed new phone and the trimmed
            // code.
            presenter.release();
            newPhonePresenter.changePhone(UserData.getInstance(getActivity().getApplicationContext()).getUserBean().phone,
                    phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
        } else {
            presenter.checkOldPhoneAvailable(UserData.getInstance(getActivity().getApplicationContext()).getAccessToken(),
                    codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_submit) {
            submit(isNewPhone);
        } else if (vId == R.id.ll_connect) {
            onConsultClick();
        } else if (vId == R.id.tv_gkd_form_input_end_tip && isNewPhone) {
            newPhonePresenter.sendVerifyCode(phoneEdit.getText().toString().trim());
        } else if (vId == R.id.tv_gkd_form_input_end_tip) {
            presenter.verifyOldPhone(phoneNumber,
                    UserData.getInstance(getActivity().getApplicationContext()).getAccessToken());
        } else if (vId == R.id.public_tb_tv_icon1_left) {
            getActivity().finish();
        }
    }

    private void openConsultation() {
        H5IProvider iProvider = ARouter.getInstance().navigation(H5IProvider.class);
        if (iProvider != null) {
            // The target activity class comes from the H5 provider; with no provider registered
            // the click does nothing.
            Intent intent = new Intent(getActivity(), (Class) iProvider.getWebConfig());
            intent.putExtra("url", "https://activity.finance-app.example/s/goQQ/index.html");
            intent.putExtra("title", getResources().getString(R.string.tr_online_consulation));
            getActivity().startActivity(intent);
        }
    }

    private void onConsultClick() {
        openConsultation();
    }


    /**
     * Holds the fragment weakly so a queued tick does not keep a closed fragment alive; it runs on
     * the Looper of the thread that built it in initViews.
     */
    static class CountDownHandler extends Handler {
        WeakReference<ChangeKoudaiPhoneCodeFragment> fragmentRef;

        CountDownHandler(ChangeKoudaiPhoneCodeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChangeKoudaiPhoneCodeFragment fragment = fragmentRef.get();
            // Ticks arriving after the fragment is detached or its activity is finishing are
            // dropped without touching any view.
            if (fragment != null && !fragment.isDetached() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                switch (msg.what) {
                    case 1:
                        fragment.sendCodeButton.setClickable(false);
                        // The label shows the value before the decrement: from 30, the first tick
                        // shows (30) and leaves 29, and the thirtieth shows (1), reaches 0 and
                        // switches to the resend label.
                        fragment.sendCodeButton.setText("已发送" + "(" + fragment.countDownSeconds + ")");
                        fragment.sendCodeButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.sk_dim_text_color));
                        if (fragment.countDownTimer != null && fragment.countDownSeconds > 0) {
                            fragment.countDownSeconds--;
                            if (fragment.countDownSeconds == 0) {
                                fragment.sendCodeButton.setText("重新发送");
                                fragment.sendCodeButton.setTextColor(fragment.blueColor);
                                // Resetting to 30 gives the next start a full 30 seconds and makes
                                // onDestroy store 0; nulling the Timer lets startCountDown create
                                // a new one.
                                fragment.countDownSeconds = 30;
                                fragment.countDownTimer.cancel();
                                fragment.countDownTimer = null;
                                fragment.sendCodeButton.setClickable(true);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Does nothing while a Timer is live, otherwise starts one. The first tick runs at once, then one
     * follows every 1000 ms.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new Timer();

        // Ticks once per second on the main thread through the handler
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // TimerTask.run executes on the Timer's own background thread, which must not touch views,
        // so it only posts a message.
        countDownTimer.schedule(countDownTask, 0, 1000);
    }

    @Override
    protected BaseView createViewConfig() {
        return this;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onDataFailed() {

    }


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // The dialog is built once and reused; show is skipped while it is already visible.
            loadingDialog = DialogFactory.create2(getActivity()).showLoading();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCodeSent(String message) {
        // A countdown that is already running is left as it is.
        startCountDown();
    }



    @Override
    public void onSessionExpired() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (ARouter.getInstance().navigation(ILoginIProvider.class) != null) {
                // Without a login provider the activity still finishes, just without logging out.
                ARouter.getInstance().navigation(ILoginIProvider.class).logout(getContext());
            }
            getActivity().finish();
        }
    }

    @Override
    public void navigateToLogin() {
        if (ARouter.getInstance().navigation(ILoginIProvider.class) != null) {
            ARouter.getInstance().navigation(ILoginIProvider.class).startPageForResult(getActivity(),
                    UserData.getInstance(getActivity().getApplicationContext()).getAccessToken(), 4);
        }
    }

    @Override
    public void onCodeFailed(int status, String message) {
        DensityUtils.showToast(getContext(), message);
    }

    /**
     * The server wants an image captcha before it sends a code to the new phone.
     */
    @Override
    public void onFinish() {
        new CaptchaDialog(getActivity(), phoneEdit.getText().toString().trim(), 0).show();
    }

    /**
     * The new phone is the account's: the profile reloads it.
     */
    @Override
    public void onChangeSucceeded(ChangePhoneModel phoneModel) {
        EventBus.getDefault().post(new ProfileChangedEvent());
        getActivity().finish();
    }

    @Override
    public void onChangeFailed(int status, String message) {
        DensityUtils.showToast(getContext(), message);
    }

    public void onEvent(AccountRecord accountRecord) {
        // EventBus calls onEvent for each AccountRecord posted while this fragment is registered;
        // each one tries to start the countdown.
        startCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 30 means no countdown is running, so a rest of 0 is stored and, once any time has
        // passed, initViews resumes nothing.
        if (countDownSeconds == 30) {
            countDownSeconds = 0;
        }

        // Time and seconds are stored as a pair; initViews needs both to work out what is left.
        preferences.setLastBaoSafeCodeTime(System.currentTimeMillis());
        preferences.setLastSafeBaoCodeRestTime(countDownSeconds);
    }

}
