/*
 * Drives the app's push handling with the StandIns running and JPushInterface replaced by a
 * shadow. The shadow records the four alias and tag calls as strings in one static list, and setUp
 * clears that list. Each test therefore reads only its own requests, in the order they were made.
 * Some tests go through the app as the system or a user would: a notification broadcast, and a
 * sign-in followed by logout. The others start the reminder dialog with the receiver's extras, or
 * send tags through AppIProvider.
 */
package org.veltarel.finance.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.veltarel.account.UserPrefs;
import com.veltarel.sign.SignActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.ellalix.arouter.login.LoginService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.R;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.push.activity.RemindDialogActivity;
import org.veltarel.finance.view.WebViewActivity;

import start.StandIns;

/**
 * Push: a message handed to the app as the system delivers it reaches PushReceiver; the alias is
 * set at login and removed at logout; a set of tags replaces the tags, one of more than 150 goes
 * out as two additions.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = PushTest.ShadowJPushInterface.class, instrumentedPackages = "cn.jpush.android.api")
public class PushTest {

    /** Records the alias and tag requests that reach JPush. */
    @Implements(JPushInterface.class)
    public static class ShadowJPushInterface {
        /**
         * Static because the shadowed methods are static, and shared across tests, which is why
         * setUp clears it.
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static void setAlias(Context context, int sequence, String alias) {
            // Each entry is the call's name followed by its alias, or by its tag count for tag
            // calls, so order and sizes can be compared as plain strings.
            sent.add("setAlias " + alias);
        }

        @Implementation
        protected static void deleteAlias(Context context, int sequence) {
            sent.add("deleteAlias");
        }

        @Implementation
        protected static void addTags(Context context, int sequence, Set<String> tags) {
            sent.add("addTags " + tags.size());
        }

        @Implementation
        protected static void setTags(Context context, int sequence, Set<String> tags) {
            sent.add("setTags " + tags.size());
        }
    }

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
        ShadowJPushInterface.sent.clear();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void openedNotificationReachesTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON keys of the message types are blank in the receiver, so an opened notification
        // falls through to the web page.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"datatype\":5000,\"action\":\"url\"}"));
        // Idling the main looper delivers the broadcast to the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity the receiver started for the opened notification.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Building the page from the receiver's intent checks that WebViewActivity can start with
        // what the receiver put in it.
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
    }

    @Test
    public void priceAlertDialogShowsTheRemindTheReceiverHandsIt() {
        // The extras PushReceiver.showRemindDialog puts; its message keys are blank, so no
        // delivered message reaches it.
        Intent remind = new Intent(RuntimeEnvironment.getApplication(), RemindDialogActivity.class)
                .putExtra("id", "1872").putExtra("name", "伦敦金").putExtra("buy", "2301.5").putExtra("sell", "2301.1")
                .putExtra("point", "2300").putExtra("timestamp", "" + System.currentTimeMillis())
                .putExtra("remind_type", "quote_remind");
        // The dialog fills its views from these extras alone, without any server call.
        Activity dialog = Robolectric.buildActivity(RemindDialogActivity.class, remind).setup().get();
        assertEquals("伦敦金", ((TextView) dialog.findViewById(R.id.remind_pop_type)).getText().toString());
        // The point extra is shown after a ≥ sign.
        assertEquals("提醒：≥2300", ((TextView) dialog.findViewById(R.id.remind_pop_point)).getText().toString());
    }

    @Test
    public void signingInSetsTheAliasAndLoggingOutRemovesIt() throws Exception {
        // setup() takes the sign-in page to resumed, so its fields and button can be used.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        ((EditText) sign.findViewById(com.veltarel.sign.R.id.edit_input)).setText("alice");
        ((EditText) sign.findViewById(com.veltarel.sign.R.id.et_login_password)).setText("secret1");
        ((CheckBox) sign.findViewById(com.veltarel.sign.R.id.checkbox)).setChecked(true);
        // The sign-in answer comes back on another thread; the loop waits up to 100 × 50 ms,
        // idling the main looper, until the first JPush call is recorded.
        sign.findViewById(com.veltarel.sign.R.id.cc_btn_login).performClick();
        for (int i = 0; i < 100 && ShadowJPushInterface.sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The profile page's log out.
        LoginService.startPage(sign, UserPrefs.getInstance().getUserId());
        // The alias set at sign-in is the one removed at logout, and nothing else reached JPush
        // between the two.
        assertEquals(List.of("setAlias 10001", "deleteAlias"), ShadowJPushInterface.sent);
    }

    @Test
    public void tagsAreSetWholeAndMoreThan150GoOutAsTwoAdditions() {
        Context context = RuntimeEnvironment.getApplication();
        // The provider is taken from the router, as app code would take it.
        AppIProvider app = ARouterHelper.getProvider(AppIProvider.class);
        // Each call adds one new tag, and the sets build up: call n sends n tags, and the 151st
        // call goes past 150, so its 151 tags are split into additions of 75 and 76.
        for (int i = 0; i < 151; i++) {
            app.startWithTags(context, Set.of("t" + i));
        }
        List<String> sent = ShadowJPushInterface.sent;
        // The first two calls replace the whole tag set: one tag, then two.
        assertEquals(List.of("setTags 1", "setTags 2"), sent.subList(0, 2));
        assertEquals(List.of("setTags 150", "addTags 75", "addTags 76"), sent.subList(sent.size() - 3, sent.size()));
    }
}
