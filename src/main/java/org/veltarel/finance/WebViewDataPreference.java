/*
 * Keeps one string under the key "qq_url" in a single preferences instance, created on first use
 * from the application context; saveQqUrl writes that key and getQqUrl reads it back.
 */
package org.veltarel.finance;

import android.content.Context;

import org.ellalix.cache.BasePreferences;
import org.ellalix.utils.AppContextHolder;

/**
 * What web pages keep between visits: the customer-service QQ link saved by gosaveQQ.
 */
public class WebViewDataPreference extends BasePreferences {

    private static WebViewDataPreference instance;

    private WebViewDataPreference(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance, and built on
     * the application context so the singleton holds no activity.
     */
    public static synchronized WebViewDataPreference getInstance() {
        if (instance == null) {
            instance = new WebViewDataPreference(AppContextHolder.getAppContext());
        }
        return instance;
    }

    public void saveQqUrl(String qqUrl) {
        editor.putString("qq_url", qqUrl).apply();
    }

    public String getQqUrl() {
        return preferences.getString("qq_url", "");
    }
}
