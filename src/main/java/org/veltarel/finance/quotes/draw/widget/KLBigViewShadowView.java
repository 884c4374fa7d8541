/*
 * Draws one filled circle of radius 50dp centred in the view, with a 10dp blur shadow offset 2 px
 * right and down. The fill color is picked from the skin manager's night mode once at
 * construction. The shadow color is re-checked at construction and on every attach to a window,
 * and only a changed color resets the shadow layer and redraws.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.quotes.R;

public class KLBigViewShadowView extends View {
    private Paint paint;
    private float shadowRadius, circleRadius;
    private int shadowColor;
    private int width;
    private int height;

    public KLBigViewShadowView(Context context) {
        this(context, null);
    }

    public KLBigViewShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLBigViewShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Paint shadow layers on shapes are not rendered by hardware acceleration on older Android
        // versions, so the view draws into a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        shadowRadius = DensityUtils.dpToPx(context, 10.0F);
        circleRadius = DensityUtils.dpToPx(context, 50.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            paint.setColor(getResources().getColor(R.color.black));
        } else {
            paint.setColor(getResources().getColor(R.color.public_white_color));
        }
        updateShadow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(width / 2, height / 2, circleRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used regardless of mode, so under wrap_content the view takes all the
        // room its parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateShadow();
    }

    private void updateShadow() {
        int color;
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            color = Color.parseColor("#cc000000");
        } else {
            color = getResources().getColor(R.color.quote_label_shadow_bg);
        }
        // shadowColor starts at 0, so the first call with a non-zero color applies the shadow;
        // later calls do nothing unless night mode changed the color.
        if (paint != null && shadowColor != color) {
            shadowColor = color;
            paint.setShadowLayer(shadowRadius, 2, 2, shadowColor);
            this.invalidate();
        }
    }
}
