/*
 * Text view fixed to the koudai_mid_bold.ttf asset font, with font padding turned off so no extra
 * space sits above and below the glyphs.
 */
package org.veltarel.resource;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 读取assets/中的字体文件设置字体
 */

public class MidBoldTextView extends TextView {
    public MidBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "koudai_mid_bold.ttf"));
        setIncludeFontPadding(false);
    }
}
