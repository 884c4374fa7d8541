/*
 * Wraps one SharedPreferences file chosen by name and mode. Each read goes straight to the file
 * and falls back to the given default when the key is absent. Writes are collected in an Editor
 * whose put methods chain.
 */
package org.ellalix.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. Writes go through an Editor and are stored on commit or apply.
 */
public class PreferenceStore {

    /**
     * Opened once in the constructor; every read and every edit() uses this same file.
     */
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Each call starts a new batch. Puts on one Editor are not visible to reads until that Editor
     * is committed or applied.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Returns the same Editor, so calls chain. SharedPreferences treats a null value as
         * removing the key.
         */
        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        /**
         * SharedPreferences runs clear before the puts of the same batch, whatever the call order.
         * So clear().putString(k, v) keeps k.
         */
        public Editor clear() {
            editor.clear();
            return this;
        }

        public boolean commit() {
            // Writes to disk on the calling thread and returns false when the write fails.
            return editor.commit();
        }

        public void apply() {
            // Changes the values in memory at once and writes them to disk in the background; it
            // gives no result.
            editor.apply();
        }
    }
}
