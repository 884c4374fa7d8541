/*
 * A TextView that loads its typeface from the asset jiasheng.ttf on every construction and turns
 * off the extra font padding around the text.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KLFontTextView extends AppCompatTextView {

    public KLFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface creator = Typeface.createFromAsset(context.getAssets(), "jiasheng.ttf");
        setTypeface(creator);
        setIncludeFontPadding(false);
    }
}
