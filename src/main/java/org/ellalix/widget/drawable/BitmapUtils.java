package org.ellalix.widget.drawable;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * A mutable copy of src in the given config, its sides multiplied by scale.
     */
    public static Bitmap copyWithConfig(Bitmap src, Bitmap.Config config, float scale) {
        Bitmap scaled = src;
        if (scale != 1f) {
            int width = Math.max(1, Math.round(src.getWidth() * scale));
            int height = Math.max(1, Math.round(src.getHeight() * scale));
            scaled = Bitmap.createScaledBitmap(src, width, height, true);
        }
        Bitmap copy = scaled.copy(config, true);
        if (scaled != src) {
            scaled.recycle();
        }
        return copy;
    }
}
