/*
 * Router-registered loading service built around SplashActivity. isLoading recognises a splash by
 * its type. startLoading opens the splash directly when there is no source intent, and otherwise
 * goes through openSplash so the intent is replayed after start-up. showLoading opens
 * LaunchActivity instead.
 */
package org.veltarel.finance.loading.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.veltarel.finance.arouter.loading.ILoadingProvider;
import org.veltarel.finance.loading.activity.LaunchActivity;
import org.veltarel.finance.loading.activity.SplashActivity;

@Route(path = "/loading/provider")
public class LoadingProvider implements ILoadingProvider {
    private Context context;

    @Override
    public boolean isLoading(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public void dismissLoading(Activity activity) {
    }

    @Override
    public Class getLoadingClass() {
        return SplashActivity.class;
    }

    @Override
    public void startLoading(Context context, Intent fromOtherIntent) {
        if (fromOtherIntent == null) {
            // Unlike openSplash, this adds no NEW_TASK flag, so the caller should pass an Activity
            // context.
            context.startActivity(new Intent(context, SplashActivity.class));
        } else {
            SplashActivity.openSplash(context, fromOtherIntent);
        }
    }

    @Override
    public void showLoading(Context context) {
        LaunchActivity.start(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
