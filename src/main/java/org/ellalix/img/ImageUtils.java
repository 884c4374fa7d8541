package org.ellalix.img;

import java.io.File;

public class ImageUtils {

    /**
     * Whether the image at path is larger than maxKb kilobytes and so should be compressed.
     */
    public static boolean compressScale(int maxKb, String path) {
        File file = new File(path);
        return file.exists() && file.length() > maxKb * 1024L;
    }
}
