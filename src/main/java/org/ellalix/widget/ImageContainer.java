/*
 * Sizes itself from its first child, which must be an ImageView, and stacks every other child over
 * that image's rectangle. onMeasure measures the visible children and records the image's measured
 * size in imageWidth and imageHeight, and onLayout uses those values, so layout depends on a prior
 * measure. Margins come from the MarginLayoutParams that this class generates for children.
 */
package org.ellalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageContainer extends ViewGroup {

    private int imageWidth;
    private int imageHeight;
    private ImageView imageView;

    public ImageContainer(Context context) {
        this(context, null);
    }

    public ImageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        // Needs at least one child, and it must be an ImageView; any other first child fails the
        // cast. Example: a 100x60 image with 8px margins on each side gives 116x76 unless a spec
        // is EXACTLY, in which case that spec's size is kept.
        imageView = (ImageView) getChildAt(0);
        imageWidth = imageView.getMeasuredWidth();
        imageHeight = imageView.getMeasuredHeight();
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();

        int imageVewWidth = imageWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        int imageVewHeight = imageHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

        setMeasuredDimension(widthModel == MeasureSpec.EXACTLY ? widthSize : imageVewWidth,
                heightModel == MeasureSpec.EXACTLY ? heightSize : imageVewHeight);
    }

    /**
     * LayoutParam为ViewGroup设置的layout_xx各种属性
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Every child gets MarginLayoutParams, which onMeasure and onLayout cast to when they read
        // the first child's margins.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int imageVewLeft;
        int imageVewRight;
        int imageVewTop;
        int imageVewBottom;

        View child0 = getChildAt(0);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child0.getLayoutParams();

        imageVewLeft = marginLayoutParams.leftMargin;
        imageVewTop = marginLayoutParams.topMargin;

        imageVewRight = imageVewLeft + imageWidth;
        imageVewBottom = imageVewTop + imageHeight;

        child0.layout(imageVewLeft, imageVewTop, imageVewRight, imageVewBottom);

        // Later children ignore their own measured size and margins and are laid out over the
        // image's exact bounds, so they act as overlays, each drawn above the ones before it.
        for (int i = 1; i < childCount; i++) {
            final View child = getChildAt(i);
            child.layout(imageVewLeft, imageVewTop, imageVewRight, imageVewBottom);
        }
    }
}
