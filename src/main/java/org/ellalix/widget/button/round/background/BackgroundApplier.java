/*
 * Contract for turning normal, pressed and disabled backgrounds, given as gradient drawables or
 * plain colours, into one state-aware background on a view.
 */
package org.ellalix.widget.button.round.background;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public interface BackgroundApplier {
    
    void applyDrawables(View target, GradientDrawable background_normal, GradientDrawable background_pressed, GradientDrawable background_disabled);
    
    void applyColors(View target,int normalColor, int pressedColor, int disabledColor);
}
