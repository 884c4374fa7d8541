/*
 * Draws a filled triangle pointing up from the bottom centre of the view and rotates it about that
 * point by angle degrees. onSizeChanged stores the size, setAngle stores the angle and
 * invalidates, and onDraw rebuilds pointerPath on every pass. The base width comes from 29 dp
 * halved once in init, and the colour is read from the skin once, at construction.
 */
package org.veltarel.finance.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.util.AppUtils;

public class RotationPointer extends View {
    private Context context;
    private Paint paint;
    private int halfPointerWidth;
    private int viewWidth;
    private int viewHeight;
    private Path pointerPath;
    private long animDuration = 250;
    ObjectAnimator rotateAnimator = null;
    private float angle;

    public RotationPointer(Context context) {
        super(context);
        this.context = context.getApplicationContext();
        init();
    }

    public RotationPointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        init();
    }

    public RotationPointer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        init();
    }

    private void init(){
        // Integer division: if dpToPx returns 87, the half width is 43.
        halfPointerWidth = AppUtils.dpToPx(context, 29) / 2;
        initPaint();
    }

    private void initPaint(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SkinManager.getInstance().getColor(R.color.sk_analyse_pointer_bg));

        pointerPath = new Path();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas.rotate takes degrees, clockwise for positive values, around the base centre, so
        // that point stays fixed. In a 200x100 view the base runs from 57 to 143 at y = 100, the
        // apex sits at (100, 0), and 90 degrees turns the apex to the right.
        canvas.rotate(angle, viewWidth/2, viewHeight);
        pointerPath.reset();
        pointerPath.moveTo(viewWidth/2 - halfPointerWidth, viewHeight);
        pointerPath.lineTo(viewWidth/2, 0);
        pointerPath.lineTo(viewWidth/2 + halfPointerWidth, viewHeight);

        canvas.drawPath(pointerPath, paint);
    }

    /**
     * The pointer jumps straight to the new angle with one redraw.
     */
    public void setAngle(float angle){
        this.angle = angle;
        invalidate();
    }
}
