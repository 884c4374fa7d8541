/*
 * Clips its children to a rounded rectangle inset by the padding, with each corner radius given
 * separately in XML or all at once through setRadius. onSizeChanged records the size in bounds and
 * rebuilds clipPath, and invalidate rebuilds it again so new radii take effect. dispatchDraw draws
 * the children into an offscreen layer, then blends a white mask that removes the pixels outside
 * clipPath before the layer is composited.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welnolin.middleware.R;

public class RCFrameLayout extends FrameLayout {

    private final RectF bounds;
    /**
     * Eight radii as x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public float[] corners = new float[8];

    private boolean clipEnabled = false;

    public Paint maskPaint;
    public Region clipRegion;
    public Path clipPath;


    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RCFrameLayout, defStyleAttr, 0);
        int rcTopLeft = array.getDimensionPixelSize(R.styleable.RCFrameLayout_rc_top_left, 0);
        int rcTopRight = array.getDimensionPixelSize(R.styleable.RCFrameLayout_rc_top_right, 0);
        int rcBottomRight = array.getDimensionPixelSize(R.styleable.RCFrameLayout_rc_bottom_right, 0);
        int rcBottomLeft = array.getDimensionPixelSize(R.styleable.RCFrameLayout_rc_bottom_left, 0);
        array.recycle();

        // Each corner gets the same x and y radius, so every corner is a circular arc.
        corners[0] = corners[1] = rcTopLeft;
        corners[2] = corners[3] = rcTopRight;
        corners[4] = corners[5] = rcBottomRight;
        corners[6] = corners[7] = rcBottomLeft;

        clipPath = new Path();
        bounds = new RectF();
        clipRegion = new Region();
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        updateClipPath();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the mask's Porter-Duff blending to the children's pixels, leaving
        // what is already on the canvas underneath intact; restore composites the result.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawMask(canvas);
        canvas.restore();
    }

    private void drawMask(Canvas canvas) {
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        // Up to API 27 the path itself is drawn with DST_IN, keeping pixels only where it covers.
        // Later versions build the full rect minus clipPath and draw that with DST_OUT, erasing
        // those pixels. Either way only the inside survives.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, maskPaint);
        } else {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path clipPath = new Path();
            clipPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            clipPath.op(this.clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, maskPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void invalidate() {
        updateClipPath();
        super.invalidate();
    }


    /**
     * bounds is empty until onSizeChanged runs, so earlier calls build an empty path. At 200x100
     * with padding 10 all round, the rect is 10,10 to 190,90, and clipRegion becomes the path
     * limited to that rect.
     */
    private void updateClipPath() {
        int width = (int) bounds.width();
        int height = (int) bounds.height();

        RectF rect = new RectF();
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = width - getPaddingRight();
        rect.bottom = height - getPaddingBottom();

        clipPath.reset();
        clipPath.addRoundRect(rect, corners, Path.Direction.CW);
        Region r = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, r);

    }

    /**
     * Overwrites all eight radii with one value; the invalidate override rebuilds clipPath before
     * the redraw.
     */
    public void setRadius(int radius) {

        for (int k = 0; k < corners.length; k++) {
            corners[k] = radius;
        }
        this.invalidate();
    }

}
