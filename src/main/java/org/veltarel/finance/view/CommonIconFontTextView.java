/*
 * An AppCompatTextView whose typeface is loaded from the asset path in the common_font_name
 * attribute; all constructors funnel into the three-argument one. Without the attribute the
 * default typeface stays, and a name matching no asset makes Typeface.createFromAsset throw.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnolin.middleware.R;

public class CommonIconFontTextView extends AppCompatTextView {
    public CommonIconFontTextView(Context context) {
        this(context, null);
    }

    public CommonIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonIconFontTextView);
        String fontName = typedArray.getString(R.styleable.CommonIconFontTextView_common_font_name);
        if (fontName != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(typeface);
        }
        typedArray.recycle();
    }
}
