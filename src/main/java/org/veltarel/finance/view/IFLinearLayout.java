/*
 * A LoadingLayout subclass that adds only a stored OnGoneListener reference with a getter and
 * setter. The listener interface declares no methods, and this class never calls it.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.util.AttributeSet;

import org.ellalix.widget.LoadingLayout;

public class IFLinearLayout extends LoadingLayout {
    private OnGoneListener onGoneListener;

    public IFLinearLayout(Context context) {
        super(context);
    }

    public IFLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public OnGoneListener getOnGoneListener() {
        return onGoneListener != null ? onGoneListener : null;
    }

    public void setOnGoneListener(OnGoneListener onGoneListener) {
        this.onGoneListener = onGoneListener;
    }

    public interface OnGoneListener {
    }
}
