/*
 * A TextView that shrinks its text size one pixel at a time until the text fits a caller-given
 * width. Sizing happens only inside setText, and only after setMax has set a nonzero width. The
 * size limits come from styled attributes or the MAX/MIN setters.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.welnolin.middleware.R;

import org.ellalix.utils.DensityUtils;

public class AutoMaxTextView extends TextView {

    private boolean needsResize;
    private int minTextSize;
    private int maxTextSize;
    private Typeface customTypeface;
    private int maxWidth;

    public int getMAX_SIZE() {
        return maxTextSize;
    }

    public void setMAX_SIZE(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public int getMIN_SIZE() {
        return minTextSize;
    }

    public void setMIN_SIZE(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public AutoMaxTextView(Context context) {
        super(context);
    }

    /**
     * Reads tr_maxSize and tr_minSize as floats (defaults 16 and 6), passes each through
     * DensityUtils.dp2px and keeps the results as pixel sizes. The one-argument constructor skips
     * this, leaving both limits at 0.
     */
    public AutoMaxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomView);

        float maxSize = array.getFloat(R.styleable.CustomView_tr_maxSize, 16);
        float minSize = array.getFloat(R.styleable.CustomView_tr_minSize, 6);

        maxTextSize = DensityUtils.dp2px(context, maxSize);
        minTextSize = DensityUtils.dp2px(context, minSize);
        array.recycle();
    }

    public void setCustomTypeFace(Typeface typeFace) {
        this.customTypeface = typeFace;
    }

    /**
     * Starts at maxTextSize and steps down one pixel per pass while the text is wider than width
     * minus horizontal padding; after the first measurement, 2 is added as margin. Below
     * minTextSize the size is clamped to it. E.g. width 300 with 16 px padding on each side leaves
     * 268 px. A width of 0 or less changes nothing.
     */
    private void autoSizeText(String str, int width) {
        if (width > 0) {
            Paint paint = new Paint();
            if (null != customTypeface) paint.setTypeface(customTypeface);

            paint.setTextSize(maxTextSize);
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            int trySize = maxTextSize;
            float textWidth = paint.measureText(str);
            while (textWidth > availableWidth) {
                if (trySize < minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                trySize--;
                paint.setTextSize(trySize);
                textWidth = paint.measureText(str) + 2;
            }
            needsResize = false;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    CharSequence originalText;

    @Override
    public void setText(CharSequence text, BufferType type) {
        needsResize = true;
        originalText = text;
        // A maxWidth of 0, the default, skips sizing, and null text goes to super unsized.
        if (maxWidth != 0 && text != null) {
            autoSizeText(text.toString(), maxWidth);
        }
        super.setText(text, type);
    }


    /**
     * Only later setText calls use this width; setting it does not resize the current text.
     */
    public void setMax(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMax() {
        return maxWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
