package org.ellalix.cache.mmkv;

/**
 * Base of the static key-value holders. A subclass sets mmkvId in its static block, and
 * getInstance() hands out the store of the id set last.
 */
public class MmkvHolder {

    protected static String mmkvId = "default";

    public static MmkvPreferences getInstance() {
        return MmkvPreferences.withId(mmkvId);
    }
}
