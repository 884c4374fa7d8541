/*
 * Fills the shared GloableData path fields at start and hands out timestamped crop-image files.
 * initGlobalData must run before anything reads those fields, and it creates the image-cache
 * directory. createCropFile takes its file from an ImageStorage that is created lazily on first
 * use and kept in a static field, so every later call uses the same storage type.
 */
package org.veltarel.finance.common;

import android.os.Build;

import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.FileUtil;
import org.veltarel.finance.common.storage.ImageStorage;

import java.io.File;

public class ImageCacheUtils {

    private static ImageStorage imageStorage;

    /**
     * 首次初始化GloableData
     */
    public static void initGlobalData(){

        /**
         * 创建缓存目录，
         */
        GloableData.appVersion = ImageStorage.getExternalFilesDirPath();
        // GloableData.channel gets <external files dir>/image_cache, which is the only one of
        // these paths created here.
        GloableData.channel = ImageStorage.getImageCacheDirPath();

        ensureDirectory(GloableData.channel);

        GloableData.userToken = ImageStorage.getDownloadDirPath();
        GloableData.deviceId = AppContextHolder.getAppContext().getExternalCacheDir() + File.separator + "image_cache";
        // Shared pictures go under <files dir>/save_image, which file_paths.xml covers.
        GloableData.rootPath = AppContextHolder.getAppContext().getFilesDir().getPath();
    }

    /**
     * Creates the directory only when FileUtil reports it missing, so repeated start-up calls do
     * nothing.
     */
    private static void ensureDirectory(String path){
        if (!FileUtil.fileExists(path)) {
            FileUtil.createDirectory(path);
        }
    }
    
    /**
     * Builds a name such as IMG_<millis>_CROP.jpg. Any exception from the storage, including one
     * from a MediaStore insert on Android 11 and above, yields null, so callers must check for
     * null.
     */
    public static File createCropFile(){
        imageStorage = getImageStorage();
        File cropFile;
        try {
            String timeStamp = System.currentTimeMillis() + "";
            String fileName = "IMG_" + timeStamp + "_CROP.jpg";
            cropFile = imageStorage.getImageFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            cropFile = null;
        }
        return cropFile;
    }

    /**
     * The subclass is chosen by SDK level once, on the first call, and reused afterwards.
     */
    private static ImageStorage getImageStorage(){
        if (imageStorage == null){
            imageStorage = ImageStorage.create();
        }
        return imageStorage;
    }

    /**
     * R is API level 30, the same test ImageStorage.create uses to pick MediaStore storage.
     */
    public static boolean isAndroid11OrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
