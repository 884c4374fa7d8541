/*
 * Lazily created singleton. preloadComplex looks up the complex provider through ARouter on a
 * background thread and refreshes it if one is registered.
 */
package org.veltarel.finance.loading.startup;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.arouter.complex.ComplexIProvider;

public class ComplexPreloader {

    private Context appContext;

    private static ComplexPreloader instance;

    public static ComplexPreloader getInstance(Context ctx) {
        if (instance == null) {
            // Activity contexts are rejected only on first creation. Later calls return the
            // existing instance whatever context they pass.
            if (ctx instanceof Activity) {
                throw new RuntimeException("context must be ApplicationContext");
            }
            instance = new ComplexPreloader(ctx);
        }
        return instance;
    }


    private ComplexPreloader(Context ctx) {
        // Keeps the application context so the singleton never holds on to an activity.
        this.appContext = ctx.getApplicationContext();
    }

    public void preloadComplex() {
        ThreadUtils.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                ComplexIProvider provider = ARouter.getInstance().navigation(ComplexIProvider.class);
                // navigation yields null when no provider is registered, and the refresh is then
                // skipped.
                if (provider != null) {
                    provider.refresh();
                }
            }
        });
    }
}
