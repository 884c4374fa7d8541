/*
 * Static helpers for quote settings, all stored through AppConfigData; the static block sets the
 * mmkvId inherited from MmkvHolder. addLatestId keeps a recency list of at most 30 ids as a
 * JSON-serialized LinkedHashMap, and loadLatestIds reads it back.
 */
package org.veltarel.finance.quotes.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ellalix.cache.mmkv.MmkvHolder;
import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.common.data.AppConfigData;

public class QuotePrefs extends MmkvHolder {

    static {
        mmkvId = "quotes";
    }

    public static void setCgState(boolean cgState) {
        AppConfigData.getInstance().putBoolean("quote_cg_state", cgState);
    }

    public static boolean isCgState() {
        return AppConfigData.getInstance().getBoolean("quote_cg_state", false);
    }
    
    /**
     * Save string.
     *
     * @param value the value
     */
    public static void saveString(final String value,final String key) {
        AppConfigData.getInstance().putString(key, value);
    }

    public static String loadString(final String key) {
        // A key with no stored value yields "[]", the text of an empty JSON array.
        return AppConfigData.getInstance().getString(key, "[]");
    }

    public static void addLatestId(String qid){
        LinkedHashMap<String,String> latestIds = loadLatestIds();
        if(latestIds == null){
            latestIds = new LinkedHashMap<>();
        }
        // Removing an existing id before put moves it to the end. A plain put on an existing key
        // would keep its old insertion position.
        if(!TextUtils.isEmpty(latestIds.get(qid))){
            latestIds.remove(qid);
        }
        latestIds.put(qid,qid);
        // Each call adds at most one id. Dropping the first entry, the earliest inserted, brings a
        // 31-entry map back to 30.
        if(latestIds.size() > 30){
            // drop the oldest entry
            Iterator<Map.Entry<String,String>> iterator = latestIds.entrySet().iterator();
            Map.Entry<String,String> oldest = iterator.next();
            latestIds.remove(oldest.getKey());
        }
        AppConfigData.getInstance().putString("quote_lasted_ids", GsonHolder.getGson().toJson(latestIds));
    }

    private static LinkedHashMap<String,String> loadLatestIds() {
        // An empty or missing value returns null, which addLatestId replaces with a new map.
        String value = AppConfigData.getInstance().getString("quote_lasted_ids","");
        if(!TextUtils.isEmpty(value)){
            return GsonHolder.getGson().fromJson(value,new TypeToken<LinkedHashMap<String,String>>(){}.getType());
        }
        return null;
    }

}
