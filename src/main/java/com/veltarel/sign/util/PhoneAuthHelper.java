/*
 * Decides whether phone-number authentication can be attempted. isAuthAvailable requires a
 * non-empty secret from SdkConfig and then a usable network, checked through isNetworkAvailable,
 * and it logs the reason when either is missing.
 */
package com.veltarel.sign.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.veltarel.sign.config.SdkConfig;

import org.ellalix.log.LogUtils;

/**
 * 阿里云本机号码校验SDK业务处理类
 */
public class PhoneAuthHelper {


    /**
     * 检查本机号码校验功能的可用性
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isAuthAvailable(Context context) {
        // The secret is checked before the network, so a missing secret is the reason logged even
        // when the device is offline.
        if (TextUtils.isEmpty(SdkConfig.getAuthSecret())) {
            LogUtils.error("AliYunPhoneAuthHelper", "SDK秘钥为空");
            return false;
        }
        if (!isNetworkAvailable(context)) {
            LogUtils.error("AliYunPhoneAuthHelper", "网络不可用");
            return false;
        }
        return true;
    }

    /**
     * 网络可用性检测
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing ConnectivityManager or no active network each give false.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

}
