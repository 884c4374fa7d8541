package org.ellalix.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file named after the subclass: store to read, editor to write.
 */
public class PreferenceCache {

    protected SharedPreferences store;
    protected SharedPreferences.Editor editor;

    public PreferenceCache(Context context) {
        store = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = store.edit();
    }
}
