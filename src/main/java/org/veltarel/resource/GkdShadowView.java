/*
 * Draws a single rounded rectangle whose paint also casts a blurred shadow layer of the same
 * color. Each side that an attribute enables is inset by the shadow radius plus a 1dp offset, so
 * the blur has room inside the view bounds.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import org.ellalix.utils.DensityUtils;

import com.example.common.R;

public class GkdShadowView extends View {
    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private int shadowOffset;
    private float shadowRadius;
    private boolean leftShadow;
    private boolean topShadow;
    private boolean rightShadow;
    private boolean bottomShadow;

    public GkdShadowView(Context context) {
        this(context, null);
    }

    public GkdShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GkdShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GkdShadowView);
        // All attributes are optional: the color defaults to shadow_color, the radius to 10dp,
        // every side to enabled and the corner radius to 0, which gives square corners.
        int shadowColor = typedArray.getColor(R.styleable.GkdShadowView_shadowColor, getResources().getColor(R.color.shadow_color));
        shadowRadius = typedArray.
                getDimension(R.styleable.GkdShadowView_shadowRadius, DensityUtils.dipToPx(context,10.0F));
        leftShadow = typedArray.getBoolean(R.styleable.GkdShadowView_leftShadow, true);
        topShadow = typedArray.getBoolean(R.styleable.GkdShadowView_topShadow, true);
        rightShadow = typedArray.getBoolean(R.styleable.GkdShadowView_rightShadow, true);
        bottomShadow = typedArray.getBoolean(R.styleable.GkdShadowView_bottomShadow, true);
        cornerRadius=typedArray.getDimension(R.styleable.GkdShadowView_connerRadius,DensityUtils.dipToPx(context,0.0F));
        shadowPaint.setColor(shadowColor);
        // The blur radius is 60% of shadowRadius, with no x or y offset, so the shadow spreads
        // evenly around the shape; a shadowRadius of 20px gives a 12px blur.
        shadowPaint.setShadowLayer(shadowRadius*0.6f,0f,0f,shadowColor);
        // Below API 28 a hardware-accelerated canvas ignores the shadow layer on shapes, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        shadowOffset=DensityUtils.dpToPx(context,1.0F);
        typedArray.recycle();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: shadowRadius 20px, shadowOffset 2px, width 300 and all sides enabled give left
        // 22 and right 278, leaving a 22px margin for the 12px blur. A disabled side keeps its
        // edge at 0 or at the full size, so the shadow on that side is clipped at the view bound.
        float left = leftShadow ? 0 + shadowRadius + shadowOffset : 0;
        float top = topShadow ? 0+shadowRadius + shadowOffset : 0;
        float right = rightShadow ? getWidth() - shadowRadius - shadowOffset : getWidth();
        float bottom = bottomShadow ? getHeight() - shadowRadius - shadowOffset : getHeight();
        canvas.drawRoundRect(left,top,right,bottom,cornerRadius,cornerRadius,shadowPaint);

    }
}
