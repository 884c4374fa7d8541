/*
 * A TextView that scales its text down in proportion when the text is wider than the view, never
 * going above the size it had at its first draw. setText marks the text as changed, and the next
 * draw with a positive width resets to that size, measures, and scales once.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.welnolin.middleware.R;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;

/**
 * 根据控件的宽度动态调整字体大小
 */
public class AutomaticScalingTextView extends TextView {
    /*是否改变了*/
    protected boolean textChanged;
    /* 原始大小*/
    private float originalTextSize;
    /*最小值*/
    private int minTextSize;

    private Typeface customTypeface;


// ............构造期............................................................................

    public AutomaticScalingTextView(Context context) {
        super(context);
    }

    /**
     * When as_font_name is given, loads that asset as the typeface. Also reads as_minSize (default
     * 4) through DensityUtils.dp2px as the pixel floor.
     */
    public AutomaticScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutomaticScaling);
        String fontName = array.getString(R.styleable.AutomaticScaling_as_font_name);
        if (!TextUtils.isEmpty(fontName)) {
            customTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(customTypeface);
        }
        float minTextSize = array.getFloat(R.styleable.AutomaticScaling_as_minSize, 4);
        this.minTextSize = DensityUtils.dp2px(context, minTextSize);

        array.recycle();
    }

    public void setCustomTypeFace(Typeface typeFace) {
        this.customTypeface = typeFace;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        textChanged = true;
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size at the first draw is captured once and is the base for every rescale, so a
        // later external setTextSize is replaced at the next rescale.
        if (originalTextSize == 0) originalTextSize = getTextSize();
        if (textChanged) {
            String str = getText().toString();
            this.scaleTextToWidth(str, getWidth());
        }
        super.onDraw(canvas);
    }

    /**
     * Resets to originalTextSize before measuring, so the ratio is always taken against the base
     * size. E.g. 200 px available and text 250 px wide at a 40 px base: scale 0.8 gives 32 px,
     * raised to minTextSize if lower. A scale of 1 or more keeps the base size.
     */
    private void scaleTextToWidth(String str, int newWidth) {
        if (newWidth > 0) {
            this.textChanged = false;
            LogUtils.verbose("TestSize", "====" + this.originalTextSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            float max = newWidth - getPaddingLeft() - getPaddingRight();
            float scale = max / getPaint().measureText(str);
            if (scale < 1) {
                float textSize = originalTextSize * scale;
                textSize = textSize < minTextSize ? minTextSize : textSize;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
