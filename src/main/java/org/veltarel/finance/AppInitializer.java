package org.veltarel.finance;

import android.app.Application;

import org.veltarel.finance.push.JPushHelper;

/**
 * The set-up that waits for the user's agreement: run at start once agreed, or by the agreement
 * screen through AppIProvider.initApp.
 */
public class AppInitializer {

    public static void init(Application application) {
        new JPushHelper().init(application);
    }
}
