/*
 * A view that fills its parent with a fixed ARGB background color and is visible only if
 * SkinManager reports night mode when it is constructed. The check is not repeated later, and each
 * visibility change is also passed to VdsAgent.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 背景昼夜切换
 */
public class NightBgView extends View {


    public NightBgView(Context context) {
        super(context);
        updateVisibility();
    }

    public NightBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateVisibility();
    }

    public NightBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateVisibility();
    }


    private void updateVisibility() {
        // When no layout params are set yet, new MATCH_PARENT params are created; existing ones
        // are widened to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.parseColor("#50000000"));
        if (SkinManager.getInstance().isNightMode()) {
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }

    }
}
