/*
 * Builds a two-color linear gradient drawable running from startColor to endColor in the given
 * orientation, with every corner rounded by the same radius in pixels.
 */
package org.ellalix.widget.drawable;

import android.graphics.drawable.GradientDrawable;

public class GradientUtils {

    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int startColor, int endColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColors(new int[]{startColor, endColor});
        return gradientDrawable;
    }

}
