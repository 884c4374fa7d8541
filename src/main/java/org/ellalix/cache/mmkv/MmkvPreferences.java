/*
 * Keeps one cached store per id. withId creates the SharedPreferences-backed instance on first use
 * and returns that same instance afterwards. Each put opens its own editor and applies it, so a
 * value can be read back at once while the disk write runs in the background.
 */
package org.ellalix.cache.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.ellalix.utils.AppContextHolder;

/**
 * A key-value store per id, written at once on every put (as MMKV does). Backed by
 * SharedPreferences files named "mmkv_" + id.
 */
public class MmkvPreferences {

    /**
     * Set by init. While it is still null, withId takes the context from AppContextHolder.
     */
    private static Context appContext;
    /**
     * Guarded by the lock of withId. It is never cleared, so a store stays for the life of the
     * process.
     */
    private static final Map<String, MmkvPreferences> stores = new HashMap<>();

    private final SharedPreferences preferences;

    private MmkvPreferences(Context context, String id) {
        preferences = context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Falls back to the app context when init was not called.
     */
    public static synchronized MmkvPreferences withId(String id) {
        // withId is synchronized, so two threads can't create two stores for one id.
        MmkvPreferences store = stores.get(id);
        if (store == null) {
            // The context is used only when a store is first created. A later init has no effect
            // on ids already in the map.
            Context context = appContext != null ? appContext : AppContextHolder.getAppContext();
            store = new MmkvPreferences(context, id);
            stores.put(id, store);
        }
        return store;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Each put is its own editor and apply, so several puts are separate writes, not one batch.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
