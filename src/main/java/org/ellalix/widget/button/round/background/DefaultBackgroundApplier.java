/*
 * Builds a StateListDrawable from three state backgrounds, either colours or gradient drawables,
 * and sets it as the view's background, doing nothing when the view is null. The pressed
 * background also gets an overlay colour filter built from a fixed hex colour.
 */
package org.ellalix.widget.button.round.background;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class DefaultBackgroundApplier implements BackgroundApplier {

    @Override
    public void applyColors(View target, int normalColor, int pressedColor, int disabledColor) {
        if (target == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable coloredDrawablePressed = new ColorDrawable(pressedColor);
        // Only the pressed drawable is filtered, so pressing changes its look even when all three
        // colours are equal.
        coloredDrawablePressed.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#0D000000"), PorterDuff.Mode.OVERLAY));
        // StateListDrawable uses the first state set that matches, so pressed wins over disabled,
        // and the empty set added last matches any state and serves as normal.
        drawable.addState(new int[]{
                android.R.attr.state_pressed
        }, coloredDrawablePressed);
        drawable.addState(new int[]{
                -android.R.attr.state_enabled
        }, new ColorDrawable(disabledColor));
        drawable.addState(new int[]{
        }, new ColorDrawable(normalColor));
        target.setBackground(drawable);
    }

    @Override
    public void applyDrawables(View target, GradientDrawable background_normal, GradientDrawable background_pressed, GradientDrawable background_disabled) {
        if (target == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        // The filter is set on the caller's pressed drawable itself, so passing the same instance
        // for another state would filter that state too.
        background_pressed.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#0D000000"), PorterDuff.Mode.OVERLAY));
        drawable.addState(new int[]{
                android.R.attr.state_pressed
        }, background_pressed);
        drawable.addState(new int[]{
                -android.R.attr.state_enabled
        }, background_disabled);
        drawable.addState(new int[]{
        }, background_normal);
        target.setBackground(drawable);
    }
}
