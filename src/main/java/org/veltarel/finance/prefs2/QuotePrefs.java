/*
 * Stores quote-screen settings and caches in one private SharedPreferences file named after the
 * class's simple name, reached through a single lazily created instance. Setters write through one
 * shared Editor made in the constructor and then flush it, mostly asynchronously with apply, a few
 * synchronously with commit. Getters read straight from prefs with fixed defaults. List data is
 * kept as Gson JSON strings and read back with a TypeToken for the generic list type, except
 * search history, which is joined and split on commas.
 */
package org.veltarel.finance.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.alnobex.corechart.data.KDrawLineData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.bean.IndicatorCacheBean;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;

public class QuotePrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call; the Context passed on later calls is ignored.
     */
    private static QuotePrefs instance;

    private QuotePrefs(Context context) {
        prefs = context.getSharedPreferences(this.getClass().getSimpleName(),
                Context.MODE_PRIVATE);

        // The one editor serves every setter, so pending puts from any setter are flushed together
        // by whichever applyEdits or commitEdits runs next.
        editor = prefs.edit();
    }

    public static QuotePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new QuotePrefs(context);
        }
        return instance;
    }

    public void applyEdits() {
        this.editor.apply();
    }

    public void commitEdits() {
        // The boolean result of commit is discarded here.
        this.editor.commit();
    }

    /**
     * 保存自定义标签
     */
    public void setCustomLabel(String label) {
        editor.putString("custom_label_new", label);
        applyEdits();
    }

    /**
     * 获取自定义标签
     */
    public String getCustomLabel() {
        return prefs.getString("custom_label_new", null);
    }

    /**
     * 保存切换展示列表的状态
     */
    public void setShowListView(Boolean isShowListView) {
        editor.putBoolean("is_show_listView", isShowListView);
        // Writes synchronously through commit instead of applyEdits.
        editor.commit();
    }

    /**
     * 缓存绘图界面的绘图数据
     */
    public void saveKlineDrawData(String symbol, String anchorStyle, List<KDrawLineData> list) {
        // For symbol "AAPL" and anchorStyle "day" the key is "AAPL_daykl_draw_data", with no
        // separator before the suffix; getKlineDrawData must build exactly the same key to read it
        // back.
        String target = symbol + "_" + anchorStyle + "kl_draw_data";
        editor.putString(target, GsonHolder.getGson().toJson(list));
        applyEdits();
    }

    /**
     * 读取本地缓存绘图界面的绘图数据
     */
    public List<KDrawLineData> getKlineDrawData(String symbol, String anchorStyle) {
        String key = symbol + "_" + anchorStyle + "kl_draw_data";
        String drawLineDatas = prefs.getString(key, "");
        // An absent key yields the empty default, so this getter returns null rather than an empty
        // list and callers must check for null.
        if (!TextUtils.isEmpty(drawLineDatas)) {
            java.lang.reflect.Type type = new TypeToken<List<KDrawLineData>>() {
            }.getType();
            return GsonHolder.getGson().fromJson(drawLineDatas, type);
        }
        return null;
    }


    /**
     * 读取保存切换展示列表的状态，默认为 false
     */
    public boolean isShowListView() {
        return prefs.getBoolean("is_show_listView", false);
    }

    /**
     * 根据当前保存的状态， 设置标签文字内容
     */
    public void applyChangeLabel(TextView changeLabelView) {
        if (changeLabelView == null) return;
        // With nothing saved the default is false, so the percentage label is shown.
        if (isShowMargin()) {
            changeLabelView.setText("涨跌额");
        } else {
            changeLabelView.setText("涨跌幅");
        }
    }

    /**
     * 设置是否应该显示 涨跌额 或 涨跌幅 默认false->涨跌幅
     */
    public void setShowMargin(boolean isShowMargin) {
        editor.putBoolean("isShowMargin", isShowMargin);
        applyEdits();
    }

    /**
     * 是否应该显示 涨跌额 或 涨跌幅
     */
    public boolean isShowMargin() {
        return prefs.getBoolean("isShowMargin", false);
    }

    /**
     * 保存 KLGoldenValue 列表
     */
    public void saveGoldenValues(List<KLGoldenValue> goldenValues) {
        editor.putString("kl_gold_value", GsonHolder.getGson().toJson(goldenValues));
        // Saved synchronously, unlike the draw data.
        commitEdits();
    }

    public List<KLGoldenValue> getGoldenValues() {
        String value = prefs.getString("kl_gold_value", "");
        // Like getKlineDrawData, a missing value gives null, not an empty list.
        if (!TextUtils.isEmpty(value)) {
            Type type = new TypeToken<List<KLGoldenValue>>() {
            }.getType();
            return GsonHolder.getGson().fromJson(value, type);
        } else {
            return null;
        }
    }

    /**
     * 保存搜索历史，以逗号分隔
     */
    public void saveSearchWords(List<String> searchWords) {
        // A null list leaves the stored history untouched, while an empty list stores "", which
        // getSearchWords reads as no history.
        if (searchWords == null) return;
        int size = searchWords.size();
        StringBuilder sb = new StringBuilder();
        // Joins in list order without a trailing comma, so ["a","b","c"] is stored as "a,b,c".
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                sb.append(searchWords.get(0));
            } else {
                sb.append(",").append(searchWords.get(i));

            }
        }
        editor.putString("quote_search_words", sb.toString());
        applyEdits();
    }

    /**
     * 读取搜索历史
     */
    public ArrayList<String> getSearchWords() {
        ArrayList<String> arrayList = new ArrayList<>();
        final String str = "quote_search_words";
        String searchWords = prefs.getString(str, null);
        if (!TextUtils.isEmpty(searchWords)) {
            // String.split drops trailing empty strings, so "a,b," reads back as ["a","b"].
            String[] split = searchWords.split(",");
            for (String s : split) {
                arrayList.add(s);
            }
        }
        return arrayList;
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchWords() {
        String searchWords = "quote_search_words";
        // Once the key is removed, getSearchWords returns an empty list.
        editor.remove(searchWords);
        applyEdits();
    }

    public String getHotSearch() {
        // Returns "" when the key has never been written.
        return prefs.getString("hot_search", "");
    }

    /**
     * 保存主图指标缓存
     */
    public void saveMainIndicatorsCache(List<IndicatorCacheBean> indicatorCacheBeanList) {
        editor.putString("quote_main_indicators_cache", GsonHolder.getGson().toJson(indicatorCacheBeanList));
        applyEdits();
    }

    /**
     * 保存副图指标缓存
     */
    public void saveDeputyIndicatorsCache(List<IndicatorCacheBean> indicatorCacheBeanList) {
        editor.putString("quote_deputy_indicators_cache", GsonHolder.getGson().toJson(indicatorCacheBeanList));
        applyEdits();
    }

    /**
     * 获取主图指标缓存
     */
    public List<IndicatorCacheBean> getMainIndicatorsCache() {
        List<IndicatorCacheBean> indicatorCacheBeanList = new ArrayList<>();
        String cacheString = prefs.getString("quote_main_indicators_cache", "");
        // Unlike the draw-data and golden-value getters, the indicator caches give an empty list,
        // not null, when nothing is stored.
        if (TextUtils.isEmpty(cacheString)) {
            return indicatorCacheBeanList;
        }
        try {
            Type type = new TypeToken<List<IndicatorCacheBean>>() {
            }.getType();
            indicatorCacheBeanList = GsonHolder.getGson().fromJson(cacheString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indicatorCacheBeanList;

    }

    /**
     * 获取副图指标缓存
     */
    public List<IndicatorCacheBean> getDeputyIndicatorsCache() {
        List<IndicatorCacheBean> indicatorCacheBeanList = new ArrayList<>();
        String cacheString = prefs.getString("quote_deputy_indicators_cache", "");
        // Same empty-list fallback as the main-chart cache, read from its own key.
        if (TextUtils.isEmpty(cacheString)) {
            return indicatorCacheBeanList;
        }
        try {
            Type type = new TypeToken<List<IndicatorCacheBean>>() {
            }.getType();
            indicatorCacheBeanList = GsonHolder.getGson().fromJson(cacheString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indicatorCacheBeanList;
    }

}
