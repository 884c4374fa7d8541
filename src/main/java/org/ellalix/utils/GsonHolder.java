package org.ellalix.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The one Gson instance the app shares. Gson is thread-safe, so every caller may use it.
 */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson getGsonIns() {
        return GSON;
    }

    /**
     * Re-reads data that Gson parsed loosely (maps and lists) as the given type, e.g. a
     * List&lt;Object&gt; of maps as a List of models.
     */
    public static <T> T convertList(Object src, TypeToken<T> type) {
        if (src == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(src), type.getType());
    }
}
