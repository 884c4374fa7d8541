/*
 * Thin wrappers over java.io.File; createDirectory ignores the mkdirs result, so the returned File
 * may not exist, and fileExists reports File.exists.
 */
package org.ellalix.utils;

import java.io.File;

public class FileUtil {

    public static File createDirectory(String dirPath) {
        File file = new File(dirPath);
        file.mkdirs();
        return file;
    }

    public static boolean fileExists(String pathname) {
        File file = new File(pathname);
        return file.exists();
    }
}
