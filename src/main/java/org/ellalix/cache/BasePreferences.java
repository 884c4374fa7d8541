package org.ellalix.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file named after the subclass, with one editor that the subclass commits or
 * applies. With a null context both stay null.
 */
public class BasePreferences {

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public BasePreferences(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }
}
