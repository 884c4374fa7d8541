/*
 * Draws a rounded background over the whole view and a smaller rounded indicator that slides
 * between tab items. setInitItem puts the indicator on an item with no animation. moveToItem
 * records where the indicator is drawn now and starts a linear animator, whose progress, from 0 to
 * 1, blends centre and width from that start toward the target item. The item's centerX and width
 * are read in onDraw, so the indicator lands correctly only after the owning tab view has laid the
 * items out. The bounds rectangle is created in onSizeChanged.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import android.animation.ValueAnimator;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import cn.feng.skin.manager.loader.SkinManager;

public class AnalyseTabItemBg extends View {

    private int backgroundColor, indicatorColor;
    private int cornerRadius;
    private Paint paint;
    private int viewWidth, viewHeight;
    private RectF bounds;
    private Context context;

    private AnalyseTimeTabView.TabItem initItem;
    private AnalyseTimeTabView.TabItem targetItem;

    private ValueAnimator animator;
    /**
     * Duration of one slide in milliseconds, as ValueAnimator.setDuration expects.
     */
    private long animDuration = 200;
    /**
     * Fraction of the current slide that is done, from 0 to 1; at 1 the indicator sits fully on
     * targetItem.
     */
    private float progress;
    /**
     * Centre and width in pixels where the current slide began; both start at 0 until the first
     * moveToItem.
     */
    private float startCenterX, startWidth;

    /**
     * Reused on every draw rather than allocated inside onDraw.
     */
    RectF indicatorRect;

    private int indicatorRadius;
    private int indicatorPadding;

    public AnalyseTabItemBg(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    public AnalyseTabItemBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnalyseTabItemBg(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        initValues();
        initAnimator();
    }


    private void initValues() {
        indicatorRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both colours are read once, at construction.
        backgroundColor = SkinManager.getInstance().getColor(R.color.sk_card_infor);
        indicatorColor = SkinManager.getInstance().getColor(R.color.public_white_color);
        cornerRadius = AppUtils.dpToPx(context, 4);
        indicatorRadius = AppUtils.dpToPx(context, 3);
        indicatorPadding = AppUtils.dpToPx(context, 2);
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame stores the new fraction and asks for a redraw, so onDraw
                // alone turns progress into geometry.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * 初始状态设置的包裹item的矩形<br>
     * 后面每次移动矩形都从上一次停留的item移动到目标点
     */
    public void setInitItem(AnalyseTimeTabView.TabItem initItem) {
        this.initItem = initItem;
        // With progress at 1, onDraw gives the target's rectangle, read when drawn (the items are
        // sized later), so the indicator sits still on this item.
        this.targetItem = initItem;
        progress = 1;
        invalidate();
    }

    public void moveToItem(AnalyseTimeTabView.TabItem targetItem) {
        // The slide starts from where the indicator is drawn now, even if a previous slide is
        // still running.
        if (this.targetItem != null) {
            // Takes the drawn position as the new start: sliding from centre 50 to 150 and
            // interrupted at progress 0.5, the next slide starts from 100. After setInitItem,
            // progress is 1, so the start becomes the initial item's values.
            startCenterX = startCenterX + (this.targetItem.centerX - startCenterX) * progress;
            startWidth = startWidth + (this.targetItem.width - startWidth) * progress;
        }
        this.targetItem = targetItem;
        // Reset before starting so the first frame is drawn at the start position, not at the old
        // target.
        progress = 0;
        animator.start();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;

        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        //画指示器
        paint.setColor(indicatorColor);
        // Until setInitItem has run, only the background is drawn.
        if (targetItem == null || initItem == null) {
            return;
        }
        float centerX = startCenterX + (targetItem.centerX - startCenterX) * progress;
        float indicatorWidth = startWidth + (targetItem.width - startWidth) * progress;
        // Insets the rectangle by the padding on every side: with centre 100, width 60 and 4 px
        // padding, it spans x 74 to 126 and y 4 to the view height minus 4.
        indicatorRect.set(centerX - indicatorWidth / 2 + indicatorPadding, indicatorPadding, centerX + indicatorWidth / 2 - indicatorPadding, viewHeight - indicatorPadding);
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, paint);

    }
}
