/*
 * Runs account changes end to end under Robolectric against the local server started by StandIns,
 * using the helpers in MeFlowTest: open builds an activity and idles, next takes the next started
 * intent and checks its class, click taps and runs a frame, and waitFor runs the main looper until
 * a condition holds. Codes and captchas that the server issues are read back from MeEndpoints by
 * phone number, so a test can type either the right value or one sure to be wrong. Pages opened
 * from Mine are EmptyActivity instances, each checked by its own views.
 */
package org.veltarel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.veltarel.me.MeFlowTest.click;
import static org.veltarel.me.MeFlowTest.endText;
import static org.veltarel.me.MeFlowTest.login;
import static org.veltarel.me.MeFlowTest.next;
import static org.veltarel.me.MeFlowTest.open;
import static org.veltarel.me.MeFlowTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.account.AccountUtilsKt;
import com.veltarel.account.UserPrefs;
import com.veltarel.sign.SignActivity;
import com.veltarel.sign.SignInCodeFragment;
import com.veltarel.sign.change.ChangePhoneActivity;
import com.veltarel.sign.presenter.LoginPresenter;
import com.veltarel.sign.view.CommonRightIconEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.me.ui.MineActivity;

import server.endpoints.MeEndpoints;
import start.StandIns;

/**
 * What the signed-in user changes from Mine and its profile page against the stand-in server: the
 * image captcha before a repeated SMS code, the password in two steps, the bound phone with codes
 * to the old and the new phone, and each row of Mine and of the settings page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AccountChangesTest {

    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
        // Turns clicks back on in case a click at the end of an earlier test left ButterKnife's
        // debounce off.
        MeFlowTest.clicksEnabled();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void repeatedCodeAsksForTheImageCaptchaAndSendsWithTheRightOne() {
        SignActivity sign = (SignActivity) open(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        // Switches to code login; the idle lets the fragment change finish before codePage looks
        // for the code page.
        click(sign.findViewById(com.veltarel.sign.R.id.tv_switch_code_login));
        shadowOf(Looper.getMainLooper()).idle();
        View page = codePage(sign).getView();
        ((CommonRightIconEditView) page.findViewById(com.veltarel.sign.R.id.et_login_account)).setInputText("13900000200");
        TextView send = page.findViewById(com.veltarel.sign.R.id.tv_send_code);
        click(send);
        // The server records each code it sends, so a code being there means the send request was
        // handled.
        waitFor(() -> MeEndpoints.codeFor("13900000200") != null);
        String first = MeEndpoints.codeFor("13900000200");

        // The first code is unused: a second one needs the captcha, whose image the dialog loads.
        click(send);
        waitFor(() -> MeEndpoints.captchaFor("13900000200") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText captcha = dialog.findViewById(com.veltarel.sign.R.id.et_captcha);
        // Putting 0 in front makes the answer differ from the issued captcha, whatever that
        // captcha is.
        captcha.setText("0" + MeEndpoints.captchaFor("13900000200"));
        click(dialog.findViewById(com.veltarel.sign.R.id.dl_btn_bottom_ok));
        // A wrong answer is refused and the image is issued again.
        waitFor(() -> dialog.findViewById(com.veltarel.sign.R.id.llyt_refresh).getVisibility() == View.VISIBLE);
        // The refused captcha sent no new code: the stored code is still the first one.
        assertEquals(first, MeEndpoints.codeFor("13900000200"));
        waitFor(() -> MeEndpoints.captchaFor("13900000200") != null);
        captcha.setText(MeEndpoints.captchaFor("13900000200"));
        click(dialog.findViewById(com.veltarel.sign.R.id.dl_btn_bottom_ok));
        waitFor(() -> !dialog.isShowing());
        // The right captcha sends a new code that differs from the first.
        assertFalse(first.equals(MeEndpoints.codeFor("13900000200")));
        waitFor(() -> send.getText().toString().startsWith("已发送"));

        // The code sent last logs the new phone in (registering it).
        ((CheckBox) sign.findViewById(com.veltarel.sign.R.id.checkbox)).setChecked(true);
        ((EditText) page.findViewById(com.veltarel.sign.R.id.et_login_password)).setText(MeEndpoints.codeFor("13900000200"));
        click(page.findViewById(com.veltarel.sign.R.id.cc_btn_login));
        waitFor(() -> "13900000200".equals(UserPrefs.getInstance().getPhone()));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void passwordChangesInTwoStepsFromTheProfile() {
        login("carol", "secret3");
        Activity profile = profileFromMine();
        click(profile.findViewById(R.id.rl_pwd));
        // The password row starts an EmptyActivity holding the old-password step.
        Activity oldStep = open(EmptyActivity.class, next(EmptyActivity.class));
        EditText input = oldStep.findViewById(R.id.fm_old_psw).findViewById(R.id.et_gkd_form_input_edit);
        View submit = oldStep.findViewById(R.id.btn_submit);

        // A wrong old password is refused with the server's word and no second step.
        input.setText("secret9");
        click(submit);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue as it is; null means no second step was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        input.setText("secret3");
        click(submit);
        // Waits for the second step without taking its intent, which next then takes off the
        // queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity newStep = open(EmptyActivity.class, next(EmptyActivity.class));
        // The same form layout is used again for the new password, and its submit text tells this
        // step from the first.
        assertEquals("确定", ((TextView) newStep.findViewById(R.id.btn_submit)).getText().toString());
        ((EditText) newStep.findViewById(R.id.fm_old_psw).findViewById(R.id.et_gkd_form_input_edit)).setText("newpass3");
        click(newStep.findViewById(R.id.btn_submit));
        // Changed: the user is logged out and asked to log in again.
        waitFor(() -> !AccountUtilsKt.isLoggedIn());
        assertTrue(newStep.isFinishing());

        // A fresh presenter checks the change on the server: the old password now fails with a
        // nonzero status and the new one returns a user.
        MeFlowTest.RecordingView view = new MeFlowTest.RecordingView();
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        presenter.login("carol", "secret3", "", "");
        waitFor(() -> view.errorStatus != 0);
        presenter.login("carol", "newpass3", "", "");
        waitFor(() -> view.user != null);
    }

    @Test
    public void phoneChangesWithCodesToTheOldAndTheNewPhone() {
        login("dave", "secret4");
        Activity profile = profileFromMine();
        click(profile.findViewById(R.id.rl_phone));
        Activity oldPhone = open(EmptyActivity.class, next(EmptyActivity.class));
        // The old-phone step comes filled with the logged-in user's phone.
        assertEquals("13800000004", input(oldPhone, R.id.fm_phone).getText().toString());
        TextView send = oldPhone.findViewById(R.id.fm_code).findViewById(R.id.tv_gkd_form_input_end_tip);
        click(send);
        waitFor(() -> send.getText().toString().startsWith("已发送"));
        String code = MeEndpoints.codeFor("13800000004");

        // A wrong code keeps the page; the right one opens the new phone's page.
        input(oldPhone, R.id.fm_code).setText(code.equals("0000") ? "0001" : "0000");
        click(oldPhone.findViewById(R.id.btn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(oldPhone.isFinishing());
        input(oldPhone, R.id.fm_code).setText(code);
        click(oldPhone.findViewById(R.id.btn_submit));
        waitFor(oldPhone::isFinishing);

        Activity newPhone = open(ChangePhoneActivity.class, next(ChangePhoneActivity.class));
        assertEquals("验证新手机号", ((TextView) newPhone.findViewById(R.id.public_tb_tv_title)).getText().toString());
        input(newPhone, R.id.fm_phone).setText("13900000400");
        click(newPhone.findViewById(R.id.fm_code).findViewById(R.id.tv_gkd_form_input_end_tip));
        waitFor(() -> MeEndpoints.codeFor("13900000400") != null);
        String newCode = MeEndpoints.codeFor("13900000400");
        // Clears the toast left by the old-phone step, so the wait below only passes on this
        // page's own error.
        ShadowToast.reset();
        input(newPhone, R.id.fm_code).setText(newCode.equals("0000") ? "0001" : "0000");
        click(newPhone.findViewById(R.id.btn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(newPhone.isFinishing());
        input(newPhone, R.id.fm_code).setText(newCode);
        click(newPhone.findViewById(R.id.btn_submit));
        waitFor(newPhone::isFinishing);

        // The account is the new phone's; the profile shows it.
        waitFor(() -> "13900000400".equals(endText(profile, R.id.rl_phone)));
        login("13900000400", "secret4");
    }

    @Test
    public void aRepeatedCodeToTheOldPhoneAsksForTheImageCaptchaAndSendsWithIt() {
        // A code was sent to the phone before (for an SMS login), so the next one needs the captcha.
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new MeFlowTest.RecordingView());
        // This send counts as the earlier code for the number, so the next send from the
        // change-phone page needs the captcha.
        presenter.sendVerifyCode("13800000005");
        waitFor(() -> MeEndpoints.codeFor("13800000005") != null);
        String first = MeEndpoints.codeFor("13800000005");
        login("erin", "secret5");
        click(profileFromMine().findViewById(R.id.rl_phone));
        Activity oldPhone = open(EmptyActivity.class, next(EmptyActivity.class));
        TextView send = oldPhone.findViewById(R.id.fm_code).findViewById(R.id.tv_gkd_form_input_end_tip);
        click(send);
        waitFor(() -> MeEndpoints.captchaFor("13800000005") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.veltarel.sign.R.id.et_captcha)).setText(MeEndpoints.captchaFor("13800000005"));
        click(dialog.findViewById(com.veltarel.sign.R.id.dl_btn_bottom_ok));
        waitFor(() -> !dialog.isShowing());
        // Only a captcha answered right leads to a second, different code.
        assertFalse(first.equals(MeEndpoints.codeFor("13800000005")));
        waitFor(() -> send.getText().toString().startsWith("已发送"));
    }

    @Test
    public void eachRowOfMineAndOfTheSettingsOpensItsPage() {
        login("alice", "secret1");
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        View page = mine.get().getSupportFragmentManager().findFragmentById(R.id.fl_parent).getView();
        // Null when no H5 provider is registered, in which case the web-page rows are expected to
        // start nothing.
        H5IProvider h5 = ARouter.getInstance().navigation(H5IProvider.class);
        int[] rows = {R.id.rl_remind, R.id.rl_data, R.id.rl_order, R.id.rl_etf, R.id.rl_course, R.id.rl_tel, R.id.rl_online, R.id.rl_vip};
        for (int row : rows) {
            click(page.findViewById(row));
            // Runs navigation posted after the click before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the queue, so each row sees only what it
            // started itself.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The web-page rows go through the H5 provider, and open nothing while none is registered.
            if (row == R.id.rl_online || row == R.id.rl_vip) {
                assertEquals(h5 == null, started == null);
            } else {
                assertNotNull(started);
            }
        }

        // The right toolbar icon on Mine opens the settings page.
        click(page.findViewById(R.id.public_tb_tv_icon1_right));
        Activity settings = open(EmptyActivity.class, next(EmptyActivity.class));
        for (int row : new int[]{R.id.fm_mianze, R.id.fm_user_risk, R.id.fm_privace}) {
            click(settings.findViewById(row));
            // Each of these rows starts a page carrying a url extra.
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        }
        click(settings.findViewById(R.id.fm_feedback));
    }

    /** Mine, then its name row: the profile page. */
    private static Activity profileFromMine() {
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        click(mine.get().getSupportFragmentManager().findFragmentById(R.id.fl_parent).getView().findViewById(R.id.tv_name));
        return open(EmptyActivity.class, next(EmptyActivity.class));
    }

    /**
     * Returns the text field inside the form row with the given id.
     */
    private static EditText input(Activity page, int form) {
        return page.findViewById(form).findViewById(R.id.et_gkd_form_input_edit);
    }

    /**
     * Finds the SMS-code page among the sign page's fragments; throws AssertionError if it is not
     * there, which fails the test.
     */
    private static Fragment codePage(SignActivity sign) {
        for (Fragment fragment : sign.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignInCodeFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no code page");
    }
}
