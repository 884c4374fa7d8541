/*
 * Process-wide preferences store built on BasePreferences that writes quote sync and download
 * flags and a cached quote string through the inherited editor. The two flag setters persist
 * through the version-dependent commitChanges, while the cache string is always committed
 * synchronously.
 */
package org.veltarel.finance.common;

import android.content.Context;
import android.os.Build;

import org.ellalix.cache.BasePreferences;

public class CacheData extends BasePreferences {

    public CacheData(Context context) {
        super(context);
    }

    private static CacheData instance = null;

    /**
     * The first call creates the instance with the context passed then; later calls return that
     * same object and ignore their argument.
     */
    public static CacheData getInstance(Context context) {
        if (instance == null) {
            instance = new CacheData(context);
        }

        return instance;
    }


    /**
     * 根据SDK 版本提交sp的存储
     */
    private void commitChanges() {
        // apply() exists from API 9 (Gingerbread) and writes to disk asynchronously; older levels
        // fall back to the blocking commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    /**
     * 设置行情数据是否已经同步
     */
    public void setQuoteSynced(boolean isSyned) {
        // Each flag has its own key, so the synced and downloaded states are stored and
        // overwritten independently.
        editor.putBoolean("is_c_q_syn_s", isSyned);
        commitChanges();
    }


    public void setQuoteDownloaded(boolean isDownload) {
        editor.putBoolean("is_c_q_down_s", isDownload);
        commitChanges();
    }


    public void setQuoteDataCache(String cache) {
        editor.putString("quoteDataCache", cache);
        // Calls commit() directly instead of commitChanges, so this write blocks until it is on
        // disk at every API level.
        editor.commit();
    }
}
