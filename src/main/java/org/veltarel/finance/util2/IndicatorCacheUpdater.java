/*
 * Keeps two pieces of locally stored quote data in step with the server and the app. One method
 * fetches the list of products whose zero or negative quotes are not ignored and saves it to
 * Preferences. The other, after a version change, reconciles the stored main and sub indicator
 * caches with the current indicator id arrays. Both methods are static and hold no state of their
 * own.
 */
package org.veltarel.finance.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.data.Preferences;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;
import org.veltarel.finance.quotes.module.AllowLessThanOrEqualToZero;
import org.veltarel.finance.util.AppUtils;

public class IndicatorCacheUpdater {

    /**
     * 获取 AllowLessThanOrEqualToZero 数据并持久化
     * 更新不忽略零值品种的列表数据
     *
     */
    public static void fetchAllowLessThanOrEqualToZero(final Context context) {
        com.android.volley.request.RequestParams param = new com.android.volley.request.RequestParams("getAllowLessThanOrEqualToZero");
        EncryptedRequestManager gRequestManager = EncryptedRequestManager.getInstance();
        // On success, the response's data list replaces the stored setting; completion and error
        // callbacks leave the stored value untouched.
        gRequestManager.request(1, ApiUrls.FINANCE_BASE_API, AppUtils.buildRequestHeaders(context, param),
                param, AllowLessThanOrEqualToZero.class, new EncryptedRequestManager.ResponseCallback<AllowLessThanOrEqualToZero>() {
                    @Override
                    public void onComplete(AllowLessThanOrEqualToZero response) {
                    }

                    @Override
                    public void onSuccess(AllowLessThanOrEqualToZero response) {
                        persist(response);
                    }

                    public void persist(AllowLessThanOrEqualToZero response) {
                        // A null response or null data keeps whatever list was saved before.
                        if (response != null && response.data != null) {
                            Preferences preferences = Preferences.getInstance(context);
                            preferences.setNotIgnoreZeroQuotes(response.data);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    /**
     * 版本变化时重置指标缓存
     */
    public static void clearCacheOnVersionChange(Context context, String lastVersion) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String currentVersion = info.versionName;
            // TextUtils.equals treats two nulls as equal, so a null lastVersion with a null
            // versionName does not trigger a reset. Any exception, including a missing package, is
            // logged and skips the reset.
            if (!TextUtils.equals(currentVersion, lastVersion)) {
                resetIndicatorCache(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both caches follow the same rule: keep cached entries whose type is still a known id, in
     * stored order and once each, then append a new entry for every known id not seen. For
     * example, with ids [1, 2, 3] and cached types [3, 5, 3], the first 3 is kept, 5 and the
     * second 3 are dropped, and 1 and 2 are appended, giving [3, 1, 2].
     */
    private static void resetIndicatorCache(Context context) {
        List<IndicatorCacheBean> newMainIndicators = QuotePrefs.getInstance(context).getMainIndicatorsCache();
        List<IndicatorCacheBean> updatedMainIndicators = new ArrayList();
        // This is a mutable copy of the id array that shrinks as ids are matched, so whatever
        // remains are the ids absent from the cache.
        List<Integer> mainIds = new ArrayList<>(Arrays.asList(IndicatorIdMapper.INDICATOR_ID_ARRAY));
        for (IndicatorCacheBean indicator : newMainIndicators) {
            if (mainIds.contains(indicator.type)) {
                updatedMainIndicators.add(indicator);
                // The Integer cast selects remove(Object); with a plain int, List.remove would
                // treat the type as an index.
                mainIds.remove((Integer) indicator.type);
            }
        }

        for (Integer integer : mainIds) {
            // New main entries take 0 as their second argument, while the sub list below uses 1.
            updatedMainIndicators.add(new IndicatorCacheBean(integer, 0));
        }
        QuotePrefs.getInstance(context).saveMainIndicatorsCache(updatedMainIndicators);


        List<IndicatorCacheBean> newSubIndicators = QuotePrefs.getInstance(context).getDeputyIndicatorsCache();
        List<IndicatorCacheBean> updatedSubIndicators = new ArrayList();
        List<Integer> SubIds = new ArrayList<>(Arrays.asList(IndicatorIdMapper.INDICATOR_SUB_ID_ARRAY));
        for (IndicatorCacheBean indicator : newSubIndicators) {
            if (SubIds.contains(indicator.type)) {
                updatedSubIndicators.add(indicator);
                SubIds.remove((Integer) indicator.type);
            }
        }

        for (Integer integer : SubIds) {
            updatedSubIndicators.add(new IndicatorCacheBean(integer, 1));
        }
        QuotePrefs.getInstance(context).saveDeputyIndicatorsCache(updatedSubIndicators);

    }

}
