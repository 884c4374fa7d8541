/*
 * A NestedScrollView whose own size is kept between optional minimum and maximum widths and
 * heights; a limit of 0 means unset. The limits are read from styled attributes by the
 * two-argument constructor or set through the setters. onMeasure lets NestedScrollView measure the
 * child first. It then computes this view's height from the child's measured height through
 * measureHeight, and its width from the spec alone through measureWidth.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 带限制的ScrollView
 *
 */
public class LimitNestScrollView extends NestedScrollView {

    private int maxHeight;
    private int minHeight;
    private int maxWidth;
    private int minWidth;

    public LimitNestScrollView(Context context) {
        super(context);
    }

    public LimitNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray style = context.obtainStyledAttributes(attrs,
                R.styleable.LimitScrollView);
        maxHeight = (int) style
                .getDimension(R.styleable.LimitScrollView_maxHeight, 0);
        minHeight = (int) style
                .getDimension(R.styleable.LimitScrollView_minHeight, 0);
        maxWidth = (int) style
                .getDimension(R.styleable.LimitScrollView_maxWidth, 0);
        minWidth = (int) style
                .getDimension(R.styleable.LimitScrollView_minWidth, 0);
        style.recycle();
    }

    public LimitNestScrollView(Context context, AttributeSet attrs, int defStyle) {
        // This constructor reads no attributes, so all four limits start at 0.
        super(context, attrs, defStyle);
    }

    public int getLimitminWidth() {
        return minWidth;
    }

    /**
     * The setters only store the value; it applies on the next measure pass.
     */
    public void setLimitminWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getLimitmaxHeight() {
        return maxHeight;
    }

    public void setLimitmaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getLimitminHeight() {
        return minHeight;
    }

    public void setLimitminHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getLimitmaxWidth() {
        return maxWidth;
    }

    public void setLimitmaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeightSpec = heightMeasureSpec;
        int savedMaxHeight = maxHeight;
        int savedMaxWidth = maxWidth;
        // An unset max is replaced by the spec size for this measure only.
        if (maxHeight == 0) {
            // Restoring the saved values after measuring stops this substitution from capping a
            // later, larger spec at an earlier spec size.
            maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (maxWidth == 0) {
            maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        // A child is required: with none, getChildAt returns null and the next call throws.
        View childView = this.getChildAt(0);
        int measuredHeight = childView.getMeasuredHeight();
        measuredHeightSpec = measureHeight(heightMeasureSpec, measuredHeight);
        int measuredWidthSpec = measureWidth(widthMeasureSpec);
        setMeasuredDimension(measuredWidthSpec, measuredHeightSpec);
        maxHeight = savedMaxHeight;
        maxWidth = savedMaxWidth;
    }

    protected int measureHeight(int measureSpec, int measuredHeight) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no bound the child height is used, kept within maxHeight (if set) and
                // never below minHeight.
                int unboundedHeight = maxHeight > 0 ? Math.min(measuredHeight, maxHeight) : measuredHeight;
                // If maxHeight was unset, onMeasure has replaced it with the spec size, and when
                // that size is 0 the > 0 test skips the cap.
                measuredHeight = Math.max(unboundedHeight, this.minHeight);
                break;
            case MeasureSpec.AT_MOST:
                // 小于最小高度时取最小高度，否则不超过最大高度
                int limitedHeight = Math.min(measuredHeight, Math.min(maxHeight, specSize));
                measuredHeight = measuredHeight < minHeight ? minHeight : limitedHeight;
                break;
            case MeasureSpec.EXACTLY:
                // Returns the spec size.
                measuredHeight = specSize;
                break;
        }
        return measuredHeight;
    }

    protected int measureWidth(int measureSpec) {
        int specModeWidth = MeasureSpec.getMode(measureSpec);
        int specSizeWidth = MeasureSpec.getSize(measureSpec);
        int result;
        switch (specModeWidth) {
            case MeasureSpec.UNSPECIFIED:
                // Without a bound, the width is minWidth alone, or 0 if unset, whatever the
                // child's size.
                result = minWidth;
                break;
            case MeasureSpec.AT_MOST:
                // Here maxWidth is the spec size when unset, so a wrap_content width fills the
                // available space: with spec 400 and no limits the result is 400, and with
                // maxWidth 300 and minWidth 350 it is 350.
                int temp = Math.min(maxWidth, specSizeWidth);
                result = Math.max(minWidth, temp);
                break;
            case MeasureSpec.EXACTLY:
                result = specSizeWidth;
                break;
            default:
                result = specSizeWidth;
                break;
        }

        return result;

    }

    @Override
    public boolean isFocused() {
        // Always reports focus, whatever the actual focus state.
        return true;
    }
}
