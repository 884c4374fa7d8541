/*
 * Start-up task that initialises ARouter first and then registers the message routers with the
 * Application it was given.
 */
package org.veltarel.finance.startup;

import android.app.Application;

import com.startup.task.launcher.Task;

import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.util.RouterRegistry;

/**
 * Start-up task: ARouter and the message routers.
 */
public class RouterInitTask extends Task {

    /**
     * Kept from construction because the launcher calls run() later.
     */
    private final Application application;

    public RouterInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        ARouterHelper.init(application);
        RouterRegistry.registerAll();
    }
}
