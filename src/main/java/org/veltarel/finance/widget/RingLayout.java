/*
 * Shows a RingDrawable that fills the whole layout. Every constructor runs init, which adds one
 * match-parent ImageView holding a RingDrawable built with this layout, set to full alpha and
 * given public_green_color as its ring colour.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welnolin.middleware.R;

public class RingLayout extends FrameLayout {

    private RingDrawable ringDrawable;
    private Context context;

    public RingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The ImageView is added during construction, before any XML children are inflated into the
     * layout, so those children stack above the ring.
     */
    private void init() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ringDrawable = new RingDrawable(context, this);
        ringDrawable.setAlpha(255);
        ringDrawable.setRingColor(getResources().getColor(R.color.public_green_color));
        imageView.setImageDrawable(ringDrawable);
        addView(imageView);

    }

}
