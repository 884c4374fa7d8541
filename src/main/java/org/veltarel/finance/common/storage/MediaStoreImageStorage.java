/*
 * On Android 11 and above, inserts a JPEG entry into MediaStore's external images collection and
 * returns the file path the provider reports for it.
 */
package org.veltarel.finance.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreImageStorage extends ImageStorage {

    public MediaStoreImageStorage(Context context) {
        super(context);
    }

    @Override
    public File getImageFile(String filename) {
        // Starts from <public Pictures>/filename and returns it unchanged if the insert gives no
        // Uri or the query gives no path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + filename);
        ContentValues values = new ContentValues();
        // The DATA column asks for this exact path, while DISPLAY_NAME and MIME_TYPE describe the
        // entry.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            // Reads DATA back so the returned File is the path the provider actually stored for
            // the new entry.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        file = new File(cursor.getString(0));
                    }
                } finally {
                    // The finally block closes the cursor even if reading the row throws.
                    cursor.close();
                }
            }
        }
        return file;
    }
}
