/*
 * A TextView that shows a number at a set count of decimals and can animate from the shown value
 * to a new one over 200 ms. setValue does one of three things: jumps straight to the value, starts
 * ValueAnimation, or stores the value as pending while a run is active. The animation's last frame
 * applies any pending value. currentValue, targetValue, pendingValue and animating are shared by
 * these paths, and optional refitting shrinks the text to a width before each display.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.util.AppUtils;

public class FloatTextView extends TextView {

    /**
     * The value an animation starts from. A value of 0 also makes setValue initialize it.
     */
    private double currentValue;
    private double displayValue = 0;
    private int decimals = 0;
    private String tag;
    private int minSize;
    private int maxSize;
    private boolean needRefit;
    private int availableWidth;
    private double pendingValue;
    private boolean hasPendingValue;
    private double targetValue;
    private Animation animation;
    private boolean animating;
    private boolean animate;


    public FloatTextView(Context c) {
        super(c);
        animation = new ValueAnimation();
    }

    public FloatTextView(Context c, AttributeSet attrs) {
        super(c, attrs);

        // Only this constructor sets the asset font.
        Typeface typeFace = Typeface.createFromAsset(c.getAssets(), "koudai_mid_black.ttf");
        setTypeface(typeFace);
        animation = new ValueAnimation();
    }

    /**
     * @param value   值
     * @param round   初始值是否取略小于该值的数
     * @param defDec  默认的小数点位数
     * @param animate 是否使用动画
     * @param tag     标记
     */
    public void setValue(String value, boolean round, int defDec, boolean animate, String tag) {
        // With defDec -1 the decimal count comes from the string: "12.345" gives 6 - 2 - 1 = 3. A
        // string with no dot, or a leading dot such as ".5", gives 0.
        double dValue = StringNumberUtil.parseDoubleClean(value);
        int decimals;
        if (defDec == -1) {
            if (value.indexOf(".") <= 0) {
                decimals = 0;
            } else {
                decimals = value.length() - value.indexOf(".") - 1;
            }
        } else {
            decimals = defDec;
        }
        this.decimals = decimals;
        // Only when currentValue is 0: with round set, the start is dValue times 0.999f, so the
        // first animation rises slightly into the value; 100 starts near 99.9.
        if (currentValue == 0) currentValue = round ? dValue * 0.999f : dValue;
        // A changed tag, including null versus non-null, cancels any running animation and shows
        // the value without animating.
        if (!TextUtils.equals(this.tag, tag)) {
            clearAnimation();
            animating = false;
            refitText(needRefit, AppUtils.formatNumber(dValue, this.decimals, false), availableWidth == 0 ? getWidth() : availableWidth);
            setText(AppUtils.formatNumber(dValue, decimals, false));
            currentValue = dValue;
            this.tag = tag;
            return;
        }
        if (!this.animating) {
            targetValue = dValue;
            if (animate) {
                animating = true;
                startAnimation(animation);
            } else {
                refitText(needRefit, AppUtils.formatNumber(dValue, this.decimals, false), availableWidth == 0 ? getWidth() : availableWidth);
                setText(AppUtils.formatNumber(dValue, this.decimals, false));
                currentValue = dValue;
            }
        } else {
            // While a run is active only the latest value is kept, and its animate flag decides
            // how that value is applied when the run ends.
            this.animate = animate;
            pendingValue = dValue;
            hasPendingValue = true;
        }
        this.tag = tag;
    }

    /**
     * 应用附加值
     */
    public void applyPendingValue() {
        // Applies the pending value, if one was set, including 0.
        if (hasPendingValue) {
            // The pending slot is cleared before animating or displaying, so one value is applied
            // only once.
            targetValue = pendingValue;
            pendingValue = 0;
            hasPendingValue = false;
            if (animate) {
                animating = true;
                startAnimation(animation);
            } else {
                refitText(needRefit, AppUtils.formatNumber(targetValue, this.decimals, false), availableWidth == 0 ? getWidth() : availableWidth);
                setText(AppUtils.formatNumber(targetValue, decimals, false));
                currentValue = targetValue;
            }
        }
    }

    private void refitText(boolean isRefit, String str, int width) {
        if (isRefit) {
            fitTextToWidth(str, width);
        }
    }


    /**
     * Measures with Typeface.DEFAULT, not the view's typeface, adding the width of one "Q" as
     * padding, plus 2 after the first pass. It steps down from maxSize one pixel at a time until
     * the text fits, clamping to minSize once below it. Both limits stay 0 unless the setters are
     * called.
     */
    private void fitTextToWidth(String str, int newWidth) {
        if (newWidth > 0) {
            Paint paint = new Paint();
            paint.setTextSize(maxSize);
            paint.setTypeface(Typeface.DEFAULT);
            int trySize = maxSize;
            float availableWidth = newWidth;
            float textWidth = paint.measureText(str) + paint.measureText("Q");
            while (textWidth > availableWidth) {
                if (trySize < minSize) {
                    trySize = minSize;
                    break;
                }
                trySize--;
                paint.setTextSize(trySize);
                textWidth = paint.measureText(str) + paint.measureText("Q") + 2;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    public int getMAX_SIZE() {
        return maxSize;
    }

    public void setMAX_SIZE(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMIN_SIZE() {
        return minSize;
    }

    public void setMIN_SIZE(int minSize) {
        this.minSize = minSize;
    }

    public class ValueAnimation extends Animation {


        public ValueAnimation() {
            super();
            setDuration(200);
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Interpolates linearly by the eased time; from 10 to 20 at time 0.5 it shows 15. On
            // the final frame currentValue takes the target and animating clears. Any pending
            // value is then applied, which can start a new run.
            displayValue = currentValue + interpolatedTime * (targetValue - currentValue);
            refitText(needRefit, AppUtils.formatNumber(displayValue, decimals, false), availableWidth == 0 ? getWidth() : availableWidth);
            setText(AppUtils.formatNumber(displayValue, decimals, false));
            if (interpolatedTime == 1.0f && animating) {
                currentValue = targetValue;
                animating = false;
                applyPendingValue();
            }
        }
    }

    /**
     * Refitting runs only when this is true; it defaults to false.
     */
    public void setIsNeedRefit(boolean isRefit) {
        this.needRefit = isRefit;
    }

    /**
     * A value of 0 makes refitting fall back to the view's current getWidth().
     */
    public void setAvaiableWidth(int avaiableWidth) {
        this.availableWidth = avaiableWidth;
    }
}
