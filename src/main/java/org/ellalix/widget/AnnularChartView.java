/*
 * Draws a percentage ring: a full-size wedge for the share, a smaller wedge for the rest, a center
 * disc, and two thin bars marking the share's edges, all in skin-resolved colors. Attributes are
 * read once in the constructor, and setPercent converts a 0–100 value to degrees and redraws.
 * Nothing beyond the superclass is drawn before the first setPercent call.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DensityUtils;

public class AnnularChartView extends View {
    private int percentColor; //百分比颜色
    private int normalColor; //普通颜色
    private int innerColor; //最内层圆颜色

    private Paint paint;
    /**
     * Sweep in degrees; -1 marks "not set yet" and makes draw stop right after the superclass.
     */
    private float percentAngle = -1f;
    private int normalCircleRadius; //普通圆半径
    private int innerCircleRadius; //最内层圆半径
    private int annularInterval; //圆环之间间隔

    public AnnularChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnnularChartView);
        normalCircleRadius = (int) typedArray.getDimension(R.styleable.AnnularChartView_normalCircleRadius, DensityUtils.dip2px(context, 9));
        innerCircleRadius = (int) typedArray.getDimension(R.styleable.AnnularChartView_innerCircleRadius, DensityUtils.dip2px(context, 4));
        annularInterval = (int) typedArray.getDimension(R.styleable.AnnularChartView_annularInterval, DensityUtils.dip2px(context, 1));

        percentColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.AnnularChartView_percentCircleColor, R.color.public_red_color));
        normalColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.AnnularChartView_normalCircleColor, R.color.public_green_color));
        innerColor = SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.AnnularChartView_innerCircleColor, R.color.sk_card_color));
        typedArray.recycle();
    }

    public void setPercent(double percent) {
        // Example: 25 gives 360 * 25 / 100 = 90 degrees, a quarter turn clockwise from 12 o'clock.
        percentAngle = (float) (360 * percent / 100);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (percentAngle == -1) return;

        paint.setColor(percentColor);
        RectF oval = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawArc(oval, -90, percentAngle, true, paint);

        float leftAngle = 360 - percentAngle;
        // The inset comes from the width and is applied to both axes, so the rest wedge has radius
        // normalCircleRadius; e.g. width 40 and radius 9 give the oval (11,11)-(29,29), round only
        // for a square view.
        int innerRadius = getWidth() / 2 - normalCircleRadius;
        paint.setColor(normalColor);
        oval = new RectF(innerRadius, innerRadius, getWidth() - innerRadius, getHeight() - innerRadius);
        // A negative sweep runs counterclockwise from 12 o'clock, so with 90 degrees used the
        // remaining 270 fill the way back to 3 o'clock.
        canvas.drawArc(oval, -90, -leftAngle, true, paint);

        paint.setColor(innerColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerCircleRadius, paint);

        // The separators reuse the center color over both boundary rays, from the top edge to the
        // center; integer halving makes an odd interval narrower, e.g. 3 gives width 2.
        int rectHalfWidth = annularInterval / 2;
        canvas.drawRect(getWidth() / 2f - rectHalfWidth, 0, getWidth() / 2f + rectHalfWidth, getHeight() / 2f, paint);
        canvas.save();
        canvas.rotate(percentAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawRect(getWidth() / 2f - rectHalfWidth, 0, getWidth() / 2f + rectHalfWidth, getHeight() / 2f, paint);
        canvas.restore();
    }
}
