/*
 * Eager singleton that records whether the user has agreed, stored in a private SharedPreferences
 * file named after the class. isAgreed returns false until setAgreed writes true.
 */
package org.veltarel.finance.loading.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.ellalix.utils.AppContextHolder;

public class AgreementStore {
    /**
     * Built when the class loads, so AppContextHolder must already be initialised.
     */
    public static AgreementStore instance = new AgreementStore();
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private AgreementStore() {
        prefs = AppContextHolder.getAppContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setAgreed() {
        editor.putBoolean("agree_status", true);
        // apply writes to disk in the background but updates the in-memory values at once, so
        // isAgreed sees true immediately.
        editor.apply();
    }

    public boolean isAgreed() {
        return prefs.getBoolean("agree_status", false);
    }
}
