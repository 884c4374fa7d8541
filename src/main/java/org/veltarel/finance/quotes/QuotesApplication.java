/*
 * Application start-up that loads the indicatorV2 native library when the class loads, initialises
 * the crypto, app-context and skin helpers in onCreate, and then reconciles the saved main and sub
 * chart indicator lists with the current id arrays.
 */
package org.veltarel.finance.quotes;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.CipherUtil;
import org.ellalix.log.LogUtils;
import org.ellalix.skin.SkinManager;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.middleware.ModuleApplication;
import org.veltarel.finance.prefs2.QuotePrefs;
import org.veltarel.finance.quotes.indicator.IndicatorIdMapper;

public class QuotesApplication extends ModuleApplication {
    static {
        System.loadLibrary("indicatorV2");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("liufeixuanmnnnn", "OnCreate");
        CipherUtil.generateKeys();
        CipherUtil.init(getApplicationContext());
        // Registers the application context that the request helpers read back through
        // AppContextHolder.getAppContext when building headers.
        AppContextHolder.init(this);
        SkinManager.init(getApplicationContext(), true, false);
        //magic 转换指标
        updateIndicatorCache(this);
    }

    /**
     * Keeps saved entries whose type is still in the id array, in saved order, and drops unknown
     * types and repeats. It then appends a new bean for each id not yet seen, with second argument
     * 0 for main and 1 for sub. Example: array [1,2,3] and saved types [3,9,3] give [3,1,2].
     */
    private static void updateIndicatorCache(Context context) {
        //主图指标换id
        List<IndicatorCacheBean> mainCache = QuotePrefs.getInstance(context).getMainIndicatorsCache();
        List<IndicatorCacheBean> finalMainCache = new ArrayList<>();
        List<Integer> mainSrc = new ArrayList<>(Arrays.asList(IndicatorIdMapper.INDICATOR_ID_ARRAY));
        for (IndicatorCacheBean item : mainCache) {
            if (mainSrc.contains(item.type)) {
                finalMainCache.add(item);
                // The Integer cast selects remove(Object), deleting the value rather than the
                // element at that index; once removed, a later duplicate of the same type fails
                // the contains check.
                mainSrc.remove((Integer) item.type);
            }
        }

        for (Integer item : mainSrc) {
            finalMainCache.add(new IndicatorCacheBean(item, 0));
        }

        QuotePrefs.getInstance(context).saveMainIndicatorsCache(finalMainCache);

        //副图指标换id
        List<IndicatorCacheBean> deputyCache = QuotePrefs.getInstance(context).getDeputyIndicatorsCache();
        List<IndicatorCacheBean> finalDeputy = new ArrayList<>();
        List<Integer> subSrc = new ArrayList<>(Arrays.asList(IndicatorIdMapper.INDICATOR_SUB_ID_ARRAY));
        for (IndicatorCacheBean item : deputyCache) {
            if (subSrc.contains(item.type)) {
                finalDeputy.add(item);
                subSrc.remove((Integer) item.type);
            }
        }

        for (Integer item : subSrc) {
            finalDeputy.add(new IndicatorCacheBean(item, 1));
        }

        QuotePrefs.getInstance(context).saveDeputyIndicatorsCache(finalDeputy);
    }
}
