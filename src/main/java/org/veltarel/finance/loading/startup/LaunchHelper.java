/*
 * Static navigation helpers used by the splash and guide screens. navigateOnStart shows the guide
 * when the help flag is set. Otherwise it opens the main screen, at once on first launch or after
 * 300 ms on later launches, and in every case it then starts preloading the complex module.
 * firstLaunch is process-wide and the first launchMain call clears it.
 */
package org.veltarel.finance.loading.startup;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import org.ellalix.arouter.login.LoginService;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.common.ActivityUtils;
import org.veltarel.finance.loading.activity.GuideActivity;
import org.veltarel.finance.loading.settings.LoadingPrefs;

public class LaunchHelper {

    /**
     * Bound to the main looper, so delayed navigation runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean firstLaunch = true;


    public static void launchMain(Activity activity) {
        // Callers must call finish() after this method, since it does nothing for an activity that
        // is already finishing.
        if (activity == null || activity.isFinishing()) return;

        firstLaunch = false;
        LoginService.clearLoginState(activity);
        // The main screen is started only when an app provider is registered.
        if (ARouterHelper.getProvider(AppIProvider.class) != null)
            ARouterHelper.getProvider(AppIProvider.class).start(activity);
    }


    /**
     * 初始化后开启主页面
     */
    public static void navigateOnStart(final FragmentActivity activity) {
        if (LoadingPrefs.isHelpShown()) {
            GuideActivity.start(activity);
            activity.finish();
        } else if (firstLaunch) {
            launchMain(activity);
            activity.finish();
        } else {
            // For example, a second splash in the same process starts the main screen 300 ms
            // later. The activity may be destroyed during that wait, so finish() is guarded.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchMain(activity);
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        activity.finish();
                    }
                }
            }, 300);
        }
        preloadComplexModule();
    }

    public static void setupFullScreen(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // layoutInDisplayCutoutMode only exists from API 28, so the code checks the version
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void preloadComplexModule() {
        ComplexPreloader.getInstance(AppContextHolder.getAppContext()).preloadComplex();
    }
}
