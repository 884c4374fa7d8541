/*
 * Compares the app's version name with the one stored at the previous launch, then stores the
 * current one. When the two differ, it asks the quotes provider on a background thread to refresh,
 * passing the previous version name.
 */
package org.veltarel.finance.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.prefs.AppPrefs;

/**
 * 版本刷新工具类
 * 用于处理版本更新时的数据刷新逻辑
 */
public class VersionRefresher {

    /**
     * 检查版本变化并触发行情刷新
     * 
     * @param context 上下文
     */
    public static void checkAndRefreshQuotes(Context context) {
        String lastVersion = "";
        PackageManager manager = context.getPackageManager();
        String currentVersion = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            currentVersion = info.versionName;

            // The stored name is read before it is overwritten, so the next launch sees the
            // current version as the last one.
            lastVersion = AppPrefs.getLastVersionName();
            AppPrefs.setLastVersionName(currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // 在 finally 中处理，确保即使出异常也执行版本判断
            // 如果版本名称相同，且版本号不是 10.8.1，则不刷新
            if (!TextUtils.equals(currentVersion, lastVersion) || TextUtils.equals(lastVersion, "10.8.1")) {
                // The copy is needed because lastVersion is reassigned, so the Runnable cannot
                // capture it directly.
                String finalLastVersion = lastVersion;
                ThreadUtils.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The provider is looked up again for the call, and if none is registered
                        // nothing happens.
                        if (ARouterHelper.getProvider(QuotesIProvider.class) != null) {
                            ARouterHelper.getProvider(QuotesIProvider.class).openQuotesWith(AppContextHolder.getAppContext(), finalLastVersion);
                        }
                    }
                });
            }
        }
    }
}
