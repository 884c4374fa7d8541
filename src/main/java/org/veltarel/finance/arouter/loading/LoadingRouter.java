/*
 * Forwards loading requests to whichever ILoadingProvider ARouter resolves, looking it up again on
 * every call. When no provider is registered it does nothing, or returns null.
 */
package org.veltarel.finance.arouter.loading;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 *
 * LoadingRouter is loading router
 */
public class LoadingRouter {

    /**
     * This instance is created eagerly and holds no state, so the public field and getInstance
     * give the same object.
     */
    public static final LoadingRouter instance = new LoadingRouter();

    public static LoadingRouter getInstance() {
        return instance;
    }

    public Class getLoadingClass() {
        ILoadingProvider loadingProvider = ARouter.getInstance().navigation(ILoadingProvider.class);
        if (loadingProvider != null) {
            return loadingProvider.getLoadingClass();
        }
        // A null result means no ILoadingProvider is registered, so callers must check it before
        // starting the class.
        return null;
    }

    /**
     * 开启Loading界面
     */
    public void startLoading(Context context, Intent targetIntent) {
        ILoadingProvider iLoadingProvider = ARouter.getInstance().navigation(ILoadingProvider.class);
        if (iLoadingProvider != null) {
            iLoadingProvider.startLoading(context, targetIntent);
        }
    }
}
