package org.veltarel.finance.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreImageStorage extends ImageStorage {

    public MediaStoreImageStorage(Context context) {
        super(context);
    }

    @Override
    public File getImageFile(String filename) {
        // The path is in the public Pictures directory. Every call inserts a JPEG row into
        // MediaStore before any bytes are written, and the file itself is not created here.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + filename);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
