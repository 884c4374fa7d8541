/*
 * Keeps the user's watch list of quotes in memory as an insertion-ordered map from id to
 * QuotesBean, guarded by a read/write lock, and mirrors it as JSON under the "customQuotes"
 * preference key. The single instance loads that JSON when it is built. It first renames two
 * legacy field names and writes the migrated JSON back, then parses the JSON into the map. When
 * nothing is stored, a default list of nine instruments is built instead. The add, remove and
 * clear methods change only the in-memory map under the write lock, so a change reaches storage
 * only when persistQuotes, or saveQuotes with a map, is called. Readers take the read lock and
 * export the list as the map itself, as an array of ids, or as an array of JSON objects.
 */
package org.veltarel.finance.common.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.ellalix.cache.BasePreferences;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.GsonHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.veltarel.finance.bean.QuotesBean;

/**
 * 自选品种Data
 */
public class CustomQuotesData extends BasePreferences {

    /**
     * Created lazily by getInstance. It is volatile so that the unlocked first check there never
     * sees a partly built object.
     */
    private static volatile CustomQuotesData instance;
    // 读写锁
    private ReentrantReadWriteLock readWriteLock;
    /**
     * These return the same lock objects the methods below use, so a caller can hold one lock
     * across several operations, such as iterating the map returned by getQuotes.
     */
    public Lock getReadLock() {
        return readLock;
    }

    public Lock getWriteLock() {
        return writeLock;
    }

    /**
     * Both are views of the one non-fair readWriteLock: any number of readers may hold the read
     * lock together, while the write lock excludes all other holders.
     */
    private Lock readLock;
    private Lock writeLock;
    // 内存缓存的自选列表
    private LinkedHashMap<String, QuotesBean> quotesMap;
    /**
     * The lock and the map must be created before loadCache runs, because its default-list path
     * calls addQuote, which takes writeLock and writes into quotesMap.
     */
    private CustomQuotesData(Context context) {
        super(context);
        // 读写锁
        readWriteLock = new ReentrantReadWriteLock(false);
        readLock = readWriteLock.readLock();
        writeLock = readWriteLock.writeLock();

        quotesMap = new LinkedHashMap<>();
        String cacheCustomQuotes = loadCache();
        LogUtils.verbose("CustomQuotesData cache: " + cacheCustomQuotes);
        if (!TextUtils.isEmpty(cacheCustomQuotes)) {
            try {
                JSONObject json = new JSONObject(cacheCustomQuotes);
                JSONObject item;
                Iterator<String> keys = json.keys();
                // This is set when any item is migrated, so the store is rewritten only when
                // something changed. For example, {"24":{"Tname":"x"}} becomes
                // {"24":{"tname":"x"}} and is saved.
                boolean isModify = false;
                while (keys.hasNext()) {
                    String key = keys.next();
                    item = json.optJSONObject(key);
                    if (item != null) {
                        // 兼容老版本
                        if (item.has("Tname")) {
                            item.put("tname", item.optString("Tname"));
                            item.remove("Tname");
                            isModify = true;
                        }
                        // 兼容老版本
                        if (item.has("timestamp")) {
                            item.put("time", item.optString("timestamp"));
                            item.remove("timestamp");
                            isModify = true;
                        }
                    }
                }

                if (isModify) {
                    cacheCustomQuotes = json.toString();
                    LogUtils.verbose("CustomQuotesData cache change save: " + cacheCustomQuotes);
                    // commit writes synchronously here, unlike commitChanges, which uses apply.
                    editor.putString("customQuotes", cacheCustomQuotes);
                    editor.commit();
                }
            } catch (JSONException e) {
                // Malformed JSON only skips the migration; Gson below still parses the string as
                // it was loaded.
                e.printStackTrace();
            }
            // This replaces the empty map built above with Gson's map, whose order follows the
            // JSON keys. When nothing was stored, the string is the default list that
            // buildDefaultQuotes produced.
            quotesMap = GsonHolder.getGson().fromJson(cacheCustomQuotes, new TypeToken<LinkedHashMap<String, QuotesBean>>() {
            }.getType());
        }
    }

