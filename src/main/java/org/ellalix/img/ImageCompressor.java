/*
 * Shrinks an image file in two stages. First it reads only the bounds and picks a power-of-two
 * sample size. Then it decodes the smaller bitmap and re-encodes it as JPEG at falling quality
 * into memory, and writes the bytes to target. It returns false, keeping the source, when the
 * source can't be decoded or the target can't be written.
 */
package org.ellalix.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller JPEG of source into target: sides up to MAX_SIDE pixels, quality lowered until
 * the file is at most MAX_BYTES. The source is deleted afterwards when asked.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 100 * 1024;

    private final File source;
    private final File target;
    private final boolean deleteSource;

    public ImageCompressor(File source, File target, boolean deleteSource) {
        this.source = source;
        this.target = target;
        this.deleteSource = deleteSource;
    }

    public boolean compress() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes no pixels, only outWidth and outHeight. For an unreadable file these are -1, the
        // loop below doesn't run, and the full decode then returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        // Doubles sample until the longer side divided by it fits. For 4000x3000 that gives 4000,
        // then 2000, then 1000, so sample is 4 and the bitmap is about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80, down to 10, for at most nine encodings. At 10 the loop stops even
        // if the bytes are still above MAX_BYTES.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The encoded bytes are already in out, so the bitmap is freed before the file is written.
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            return false;
        }
        // Reached only after the write has succeeded; the result of delete is not checked.
        if (deleteSource) {
            source.delete();
        }
        return true;
    }
}
