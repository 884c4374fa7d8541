package org.veltarel.finance.startup;

import android.app.Application;

import com.startup.task.launcher.Task;

import org.veltarel.finance.util.ForegroundMonitor;

/**
 * Start-up task: watches the activities to know whether the app is in the foreground.
 */
public class LifecycleInitTask extends Task {

    private final Application application;

    public LifecycleInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.registerActivityLifecycleCallbacks(new ForegroundMonitor());
    }
}