    /**
     * 获取CustomQuotesData实例
     */
    public static CustomQuotesData getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (CustomQuotesData.class) {
                if (instance == null) {
                    instance = new CustomQuotesData(context);
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the given map and writes it synchronously, without taking the lock and without
     * changing quotesMap.
     */
    public void saveQuotes(LinkedHashMap<String, QuotesBean> map) {
        String json = GsonHolder.getGson().toJson(map);
        editor.putString("customQuotes", json);
        editor.commit();
    }

    public void persistQuotes() {
        // The read lock keeps writers out while Gson walks the map but still lets other readers
        // proceed; any exception is printed and swallowed.
        readLock.lock();
        try {
            String json = GsonHolder.getGson().toJson(quotesMap);
            editor.putString("customQuotes", json);
            commitChanges();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            readLock.unlock();
        }
    }

    // load cached quotes json from preferences, defaults when absent
    public String loadCache() {
        // Java evaluates the default argument before the lookup, so buildDefaultQuotes runs, and
        // adds its nine entries to quotesMap, on every call, even when a stored value exists.
        return preferences.getString("customQuotes", buildDefaultQuotes());
    }

    /**
     * Adds nine fixed instruments through addQuote in the order listed, then serializes the whole
     * quotesMap, so the returned JSON also holds any entries already in the map.
     */
    private String buildDefaultQuotes() {
        QuotesBean bean = new QuotesBean();
        bean = new QuotesBean();
        bean.setId("24");
        bean.setName("欧元/美元");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("31");
        bean.setName("美元/日元");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("26");
        bean.setName("英镑/美元");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("12");
        bean.setName("现货黄金");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("116");
        bean.setName("美国原油");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("25000");
        bean.setName("中国A50指数");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("52");
        bean.setName("纳斯达克100指数");
        addQuote(bean);

        bean = new QuotesBean();
        bean.setId("51");
        bean.setName("道琼斯30指数");
        addQuote(bean);
        bean = new QuotesBean();
        bean.setId("55");
        bean.setName("恒生指数");
        addQuote(bean);
        return GsonHolder.getGson().toJson(quotesMap);
    }

    public void addQuote(QuotesBean bean) {
        writeLock.lock();
        try {
            // When the id already exists, two fields the new bean leaves empty are copied from the
            // old entry. Example: stored id 24 has isStock "1" and exchangeId "7"; a new bean for
            // 24 with both fields empty keeps "1" and "7", and every other field comes from the
            // new bean.
            if (quotesMap.get(bean.getId()) != null) {
                // 之前的自选记录中有股票类型、交易所ID等默认字段，此时修改后不要覆盖
                if (TextUtils.isEmpty(bean.isStock)) {
                    bean.isStock = quotesMap.get(bean.getId()).isStock;
                }
                if (TextUtils.isEmpty(bean.exchangeId)) {
                    bean.exchangeId = quotesMap.get(bean.getId()).exchangeId;
                }
            }
            // Putting an existing id into a LinkedHashMap keeps its original position in the
            // order.
            quotesMap.put(bean.getId(), bean);
        } finally {
            writeLock.unlock();
        }
    }

    public void removeQuote(QuotesBean bean) {
        writeLock.lock();
        try {
            // Removing an id that is not present leaves the map unchanged.
            quotesMap.remove(bean.getId());
        } finally {
            writeLock.unlock();
        }
    }

    public void clearQuotes() {
        writeLock.lock();
        try {
            quotesMap.clear();
        } finally {
            writeLock.unlock();
        }
    }

    public void addAllQuotes(LinkedHashMap<String, QuotesBean> quotesBeans) {
        writeLock.lock();
        try {
            // Entries with matching ids are overwritten as a whole, without the isStock and
            // exchangeId merge that addQuote performs.
            quotesMap.putAll(quotesBeans);
        } finally {
            writeLock.unlock();
        }
    }

    public LinkedHashMap<String, QuotesBean> getQuotes() {
        readLock.lock();
        try {
            // Returns the live map, not a copy; the read lock covers only this return, not the
            // caller's later use of the map.
            return quotesMap;
        } finally {
            readLock.unlock();
        }
    }

    // ids only
    public JSONArray getQuoteIds() {

        // Ids come out in the map's insertion order; an empty map gives an empty array.
        JSONArray idArray = new JSONArray();
        readLock.lock();
        try {
            if (quotesMap.size() > 0) {

                for (String key : quotesMap.keySet()) {
                    idArray.put(key);
                }
            }
        } finally {
            readLock.unlock();
        }
        return idArray;

    }

    public JSONArray getQuotesJson() {

        JSONArray jsonArray = new JSONArray();

        readLock.lock();
        try {
            if (quotesMap.size() > 0) {
                Iterator<String> iterator = quotesMap.keySet().iterator();
                while (iterator.hasNext()) {
                    // Optional fields are written only when set. Example: a bean with isStock "",
                    // stockType 0, exchangeId "3" and code null yields an object with id, name,
                    // tname and exchangeId "3" only.
                    JSONObject jsonObject = new JSONObject();
                    String key = iterator.next();
                    QuotesBean quotesBean = quotesMap.get(key);
                    try {
                        jsonObject.put("id", key);
                        jsonObject.put("name", quotesBean.getName());
                        jsonObject.put("tname", quotesBean.getTname());
                        if (!TextUtils.isEmpty(quotesBean.getIsStock()))
                            jsonObject.put("isStock", quotesBean.getIsStock());
                        if (quotesBean.getStockType() != 0)
                            jsonObject.put("stockType", quotesBean.getStockType());
                        if (!TextUtils.isEmpty(quotesBean.exchangeId))
                            jsonObject.put("exchangeId", quotesBean.getExchangeId());
                        if (!TextUtils.isEmpty(quotesBean.code))
                            jsonObject.put("code", quotesBean.code);
                    } catch (JSONException e) {
                        // A failed put is printed, and the partly filled object is still appended
                        // below.
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject);
                }
            }

        } finally {
            readLock.unlock();
        }
        return jsonArray;
    }

    public boolean containsQuote(String id) {
        readLock.lock();
        try {
            // An id mapped to a null bean counts as absent.
            return quotesMap.get(id) != null;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * On API 9 (GINGERBREAD) and later, apply writes to disk asynchronously; older versions fall
     * back to a blocking commit.
     */
    private void commitChanges() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            editor.apply();
        else
            editor.commit();
    }
}
