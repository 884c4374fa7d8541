/*
 * Text view whose typeface is loaded from a TTF file in the app assets, picked by an integer code
 * from the font_name XML attribute or later through setTypeFace. The one- and two-argument
 * constructors chain into the three-argument one, which reads the attribute, applies the font and
 * then recycles the attribute array. The code-to-file mapping lives only in setTypeFace, so adding
 * a font means adding a branch there.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.common.R;

public class IconFontTextView extends AppCompatTextView {
    /**
     * Passes null attributes down, so font_name is absent and the default font chosen in the
     * three-argument constructor applies.
     */
    public IconFontTextView(Context context) {
        this(context, null);
    }

    /**
     * Chains with defStyleAttr 0; this is the form used when the view is inflated from XML.
     */
    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
        // An absent font_name gives 0, which falls through to the last branch, so the default font
        // is welnolin_kline.ttf.
        int fontType = a.getInt(R.styleable.IconFontTextView_font_name, 0);
        // Calls this class's own setTypeFace (capital F), not TextView's setTypeface, to turn the
        // number into an asset font.
        setTypeFace(fontType);
        // Recycled only after the value has been read; the array must not be used afterwards.
        a.recycle();
    }

    /**
     * Maps 1 to 13 to an asset font. 0, negatives and anything above 13 all use welnolin_kline.ttf.
     * Each call loads the file from assets again and creates a new Typeface. A missing asset makes
     * createFromAsset throw.
     */
    public void setTypeFace(int fontType) {
        // Example: font_name 7 loads koudai_normal.ttf, the same file NormalTextView uses, while
        // 14 falls through to the final else branch.
        if (fontType == 1) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_dynamic.ttf"));
        } else if (fontType == 2) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_deal.ttf"));
        } else if (fontType == 3) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_overall.ttf"));
        } else if (fontType == 4) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_tittle.ttf"));
        } else if (fontType == 5) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_jiaoyi.ttf"));
        } else if (fontType == 6) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_home_news.ttf"));
        } else if (fontType == 7) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "koudai_normal.ttf"));
        } else if (fontType == 8) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_mine.ttf"));
        } else if (fontType == 9) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_login.ttf"));
        } else if (fontType == 10) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_community.ttf"));
        } else if (fontType == 11) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_live.ttf"));
        } else if (fontType == 12) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_release.ttf"));
        } else if (fontType == 13) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "jiasheng.ttf"));
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_kline.ttf"));
        }
    }
}
