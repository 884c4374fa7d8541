/*
 * Application delegate for the Tinker patch library that sets up multidex and patch loading when
 * the base context attaches, then runs app startup in onCreate. onCreate works out whether it runs
 * in the main process and gives WebView a per-process data directory. Only the main process starts
 * routing, storage, config and SDK setup. It also installs a foreground observer that keeps
 * GloableData.isForeground and its LiveData current and dispatches two router messages when the
 * app goes to the background.
 */
package org.veltarel.finance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import org.ellalix.cache.mmkv.MmkvPreferences;
import org.ellalix.log.LogUtils;
import org.ellalix.router.MessageRouter;
import org.ellalix.utils.AppInitUtils;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.app.AppInitializer;
import org.veltarel.finance.app.AppProcessHelper;
import org.veltarel.finance.app.ForegroundObserver;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.common.GloableDataHolder;
import org.veltarel.finance.config.AppConfig;
import org.veltarel.finance.loading.config.LoadingConfig;
import org.veltarel.finance.tinker.log.TinkerLogger;
import org.veltarel.finance.tinker.util.TinkerAppHolder;
import org.veltarel.finance.tinker.util.TinkerHelper;

public class BaseApplicationLink extends DefaultApplicationLike {

    private boolean sdkInited = false;

    public BaseApplicationLink(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs first, so classes stored in secondary dex files can load before any later step here
        // needs them.
        MultiDex.install(base);
        // Stores the application in static holders for the patch helpers, which are set up next.
        TinkerAppHolder.application = getApplication();
        TinkerAppHolder.appContext = getApplication();
        TinkerHelper.setApplicationLike(this);
        TinkerHelper.init();
        TinkerHelper.setEnabled(true);

        // The logger is set before install, so logging from the install step goes through
        // TinkerLogger.
        TinkerInstaller.setLogIml(new TinkerLogger());
        TinkerHelper.install(this);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized before any other setup in this method.
        AppContextHolder.init(getApplication());
        boolean isMainProcess = true;//主进程
        // The process name is looked up only when LoadingConfig is enabled; otherwise the code
        // assumes the main process and passes a fixed name, which webviewSetPath does not use for
        // the main process.
        if (LoadingConfig.INSTANCE.isEnabled()) {
            String processName = AppProcessHelper.getProcessName(Process.myPid(), getApplication());
            isMainProcess = AppProcessHelper.isMainProcess(processName, getApplication());
            this.webviewSetPath(isMainProcess, processName);
        } else {
            this.webviewSetPath(isMainProcess, "com.finance.gain");
        }
        if (isMainProcess) {
            /**
             * 初始化多模块间的路由框架
             */
            ARouterHelper.init(getApplication());
            // The router is started first, then these initializers run in this fixed order;
            // AppInitUtils.postInit follows its own init.
            AppInitializer.init();
            GloableData.isForeground = true;
            MmkvPreferences.init(getApplication());
            AppInitUtils.init(getApplication());
            AppInitUtils.postInit(getApplication());

            if (LoadingConfig.INSTANCE.isEnabled()) {
                SdkInitializer.init(getApplication());
            }
            // Provider config runs off the main thread; the provider is looked up twice, and the
            // null check skips setup when no quotes provider is registered.
            ThreadUtils.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (ARouterHelper.getProvider(QuotesIProvider.class) != null) {
                        ARouterHelper.getProvider(QuotesIProvider.class).initConfig(getApplication(), AppConfig.getConfigInfo());
                    }
                }
            });

            ForegroundObserver observer = new ForegroundObserver(new ForegroundObserver.ForegroundListener() {
                @Override
                public void onFront(Activity activity) {
                    GloableData.isForeground = true;
                    // postValue can be called from any thread; observers get the new value on the
                    // main thread.
                    GloableDataHolder.getInstance().getForegroundLiveData().postValue(GloableData.isForeground);
                    LogUtils.debug("TestInit", "==onFront==");
                }

                @Override
                public void onBack() {
                    LogUtils.debug("TestInit", "==onBack==");
                    // Records the time at which the app last went to the background.
                    start = System.currentTimeMillis();
                    GloableData.isForeground = false;
                    GloableDataHolder.getInstance().getForegroundLiveData().postValue(GloableData.isForeground);
                    // These two messages go out only after the background state has been posted.
                    MessageRouter.getInstance().dispatch(671088656);
                    MessageRouter.getInstance().dispatch(620757036);
                }
            });

            registerActivityLifecycleCallbacks(getApplication(), observer.callbacks);
        }

    }


    private static void registerActivityLifecycleCallbacks(Application application,
                                                           Application.ActivityLifecycleCallbacks callback) {
        application.registerActivityLifecycleCallbacks(callback);

    }


    /**
     * Wall-clock milliseconds, set when this object is built and reset on every onBack.
     */
    long start = System.currentTimeMillis();

    private void webviewSetPath(boolean isMainProcess, String name) {
        // From API 28, Android does not let processes share one WebView data directory, so each
        // non-main process gets a suffix of its own process name. This must run before the process
        // creates any WebView, which is why onCreate calls it early.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!isMainProcess)
                WebView.setDataDirectorySuffix(name);
        }

    }
}
