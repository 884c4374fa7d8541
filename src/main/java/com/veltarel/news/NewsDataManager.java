/*
 * Process-wide store for news settings, built on the preferences and editor from BasePreferences.
 * It keeps a refresh time per type, a JSON list of cached news ids and two flags. getInstance
 * builds the one instance lazily from the application context, and every write goes through
 * applyEdits.
 */
package com.veltarel.news;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veltarel.news.model.NewsCacheItem;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.cache.BasePreferences;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.GsonHolder;

public class NewsDataManager extends BasePreferences {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NewsDataManager instance;

    private NewsDataManager() {
        this(AppContextHolder.getAppContext());
    }

    private NewsDataManager(Context context) {
        super(context);
    }

    public static NewsDataManager getInstance() {
        //双重检测锁机制
        if (instance == null) {
            synchronized (NewsDataManager.class) {
                //判断重复判断是否为空
                if (instance == null) {
                    instance = new NewsDataManager();
                }
            }
        }
        return instance;
    }

    public void saveRefreshTime(String typeId)
    {
        // Each type id gets its own key: the id appended to "refresh_time".
        editor.putLong("refresh_time"+typeId, System.currentTimeMillis());
        applyEdits();
    }

    public long getRefreshTime(String typeId)
    {
        return preferences.getLong("refresh_time"+typeId, 0);
    }

    public boolean isRefreshExpired(String typeId)
    {
        long lastTime = getRefreshTime(typeId);
        long offset = System.currentTimeMillis() - lastTime;

        // Twenty minutes: 1000 × 20 × 60 = 1,200,000 ms. A type never refreshed reads 0, so its
        // offset is the full epoch time and it counts as expired.
        return offset >= 1000*20*60;
    }

    /**
     * The news kept on the device for the collect sync, oldest first.
     */
    public List<NewsCacheItem> getNewsCaches() {
        List<NewsCacheItem> items = GsonHolder.getGson().fromJson(getCacheData(),
                new TypeToken<List<NewsCacheItem>>() {}.getType());
        // Gson yields null for an empty or null JSON document, so callers always get a list they
        // can add to.
        return items == null ? new ArrayList<NewsCacheItem>() : items;
    }

    /**
     * The cached news as their JSON array.
     */
    public String getCacheData() {
        return preferences.getString("news_cache", "[]");
    }

    /**
     * Keeps a news id once, with the time it was added.
     */
    public void addCacheNewsKey(String newsId) {
        // The whole list is read, scanned and rewritten on each call. A repeated id returns
        // without writing, and new ids are appended with the current time as a millisecond string,
        // so the list stays in insertion order.
        List<NewsCacheItem> items = getNewsCaches();
        for (NewsCacheItem item : items) {
            if (TextUtils.equals(item.getNewsId(), newsId)) {
                return;
            }
        }
        items.add(new NewsCacheItem(newsId, String.valueOf(System.currentTimeMillis())));
        editor.putString("news_cache", GsonHolder.getGson().toJson(items));
        applyEdits();
    }

    public void clearCaches() {
        // Once the key is removed, getCacheData falls back to "[]", so reads return an empty list.
        editor.remove("news_cache");
        applyEdits();
    }

    public String getLastEnterDetailType() {
        // Returns an empty string when the key was never set; nothing in this class writes it.
        return preferences.getString("last_enter_detail_type", "");
    }

    public void setShowingZfd(boolean showing) {
        editor.putBoolean("showing_zfd", showing);
        applyEdits();
    }

    private void applyEdits() {
        editor.apply();
    }
}
