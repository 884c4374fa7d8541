package org.veltarel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.request.RequestQueueHolder;
import com.veltarel.account.AccountUtilsKt;
import com.veltarel.account.UserPrefs;
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt;
import com.veltarel.convenience.vm.QuoteRemindViewModel;
import com.veltarel.mvvm.ApiResponse;
import com.veltarel.mvvm.SuccessResponse;
import com.veltarel.sign.LoginHelper;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.presenter.LoginPresenter;
import com.veltarel.sign.ui.AliYunAuthLoginActivity;
import com.veltarel.sign.view.CommonRightIconEditView;
import com.veltarel.sign.view.UserInfoView;
import com.welnolin.finance.mvp.BaseRespModel;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.bean.UserBean;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.loading.launcher.LauncherAgreementActivity;
import org.veltarel.finance.loading.activity.SplashActivity;
import org.veltarel.me.ui.MineActivity;
import org.veltarel.me.ui.MineFragment;

import start.StandIns;

/**
 * The personal centre from the home tab's avatar: its login prompt through the one-tap page to the
 * sign page, sign-in by password and by SMS code against the stand-in server (users and reminders
 * of stubs/data/me.json), the profile page (nickname, log out), and the price reminders listed and
 * added for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MeFlowTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
        clicksEnabled();
    }

    /**
     * ButterKnife takes one click per frame: it turns clicks off until the main looper runs again,
     * and a test that ended right after a click took that run with it.
     */
    static void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap, and the frame after it. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void personalCentreOpensByItsRouteFromTheMainScreen() {
        open(SplashActivity.class, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The agreement is asked only until it has been agreed to (earlier tests may have done so).
        if (intent != null && LauncherAgreementActivity.class.getName().equals(intent.getComponent().getClassName())) {
            Activity agreement = open(LauncherAgreementActivity.class, next(LauncherAgreementActivity.class));
            click(agreement.findViewById(org.veltarel.finance.R.id.btn_agreement_agree));
            open(SplashActivity.class, next(SplashActivity.class));
        }
        MainActivity main = (MainActivity) open(MainActivity.class, next(MainActivity.class));

        // The home tab's avatar opens this path. ARouter keeps the Application it was first
        // initialised with, which under Robolectric is an earlier test's, so the main screen is
        // handed in as the context.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("main_tab_0"));
        // Logged out (the user prefs outlive a test's Application).
        UserPrefs.getInstance().clear();
        ARouter.getInstance().build("/me/MineActivity").navigation(main);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, next(MineActivity.class)).setup();
        Fragment fragment = mine.get().getSupportFragmentManager().findFragmentById(R.id.fl_parent);
        assertTrue(fragment instanceof MineFragment);
        // Logged out: the login prompt shows. It opens the one-tap page, whose service reports
        // itself unavailable, so the app's own sign page follows.
        View prompt = fragment.getView().findViewById(R.id.ll_unlogin);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The reminder row asks for a login the same way.
        click(fragment.getView().findViewById(R.id.rl_remind));
        next(AliYunAuthLoginActivity.class);
        click(prompt);
        open(AliYunAuthLoginActivity.class, next(AliYunAuthLoginActivity.class));
        SignActivity sign = (SignActivity) open(SignActivity.class, next(SignActivity.class));
        // Login stays off while a field is empty.
        ((CommonRightIconEditView) sign.findViewById(com.veltarel.sign.R.id.et_login_account)).setInputText("alice");
        assertFalse(sign.findViewById(com.veltarel.sign.R.id.cc_btn_login).isEnabled());
        signIn(sign, "alice", "secret1");
        waitFor(sign::isFinishing);

        mine.pause().resume();
        waitFor(() -> "Alice".contentEquals(((TextView) fragment.getView().findViewById(R.id.tv_name)).getText()));
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("ID:10001", ((TextView) fragment.getView().findViewById(R.id.tv_uid)).getText().toString());
    }

    @Test
    public void personalCentreMadeAgainAfterARotationShowsOnePage() {
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        mine.recreate();
        int pages = 0;
        for (Fragment fragment : mine.get().getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof MineFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void profileFromMineChangesTheNicknameAndLogsOut() {
        login("bob", "secret2");
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        View mineView = mine.get().getSupportFragmentManager().findFragmentById(R.id.fl_parent).getView();
        // The name opens the profile page, which shows the nickname and phone in its rows.
        click(mineView.findViewById(R.id.tv_name));
        Activity profile = open(EmptyActivity.class, next(EmptyActivity.class));
        assertEquals("Bob", endText(profile, R.id.rl_name));
        assertEquals("13800000002", endText(profile, R.id.rl_phone));

        click(profile.findViewById(R.id.rl_name));
        Dialog dialog = ((DialogFragment) ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("setName")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_input_name)).setText("Bob 2");
        click(dialog.findViewById(R.id.dl_btn_bottom_ok));
        // Spaces are refused before anything is sent.
        assertEquals("Bob", UserPrefs.getInstance().getNickName());
        ((EditText) dialog.findViewById(R.id.et_input_name)).setText("Bobby");
        // The server keeps it; the profile reloads it and Mine shows it again. Each reload (also
        // Mine's on resume, and those of profile pages earlier tests left open) is answered before
        // the log out below: a later answer would store the login again.
        answered(() -> {
            click(dialog.findViewById(R.id.dl_btn_bottom_ok));
            waitFor(() -> "Bobby".equals(endText(profile, R.id.rl_name)));
            mine.pause().resume();
        });
        assertEquals("Bobby", ((TextView) mineView.findViewById(R.id.tv_name)).getText().toString());

        // Deleting the account is a web page, through the H5 provider (none while the web part is out).
        click(profile.findViewById(R.id.rl_reset_account));
        Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ARouter.getInstance().navigation(H5IProvider.class) == null, reset == null);

        click(profile.findViewById(R.id.btn_login_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dl_btn_bottom_ok));
        assertTrue(profile.isFinishing());
        assertFalse(AccountUtilsKt.isLoggedIn());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        mine.pause().resume();
        assertEquals(View.VISIBLE, mineView.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals(View.GONE, mineView.findViewById(R.id.tv_name).getVisibility());
    }

    @Test
    public void loginRulesWrongPasswordBlockedAccountAndCodeForANewPhone() {
        RecordingView view = new RecordingView();
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);

        presenter.login("alice", "wrong", "", "");
        waitFor(() -> view.errorStatus != 0);
        assertEquals(7000, view.errorStatus);
        assertNull(view.user);

        // Status 1014 hands the server's dialog to the view.
        presenter.login("13800000009", "any", "", "");
        waitFor(() -> view.dialog != null);
        assertEquals("该账户已被限制登录", view.dialog.dialog_text);
        assertEquals("HTML5", view.dialog.dialog_button.btn_action);

        // A wrong code is refused; the code sent logs a new phone in.
        presenter.sendVerifyCode("13900000123");
        waitFor(() -> view.code != null);
        view.errorStatus = 0;
        presenter.loginWithPassword("13900000123", view.code.equals("0000") ? "0001" : "0000");
        waitFor(() -> view.errorStatus != 0);
        presenter.loginWithPassword("13900000123", view.code);
        waitFor(() -> view.user != null);
        assertEquals("13900000123", view.user.phone);
        assertTrue(view.user.accessToken.length() > 0);
    }

    @Test
    public void remindersOfTheUserAreListedByQuoteAndAnAddedOneShows() {
        login("alice", "secret1");

        QuoteRemindViewModel model = new QuoteRemindViewModel();
        List<RemindQuoteItemBeanAdapt> rows = load(model);
        // Header then its conditions: 1872 with two, 279 with one.
        assertEquals(5, rows.size());
        assertEquals("1872", rows.get(0).getQid());
        assertEquals(0, rows.get(0).getItemType());
        assertEquals("r1", rows.get(1).getId());
        assertTrue(rows.get(1).isUp());
        assertTrue(rows.get(2).isFall());
        assertTrue(rows.get(2).isChildEnd());
        assertEquals("279", rows.get(3).getQid());
        assertTrue(rows.get(4).isFloat());

        QuotesBean quote = new QuotesBean();
        quote.id = "279";
        quote.name = "VIX恐慌指数";
        quote.setNowPrice("14.336");
        // A price-above condition below the current price is refused before anything is sent.
        model.createPriceRemind(quote, false, true, "14.000", false, "", false, "", "");
        assertNull(model.getCreateResult().getValue());

        model.createPriceRemind(quote, false, true, "15.500", false, "", false, "", "");
        waitFor(() -> model.getCreateResult().getValue() != null);
        assertTrue(model.getCreateResult().getValue() instanceof SuccessResponse);
        rows = load(model);
        assertEquals(6, rows.size());
        assertEquals("15.500", rows.get(5).getPoint());
        assertEquals("2001", rows.get(5).getStatus());
    }

    private static void signIn(SignActivity sign, String name, String password) {
        ((CheckBox) sign.findViewById(com.veltarel.sign.R.id.checkbox)).setChecked(true);
        ((CommonRightIconEditView) sign.findViewById(com.veltarel.sign.R.id.et_login_account)).setInputText(name);
        ((EditText) sign.findViewById(com.veltarel.sign.R.id.et_login_password)).setText(password);
        click(sign.findViewById(com.veltarel.sign.R.id.cc_btn_login));
    }

    /** Logs the user in as the sign page does once the server has accepted it. */
    static void login(String name, String password) {
        RecordingView view = new RecordingView();
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        presenter.login(name, password, "", "");
        waitFor(() -> view.user != null || view.errorStatus != 0);
        assertNotNull(name + " refused", view.user);
        LoginHelper.onLoginSuccess(RuntimeEnvironment.getApplication(), view.user, name, password, -1, 1);
    }

    /** The value a profile row (a GKDFormLayout) shows at its end. */
    static String endText(Activity page, int row) {
        return ((TextView) page.findViewById(row).findViewById(R.id.tv_gkd_form_end_sub_text)).getText().toString();
    }

    private static List<RemindQuoteItemBeanAdapt> load(QuoteRemindViewModel model) {
        model.getRemindListResult().setValue(null);
        model.loadRemindList(null);
        waitFor(() -> model.getRemindListResult().getValue() != null);
        ApiResponse<List<RemindQuoteItemBeanAdapt>> result = model.getRemindListResult().getValue();
        assertTrue(result.getErrorCode() + " " + result.getErrorMsg(), result instanceof SuccessResponse);
        return result.getData();
    }

    /** Runs the step, then waits until the server's answers to all it sent have been handled. */
    static void answered(Runnable step) {
        RequestQueue queue = RequestQueueHolder.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                unanswered.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                unanswered.remove(request);
            }
        };
        queue.addRequestEventListener(listener);
        try {
            step.run();
            waitFor(unanswered::isEmpty);
        } finally {
            queue.removeRequestEventListener(listener);
        }
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static class RecordingView implements UserInfoView {
        UserBean user;
        BaseRespModel.CustomResp1014 dialog;
        String code;
        int errorStatus;

        @Override
        public void onRegisterResult(BaseRespModel.CustomResp1014 resp1014) {
            dialog = resp1014;
        }

        @Override
        public void onFailed(int status, String message) {
            errorStatus = status;
        }

        @Override
        public void onUserLoaded(UserBean userBean) {
            user = userBean;
        }

        @Override
        public void onError(int status, String message) {
            errorStatus = status;
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onPhoneBound(String message, String statusCode) {
            code = message;
        }
    }
}
