/*
 * Adds rounded styling to AlphaButton by handing XML attribute parsing, border drawing and each
 * public setter to one RoundButtonHelper bound to this view. Every constructor chains to the
 * three-argument form, which applies the attributes after the superclass is built, and each draw
 * pass paints the border over the button's content.
 */
package org.ellalix.widget.button.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import org.ellalix.widget.button.alpha.AlphaButton;
import org.ellalix.widget.button.round.background.BackgroundApplier;
import org.ellalix.widget.button.round.helper.RoundButtonHelper;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class RoundButton extends AlphaButton {
    // Created on first use by getRoundViewHelper; the field has no initializer, so a helper made
    // while super() is running is not reset to null afterwards.
    private RoundButtonHelper viewDelegate;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the helper works on a fully built view; attrs is null when the view
        // is created from code.
        getRoundViewHelper().applyAttributes(attrs);
    }

    private RoundButtonHelper getRoundViewHelper() {
        if (viewDelegate == null) {
            viewDelegate = new RoundButtonHelper(this);
        }
        return this.viewDelegate;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the border ends up on top of them.
        super.dispatchDraw(canvas);
        getRoundViewHelper().drawBorder(canvas);
    }

    public void setRadius(int px) {
        getRoundViewHelper().setRadius(px);
    }

    public void setShadowElevation(int px) {
        getRoundViewHelper().setShadowElevation(px);
    }

    public void setShadowAlpha(float alpha) {
        getRoundViewHelper().setShadowAlpha(alpha);
    }

    public void setShadowColor(int color) {
        getRoundViewHelper().setShadowColor(color);
    }

    public void setNormalColor(int color) {
        getRoundViewHelper().setSolidColor(color);
    }

    public void setBorderColor(int color) {
        getRoundViewHelper().setBorderColor(color);
        // Forces a redraw so dispatchDraw paints the border with the new color; the width setter
        // does the same.
        invalidate();
    }

    public void setBorderWidth(int px) {
        getRoundViewHelper().setBorderWidth(px);
        invalidate();
    }

    public void setBackgroundFactory(BackgroundApplier applier) {
        getRoundViewHelper().setBackgroundApplier(applier);
    }
}
