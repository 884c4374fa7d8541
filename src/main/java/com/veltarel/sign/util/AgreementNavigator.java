/*
 * Opens fixed web pages in the web activity class supplied by the H5IProvider that ARouter finds:
 * the user agreement, the privacy agreement and password recovery. Each method resolves the
 * provider, casts its getWebConfig() result to a Class and starts that activity with url and title
 * extras. When that class is null, nothing opens.
 */
package com.veltarel.sign.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.veltarel.finance.arouter.h5.H5IProvider;

public class AgreementNavigator {

    /**
     * 打开用户服务协议
     *
     * @param context
     */
    public static void openUserAgreement(Context context) {
        H5IProvider h5IProvider = ARouter.getInstance().navigation(H5IProvider.class);
        // getWebConfig() returns an Object, so it is cast to Class<?> to build an explicit Intent.
        Class<?> provider = (Class<?>) h5IProvider.getWebConfig();
        if (provider != null) {
            Intent intent = new Intent(context, provider);
            intent.putExtra("url", "https://agreement.example/agreement/12e4eb367f08dedd3eb7843aac2c7715f1126fdc/index.html");
            // Only this page sets isNeedToken to false; the other two pages leave it unset.
            intent.putExtra("isNeedToken", false);
            intent.putExtra("title", "用户使用协议");
            context.startActivity(intent);
        }
    }

    /**
     * 打开用户隐私协议
     *
     * @param context
     */
    public static void openPrivacyAgreement(Context context) {
        H5IProvider h5IProvider = ARouter.getInstance().navigation(H5IProvider.class);
        Class<?> provider = (Class<?>) h5IProvider.getWebConfig();
        if (provider != null) {
            Intent intent = new Intent(context, provider);
            intent.putExtra("url", "https://agreement.example/agreement/8fdb6346043dca4fc2c2ce0dff8c369c4cc62797/index.html");
            intent.putExtra("title", "用户隐私协议");
            context.startActivity(intent);
        }
    }

    /**
     * 打开找回密码
     *
     * @param context
     */
    public static void openForgotPassword(Context context) {
        H5IProvider h5IProvider = ARouter.getInstance().navigation(H5IProvider.class);
        Class<?> provider = (Class<?>) h5IProvider.getWebConfig();
        if (provider != null) {
            // The extras go in through a Bundle here, which gives the same url and title extras as
            // the direct putExtra calls in the other two methods.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://password.example/forget.html");
            bundle.putString("title", "找回密码");
            Intent intent = new Intent(context, provider);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
