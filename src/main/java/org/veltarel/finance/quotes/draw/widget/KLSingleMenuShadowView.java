/*
 * Draws a rounded panel with a soft drop shadow, filled white by day or with the night shadow
 * color. The fill color is set once at construction. The shadow color is read from the skin
 * manager at construction and again on each attach to a window. Size is taken straight from the
 * measure specs, and onDraw insets the rounded rectangle by the shadow radius so the blur has room
 * inside the view bounds.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.quotes.R;

public class KLSingleMenuShadowView extends View {

    private RectF shadowRect;

    private Paint shadowPaint;

    private float shadowRadius;

    private float cornerRadius;

    private int viewWidth;

    private int viewHeight;

    /**
     * Last color passed to setShadowLayer. It starts at 0, so the first updateShadowColor call
     * applies a shadow unless the resolved color itself is 0.
     */
    private int shadowColor;

    public KLSingleMenuShadowView(Context context) {
        this(context, null);
    }

    public KLSingleMenuShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLSingleMenuShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // With hardware acceleration, setShadowLayer on shapes other than text has no effect
        // before API 28, so the view renders into a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // A 10 dp blur radius and a 50 dp corner radius, converted to pixels once.
        this.shadowRadius = DensityUtils.dip2px(context, 10.0f);
        this.cornerRadius = DensityUtils.dip2px(context, 50.0f);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill color is chosen only here from isNightMode(). Later calls to updateShadowColor change
        // only the shadow, never the fill.
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            shadowPaint.setColor(getResources().getColor(R.color.quote_label_shadow_bg_night));
        } else {
            shadowPaint.setColor(getResources().getColor(R.color.public_white_color));
        }
        updateShadowColor();
        shadowRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // inset by the shadow radius, with extra room at the bottom for the shadow offset
        shadowRect.set((int) shadowRadius, (int) shadowRadius, (int) (viewWidth - shadowRadius),
                (int) (viewHeight - shadowRadius * 10 / 6));
        // Example: with shadowRadius 30 px in a 600 x 200 view, the rect is 30, 30, 570, 150,
        // since 30 * 10 / 6 = 50.
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the mode, so under wrap_content the view takes the full
        // size the parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reads the shadow color on each attach, so the shadow follows a change in isNightMode() made
        // while the view was detached.
        updateShadowColor();
    }

    private void updateShadowColor() {
        int colorShadow;
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            colorShadow = getResources().getColor(R.color.quote_label_shadow_bg_night);
        } else {
            colorShadow = getResources().getColor(R.color.quote_label_shadow_bg);
        }

        // The color comparison skips re-applying the layer and redrawing when the mode has not
        // changed. The shadow is offset 2 px right and 2 px down.
        if (shadowPaint != null && shadowColor != colorShadow) {
            shadowColor = colorShadow;
            shadowPaint.setShadowLayer(shadowRadius, 2, 2, colorShadow);
            invalidate();
        }
    }
}
