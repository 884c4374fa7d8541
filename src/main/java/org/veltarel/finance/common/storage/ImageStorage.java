/*
 * Base type for the place image files go. create picks MediaStore-backed storage on API 30 and
 * above and external-cache storage below, and both are built from the app context. The static
 * helpers build paths under the app's external files, download and cache directories and under a
 * subfolder of public Pictures.
 */
package org.veltarel.finance.common.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.ellalix.utils.AppContextHolder;

import java.io.File;

public abstract class ImageStorage {

    /**
     * Subclasses use this, for example to reach the ContentResolver.
     */
    protected Context context;

    public ImageStorage(Context context) {
        this.context = context;
    }

    public static ImageStorage create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new MediaStoreImageStorage(AppContextHolder.getAppContext());
        } else {
            return new CacheDirImageStorage(AppContextHolder.getAppContext());
        }
    }

    public abstract File getImageFile(String filename);

    /**
     * 获取私有file目录
     */
    public static String getExternalFilesDirPath() {
        return AppContextHolder.getAppContext().getExternalFilesDir(null).getPath();
    }

    /**
     * 获取私有下载目录
     */
    public static String getDownloadDirPath() {
        // Unlike the other helpers, this path ends with a separator, so callers append a bare file
        // name.
        return AppContextHolder.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
    }

    /**
     * 获取cache目录
     */
    public static String getExternalCacheDirPath() {
        return AppContextHolder.getAppContext().getExternalCacheDir().getPath();
    }

    /**
     * 获取图片缓存目录
     */
    public static String getImageCacheDirPath() {
        // This gives <external files dir>/image_cache, the directory ImageCacheUtils stores in
        // GloableData.channel and creates at start.
        return getExternalFilesDirPath() + File.separator + "image_cache";
    }

    /**
     * 公共Pictures目录下的子目录
     */
    public static String getPublicPicturesDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "welnolin";
    }
}
