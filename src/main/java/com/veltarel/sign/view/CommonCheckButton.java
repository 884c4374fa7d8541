package com.veltarel.sign.view;

import android.content.Context;
import android.util.AttributeSet;

import org.ellalix.widget.button.round.RoundButton;

/**
 * The sign pages' submit button: a round button that SignFragment enables only while both input
 * fields hold text.
 */
public class CommonCheckButton extends RoundButton {

    public CommonCheckButton(Context context) {
        super(context);
    }

    public CommonCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }
}
