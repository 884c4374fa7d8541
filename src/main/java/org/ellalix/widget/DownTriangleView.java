/*
 * Draws a filled triangle that points down and spans the whole view: its base is the top edge and
 * its tip is the bottom center. The fill color comes from the triangle_bg attribute and is
 * resolved once through SkinManager in the constructor.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

public class DownTriangleView extends View {

    private Path trianglePath = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // When the attribute is missing, the default color resource is used; the color is looked
        // up only here, at construction.
        int resID = a.getResourceId(R.styleable.TriangleView_triangle_bg, R.color.sk_bg_color_pop_90);
        paint.setColor(SkinManager.getInstance().getColor(resID));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The path is rebuilt from the current size on every draw, so the triangle follows
        // resizes.
        trianglePath.reset();
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(width / 2, height);
        trianglePath.lineTo(width, 0);
        trianglePath.close();

        canvas.drawPath(trianglePath, paint);
    }
}
