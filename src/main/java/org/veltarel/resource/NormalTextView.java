/*
 * Text view fixed to koudai_normal.ttf, the same asset as IconFontTextView's code 7; unlike the
 * mid variants it keeps the default font padding.
 */
package org.veltarel.resource;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 读取assets/中的字体文件设置字体
 */

public class NormalTextView extends TextView {
    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "koudai_normal.ttf"));
    }
}
