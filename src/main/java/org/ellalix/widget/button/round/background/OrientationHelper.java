package org.ellalix.widget.button.round.background;

import android.graphics.drawable.GradientDrawable;

/**
 * Maps the gradientDirection attribute to a gradient orientation, in the order of
 * GradientDrawable.Orientation: 0 top to bottom, 1 top-right to bottom-left, ... 7 top-left to
 * bottom-right. Other values give top to bottom.
 */
public class OrientationHelper {

    public static GradientDrawable.Orientation toOrientation(int direction) {
        GradientDrawable.Orientation[] values = GradientDrawable.Orientation.values();
        if (direction < 0 || direction >= values.length) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
        return values[direction];
    }
}
