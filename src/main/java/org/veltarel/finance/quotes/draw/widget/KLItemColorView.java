/*
 * A small rounded square filled with a KLColorModule's color. setColorModule sizes it to 14 dp
 * when the module is checked and 12 dp otherwise, resizes the drawing rect to match, and asks for
 * layout and redraw. onMeasure forces that square size, and onDraw draws nothing until a module
 * has been set.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLColorModule;

public class KLItemColorView extends View {

    private String dayColor = "";
    private String nightColor = "";

    private Paint paint;
    private int currentSize;

    private Context context;

    private int smallSize;
    private int largeSize;
    private int cornerRadius;

    private KLColorModule module;

    private RectF rect = new RectF();

    /**
     * This constructor does not read the dayColor and nightColor attributes; only the
     * three-argument one does.
     */
    public KLItemColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KLItemColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KLItemColorView, defStyleAttr, 0);
        dayColor = ta.getString(R.styleable.KLItemColorView_dayColor);
        nightColor = ta.getString(R.styleable.KLItemColorView_nightColor);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initPaint();
        cornerRadius = AppUtils.dpToPx(this.context, 2);
        smallSize = AppUtils.dpToPx(this.context, 12);
        largeSize = AppUtils.dpToPx(this.context, 14);
        // Starting at the small size means a view measured before setColorModule is a 12 dp
        // square.
        currentSize = smallSize;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always currentSize by
        // currentSize.
        setMeasuredDimension(currentSize, currentSize);
    }

    public void setColorModule(KLColorModule module) {
        this.module = module;
        if (this.module.checked) {
            currentSize = largeSize;
        } else {
            currentSize = smallSize;
        }
        // The rect is rebuilt from currentSize on each call, so switching between checked and
        // unchecked also changes the painted area.
        rect.top = 0;
        rect.left = 0;
        rect.right = currentSize;
        rect.bottom = currentSize;
        // module.color must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        paint.setColor(Color.parseColor(module.color));
        // requestLayout is needed because the size may have moved between 12 and 14 dp; invalidate
        // alone would repaint at the old measured size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the draw until setColorModule has supplied a paint color and rect.
        if (module == null) return;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
