package com.tencent.tinker.loader.shareutil;

import java.io.File;

/** Stand-in for Tinker (not served): file helpers for patch files. */
public class SharePatchFileUtil {
    /** Deletes file if it exists; true when it is gone afterwards. */
    public static boolean safeDeleteFile(File file) {
        if (file == null) {
            return true;
        }
        return !file.exists() || file.delete();
    }
}
