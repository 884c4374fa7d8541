/*
 * Process-wide static holder for the Application and its application context; init must run before
 * either getter, or both return null.
 */
package org.ellalix.utils;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Context appContext;// Application context
    private static Application application;

    public static void init(Application app) {
        appContext = app.getApplicationContext();
        application = app;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }
}
