/*
 * Frame layout that inflates the banner item layout into itself at construction, so each instance
 * already contains the banner image view.
 */
package org.veltarel.finance.widget.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welnolin.middleware.R;

/**
 * 带阴影图背景的广告条图片
 */
public class ShadowItemView extends FrameLayout {
    /**
     * Each shorter constructor chains to the three-argument one, so initView runs once whichever
     * constructor is used.
     */
    public ShadowItemView(Context context) {
        this(context, null);
    }

    public ShadowItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_item_sbanner, this);
    }
}
