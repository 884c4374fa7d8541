/*
 * Below Android 11, returns a File under <external cache dir>/imageCache and creates that
 * directory first if it is missing. The file itself is not created.
 */
package org.veltarel.finance.common.storage;

import android.content.Context;

import java.io.File;

public class CacheDirImageStorage extends ImageStorage {

    public CacheDirImageStorage(Context context) {
        super(context);
    }

    @Override
    public File getImageFile(String filename) {
        File dir = new File(getExternalCacheDirPath() + File.separator + "imageCache");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(dir.getAbsolutePath(),filename);
    }

}
