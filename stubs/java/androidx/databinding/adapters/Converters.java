package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the data-binding adapters' Converters (not served). */
public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
