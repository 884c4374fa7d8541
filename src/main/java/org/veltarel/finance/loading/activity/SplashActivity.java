/*
 * Entry screen that gates start-up on the user agreement and then routes elsewhere. If the user
 * has not agreed, onCreate opens the agreement screen and onStop finishes this splash. Once the
 * user has agreed, onResume runs setupSwipeBackListener once per instance. Unless toWhich asks
 * only to finish, that method initialises the SDK and runs deferred start-up once per process. It
 * then does one of three things: replays the intent that openSplash stored, dispatches a router
 * message for the requested target, or falls back to LaunchHelper.navigateOnStart.
 */
package org.veltarel.finance.loading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import org.ellalix.router.MessageRouter;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.loading.R;
import org.veltarel.finance.loading.settings.AgreementStore;
import org.veltarel.finance.loading.startup.LaunchHelper;
import org.veltarel.finance.loading.startup.StartupTasks;
import org.veltarel.finance.loading.launcher.LauncherAgreementActivity;
import org.veltarel.finance.util.AppUtils;

public class SplashActivity extends AbstractActivity {
    public static final int TO_MAIN = 1;
    public static final int TO_QUOTETRADE = 2;
    public static final int TO_NOTIFICATION_SETTING = 3;
    public static final int TO_FINISH = 4;
    public static final int TO_ANYPAGE = 5;
    /**
     * Set by openSplash, then used and cleared by the instance it starts. Because the field is
     * static, a second openSplash call overwrites an intent that has not been used yet.
     */
    public static Intent srcIntent;
    /**
     * Process-wide flag, so runDeferredStartup runs once even if several splash instances appear.
     */
    private static boolean startupTasksDone;
    /**
     * Per-instance guard, needed because onResume fires every time the screen returns to the
     * foreground.
     */
    private boolean handled;


    public static void openSplash(Context context, final Intent srcIntent) {
        try {
            Intent intent = new Intent(context, SplashActivity.class);
            SplashActivity.srcIntent = srcIntent;
            intent.putExtra("fromOther", true);
            // A non-Activity context has no task of its own, so NEW_TASK is needed to start an
            // activity from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 启动页被带到前台时直接结束当前 Activity，避免启动多余的实例
        if (this instanceof LaunchActivity && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView_No_ActionBar(R.layout.activity_splash);
        if (!AgreementStore.instance.isAgreed()) {
            LauncherAgreementActivity.start(this);
            // Passing zero for both animations makes the agreement screen appear without a
            // transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!AgreementStore.instance.isAgreed()) {
            // Opening the agreement screen stops this activity, so a splash whose user has not
            // agreed ends once it is covered.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AgreementStore.instance.isAgreed()) {
            // Routing waits until the agreement is recorded, for example when the user comes back
            // from the agreement screen.
            setupSwipeBackListener();
        }
    }

    private void setupSwipeBackListener() {
        if (handled) return;
        handled = true;
        setSwipeBackEnable(false);
        // -1 means the launching intent asked for no specific target.
        int toWhich = getIntent().getIntExtra("toWhich", -1);
        String anyPage = getIntent().getStringExtra("anyPageAction");

        if (toWhich == TO_FINISH) {
            finish();
        } else {
            // initSdk runs on every routing pass, while returnToMainIfNeeded runs the heavier
            // start-up work only on the first pass.
            StartupTasks.initSdk();
            returnToMainIfNeeded();
            if (getIntent().getBooleanExtra("fromOther", false)) {
                if (srcIntent != null) {
                    startSourceIntent();
                    finish();
                    // Clearing the stored intent stops a later ordinary splash from replaying it.
                    srcIntent = null;
                } else {
                    LaunchHelper.navigateOnStart(this);
                }
            } else if (toWhich != -1) {
                switch (toWhich) {
                    case SplashActivity.TO_MAIN:
                        routeToMain();
                        finish();
                        break;
                    case SplashActivity.TO_QUOTETRADE:
                        routeToQuoteTrade();
                        finish();
                        break;
                    case SplashActivity.TO_NOTIFICATION_SETTING:
                        routeToNotificationSettings();
                        finish();
                        break;
                    case SplashActivity.TO_ANYPAGE:
                        if (!TextUtils.isEmpty(anyPage)) {
                            openAnyPage(anyPage);
                            finish();
                            break;
                        }
                        // 页面为空时按默认流程处理
                    default:
                        // The default case dispatches a router message with this activity and then
                        // follows the normal start navigation.
                        MessageRouter.getInstance().dispatch(822083590, SplashActivity.this);
                        LaunchHelper.navigateOnStart(this);
                        break;
                }
            } else {
                LaunchHelper.navigateOnStart(this);
            }
        }

    }

    private void returnToMainIfNeeded() {
        if (startupTasksDone) {
            return;
        }
        StartupTasks.runDeferredStartup();
        startupTasksDone = true;
    }

    private void startSourceIntent() {
        try {
            startActivity(srcIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routeToMain() {
        try {
            MessageRouter.getInstance().dispatch(822083589, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routeToQuoteTrade() {
        try {
            MessageRouter.getInstance().dispatch(369098767, this, getIntent().getStringExtra("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routeToNotificationSettings() {
    }

    private void openAnyPage(String url) {
        try {

            HashMap<String, String> params = new HashMap<>();
            // resolveRouteClass returns the target class and is expected to fill params. Each
            // entry is then copied into the intent as a string extra.
            Class activityClass = AppUtils.resolveRouteClass(url, params);
            Intent intent = new Intent(this, activityClass);
            // setFlags replaces any existing flags rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (params.size() > 0) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    intent.putExtra(key, params.get(key));
                }
            }
            // launchTag is forwarded only when the launching intent carries a non-empty value.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("launchTag"))){
                intent.putExtra("launchTag",getIntent().getStringExtra("launchTag"));
            }

            startActivity(intent);
        } catch (Exception e) {
            // On any failure, such as a route that cannot be resolved, a web page activity class
            // is fetched from the router and opened with a fixed url extra.
            e.printStackTrace();
            MessageRouter.getInstance().dispatchForResult(50331649);
            Class cls = (Class) MessageRouter.getInstance().dispatchForResult(50331649);
            Intent intent = new Intent(this, cls);
            intent.putExtra("url", "https://finance.example/2017/versionTooLow.html");
            startActivity(intent);
        }
    }
}
