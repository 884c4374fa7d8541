/*
 * A TextView that, on the first draw after its text changes, shrinks the text size pixel by pixel
 * to fit the view's laid-out width, then notifies an optional listener. setText only raises
 * textChanged, and onDraw does the sizing when supportAutoSize is on, so sizing uses getWidth()
 * rather than a preset width.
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

public class AutoTextView extends TextView {

    public static interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private Typeface customTypeface;
    private int minTextSize;
    private int maxTextSize;
    private OnSizeChangedListener sizeChangedListener;
    private boolean supportAutoSize = true;
    /**
     * Set by setText and cleared only after a resize with positive width, so a draw at width 0
     * leaves it set and sizing is retried on the next draw.
     */
    protected boolean textChanged;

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

    public AutoTextView(Context context) {
        this(context, null);
    }

    /**
     * Reads tr_maxSize and tr_minSize (defaults 16 and 6) through DensityUtils.dp2px, and
     * tr_supportAutoSize (default true). The one-argument constructor arrives here with null attrs
     * and so gets these defaults.
     */
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomView);

        float maxSize = array.getFloat(R.styleable.CustomView_tr_maxSize, 16);
        float minSize = array.getFloat(R.styleable.CustomView_tr_minSize, 6);

        supportAutoSize = array.getBoolean(R.styleable.CustomView_tr_supportAutoSize, true);
        maxTextSize = DensityUtils.dp2px(context, maxSize);
        minTextSize = DensityUtils.dp2px(context, minSize);
        array.recycle();
    }

    public void setCustomTypeFace(Typeface typeFace) {
        this.customTypeface = typeFace;
    }

    public void setOnChangeSizedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    /**
     * Measures at maxTextSize with 3 added. While the text is wider than the width minus padding,
     * it drops one pixel per pass and measures with 2 added, clamping to minTextSize once below
     * it. The listener fires after every completed resize, even when the size did not change.
     */
    private void autoSizeText(String str, int width) {
        if (width > 0) {
            Paint paint = new Paint();
            if (null != customTypeface) paint.setTypeface(customTypeface);

            paint.setTextSize(maxTextSize);
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            float trySize = maxTextSize;
            float textWidth = paint.measureText(str) + 3;
            while (textWidth > availableWidth) {
                if (trySize < minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                trySize--;
                paint.setTextSize(trySize);
                textWidth = paint.measureText(str) + 2;
            }
            textChanged = false;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            if (null != sizeChangedListener) sizeChangedListener.onSizeChanged();
        }
    }

    /**
     * Uses a fresh Paint at maxTextSize with the custom typeface, so the result does not depend on
     * the size the view currently shows.
     */
    public float measureTextWidth(String text) {
        Paint paint = new Paint();
        if (null != customTypeface) paint.setTypeface(customTypeface);

        paint.setTextSize(maxTextSize);
        return paint.measureText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        textChanged = true;
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With supportAutoSize false, textChanged is never cleared and the text keeps the size it
        // was set to.
        if (textChanged && supportAutoSize) {
            String str = getText().toString();
            autoSizeText(str, getWidth());
        }
        super.onDraw(canvas);
    }

    /**
     * Uses the view's own paint, so the result reflects the size and typeface in effect now.
     */
    public float getRealWidth() {
        String text = getText().toString();
        return getPaint().measureText(text);
    }
}
