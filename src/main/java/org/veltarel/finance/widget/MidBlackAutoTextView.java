/*
 * An AutoTextView that draws with the koudai_mid_black.ttf asset, set both as the normal typeface
 * and through setCustomTypeFace, and with font padding removed.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.veltarel.finance.view.AutoTextView;

/**
 * 自适应中板体 数字 字体的TextView
 */
public class MidBlackAutoTextView extends AutoTextView {
    public MidBlackAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf"));
        setCustomTypeFace(Typeface.createFromAsset(context.getAssets(), "koudai_mid_black.ttf"));
        setIncludeFontPadding(false);
    }
}
