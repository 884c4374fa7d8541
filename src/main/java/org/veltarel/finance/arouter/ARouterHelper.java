/*
 * Wraps ARouter setup and lookup. init must run with the Application before getProvider, which
 * asks the ARouter singleton for the registered implementation of a BaseIProvider interface.
 */
package org.veltarel.finance.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.ellalix.arouter.BaseIProvider;
import org.ellalix.log.LogUtils;

/**
 * Arouter路由help
 */

public class ARouterHelper {

    public static void init(Application application) {
        ARouter.init(application);
        LogUtils.error("ZhangSan:---->ARouter初始化");
    }

    public static <T extends BaseIProvider> T getProvider(Class<T> provider) {
        return ARouter.getInstance().navigation(provider);
    }

}
