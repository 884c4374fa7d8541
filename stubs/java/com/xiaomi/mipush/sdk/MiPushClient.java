package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK (not served; a push service is not rebuilt): no alias is ever
 * set, so unsetting one does nothing.
 */
public class MiPushClient {
    public static void unsetAlias(Context context, String alias, String category) {
    }
}
