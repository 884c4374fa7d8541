/*
 * Writes a Bitmap to a file as a JPEG at quality 100, creating the parent folder first when it is
 * missing.
 */
package org.veltarel.finance.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ellalix.log.LogUtils;

public class ImageUtils {

    /**
     * 保存图片到本地：在 parent 目录下写入 JPEG 文件，成功返回 true
     */
    public static boolean saveBitmap(Context context, File parent, File file, Bitmap bitmap) {
        // Returns false when the folder is missing and cannot be created.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns the result of compress. try-with-resources closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.error("ImageUtils", e.getMessage());
            return false;
        }
    }
}
