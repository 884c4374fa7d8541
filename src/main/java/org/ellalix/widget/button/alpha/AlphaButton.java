/*
 * Keeps three alpha values and two switches, and after each pressed, enabled or setter change
 * recomputes the view's alpha in updateAlpha.
 */
package org.ellalix.widget.button.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button drawn at pressedAlpha while pressed and at disabledAlpha while disabled, when switched
 * on; at normalAlpha otherwise.
 */
public class AlphaButton extends AppCompatButton implements AlphaTouchable {

    private float normalAlpha = 1f;
    /**
     * Defaults to 1, so switching on the press change shows no difference until a lower value is
     * set.
     */
    private float pressedAlpha = 1f;
    private float disabledAlpha = 0.2f;
    private boolean changeAlphaWhenPress;
    /**
     * Both switches start off, so by default the alpha stays at normalAlpha.
     */
    private boolean changeAlphaWhenDisable;

    public AlphaButton(Context context) {
        super(context);
    }

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    private void updateAlpha() {
        // Disabled wins over pressed: a disabled, pressed button shows disabledAlpha when both
        // switches are on.
        if (changeAlphaWhenDisable && !isEnabled()) {
            setAlpha(disabledAlpha);
        } else if (changeAlphaWhenPress && isPressed()) {
            setAlpha(pressedAlpha);
        } else {
            setAlpha(normalAlpha);
        }
    }

    @Override
    public void setNormalAlpha(float alpha) {
        normalAlpha = alpha;
        updateAlpha();
    }

    @Override
    public void setPressedAlpha(float alpha) {
        // Only stored; the new value shows at the next pressed or enabled change.
        pressedAlpha = alpha;
    }

    @Override
    public void setDisabledAlpha(float alpha) {
        disabledAlpha = alpha;
        updateAlpha();
    }

    @Override
    public void setNeedChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        // Also only stored, so the alpha updates at the next pressed or enabled change.
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    public void setNeedChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }
}
