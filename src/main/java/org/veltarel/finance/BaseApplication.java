/*
 * Starts the application. MultiDex is installed before anything else loads, then the shared
 * context holder is set up. Once the user agreement is accepted, the current process is identified
 * so that non-main processes get their own WebView data directory. Any process that is not the
 * main one stops after that step. The main process runs the router, utils and lifecycle startup
 * tasks, and runs `AppInitializer` only after the agreement is accepted.
 */
package org.veltarel.finance;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.startup.task.launcher.TaskLauncher;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.loading.settings.AgreementStore;
import org.veltarel.finance.startup.RouterInitTask;
import org.veltarel.finance.startup.UtilsInitTask;
import org.veltarel.finance.startup.LifecycleInitTask;
import org.veltarel.finance.util.ProcessUtils;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        boolean isMainProcess = true;
        // Before agreement, the process lookup is skipped and the process is treated as main, so
        // `webviewSetPath` does nothing and the name passed is not used.
        if (AgreementStore.instance.isAgreed()) {
            //WebView 多进程之后
            String processName = ProcessUtils.getProcessName(android.os.Process.myPid(), this);
            isMainProcess = ProcessUtils.isCurrentProcess(processName, this);
            webviewSetPath(isMainProcess, processName);
        } else {
            webviewSetPath(true, "com.finance.gain");
        }

        if (isMainProcess) {
            GloableData.isAppInit = true;
        } else {
            // Secondary processes, such as separate WebView processes, skip all the app-wide
            // initialisation below.
            return;
        }
        TaskLauncher.create()
                .addTask(new RouterInitTask(this))
                .addTask(new UtilsInitTask(this))
                .addTask(new LifecycleInitTask(this))
                .start();

        if (AgreementStore.instance.isAgreed()){
            AppInitializer.init(this);
        }
    }

    // WebView 多进程之后，非主进程使用单独的数据目录
    private void webviewSetPath(boolean isMainProcess, String processName) {
        // From Android P on, WebView data directories cannot be shared between processes. The
        // suffix must be set before any WebView is used in that process, which is why it happens
        // this early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!isMainProcess) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
