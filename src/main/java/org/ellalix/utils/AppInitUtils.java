package org.ellalix.utils;

import android.app.Application;

import org.ellalix.cache.mmkv.MmkvPreferences;

/**
 * Sets up the utility libraries when the main process starts.
 */
public class AppInitUtils {

    public static void init(Application application) {
        AppContextHolder.init(application);
        MmkvPreferences.init(application);
    }

    /**
     * Work that may follow the first screen: the notification channels.
     */
    public static void postInit(Application application) {
        NotificationChannelUtil.createMessageChannel(application);
        NotificationChannelUtil.createQuotesChannel(application);
    }
}
