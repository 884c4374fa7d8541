/*
 * Draws a horizontal two-colour strength bar. A red left part and a green right part meet at a
 * slanted gap placed at ratio across the width, and the up and down percentages are printed over
 * each end. onMeasure stores the view's width and height and makes the bar as tall as the view;
 * onDraw does nothing until both are non-zero. Until setRatio is called with a true second
 * argument, the view shows gray bars and "--" labels. After that it draws a solid bar when ratio
 * is exactly 0 or 1, and the split bar otherwise. The Paint, Rect, RectF and Path objects are
 * created once in init and reused by every draw, so text sizes and typefaces set in one draw
 * method carry over into the next.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;
import cn.feng.skin.manager.loader.SkinManager;

public class GainVolBigPercentView extends View {
    /**
     * Horizontal half-offset of each slanted end. The top and bottom corners of a slanted end sit
     * this far on either side of its end point, which gives the slant.
     */
    private float arrowWidth;
    private float barHeight;
    private Paint downPercentPaint;
    private String downVolLabel;
    private int downTextColor;
    private int greenColor;
    private int height;
    private float inferiorTextSize;
    private float middleTextSize;
    private Paint redPaint;
    /**
     * Horizontal inset of the bars. init sets it to 0 dp, and setPadding can change it.
     */
    private float padding;
    private Rect rect;
    private int redColor;
    private RectF rectF;
    private String upLabelText;
    private boolean drawText;
    private Paint greenPaint;
    private String upPercentText;
    private Paint upPercentPaint;
    private Paint downTextPaint;
    private String downLablText;
    /**
     * Inset of the percent texts from the left and right view edges.
     */
    private float textMargin;
    /**
     * Fraction given to the red left side. A value of exactly 0 or 1 selects the solid-bar cases
     * in onDraw, and drawBars clamps the split position to the view.
     */
    private float ratio = 0.5f;
    private Path trianglePath;
    /**
     * Each side stops this far from the split centre, so the gap between the two slanted ends is
     * twice this value.
     */
    private float triangleGap;
    private int width;
    private Paint grayPaint;
    private String downPercentText;
    private Typeface numberTypeface;
    private Context context;
    private Typeface defaultTypeface;
    private float smallGap;
    private Paint upTextPaint;
    private String upVolLabel;
    private boolean showPlaceholder; // 默认没有值时显示占位
    private boolean roundRect;
    private String volType;
    private boolean showUpLabel;
    private boolean showDownLabel;
    private int upTextColor;
    private String percentSuffix;
    private String downPercentSuffix;
    /**
     * Limits how close the split centre may come to either view edge. init sets it to 0 dp.
     */
    private float edgeMargin;

    public GainVolBigPercentView(Context context) {
        this(context, null);
    }

    public GainVolBigPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GainVolBigPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.upVolLabel = "多头力量 ";
        this.downVolLabel = "空头力量 ";
        this.upLabelText =  "多头力量 ";
        this.downLablText =  "空头力量 ";
        this.percentSuffix = "%";
        this.downPercentSuffix = "%";
        this.drawText = true;
        this.showPlaceholder = true;
        this.roundRect = true;
        volType = "";
        showUpLabel = false;
        showDownLabel = false;
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolPercentView);
        typedArray.recycle();
        this.init(context);
    }


    /**
     * drawBarRect reads this flag on every draw, but nothing here requests a redraw, so the change
     * shows on the next draw.
     */
    public void setRoundRect(boolean roundRect) {
        this.roundRect = roundRect;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    /**
     * Changes only the stored inset; no redraw or relayout is requested.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Converts the dp constants to pixels, resolves the colours once and creates every paint and
     * shape object the draw methods reuse.
     */
    private void init(Context context) {
        this.inferiorTextSize = context.getResources().getDimension(R.dimen.public_sub_inferior_text);
        this.middleTextSize = context.getResources().getDimension(R.dimen.public_sub_middle_text);
        this.textMargin = DensityUtils.dpToPx(context, 12.0f);
        this.padding = DensityUtils.dpToPx(context, 0.0f);
        this.arrowWidth = DensityUtils.dpToPx(context, 3.0f);
        this.triangleGap = DensityUtils.dpToPx(context, 1.5f);
        this.smallGap = DensityUtils.dpToPx(context, 2.0f);
        this.rect = new Rect();
        this.rectF = new RectF();
        this.trianglePath = new Path();
        this.upTextColor = SkinManager.getInstance().getColor(R.color.public_white_color);
        this.downTextColor = SkinManager.getInstance().getColor(R.color.public_white_color);
        this.redColor = this.getResources().getColor(R.color.quote_red_text_color);
        this.greenColor = this.getResources().getColor(R.color.quote_green_text_color);
        this.upTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.upTextPaint.setTextSize(inferiorTextSize);
        this.upTextPaint.setTextAlign(Paint.Align.LEFT);
        this.upTextPaint.setColor(this.upTextColor);
        this.upTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.downTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.downTextPaint.setTextSize(inferiorTextSize);
        this.downTextPaint.setTextAlign(Paint.Align.LEFT);
        this.downTextPaint.setColor(this.downTextColor);
        this.downTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.upPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.downPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.upPercentPaint.setColor(this.upTextColor);
        this.downPercentPaint.setColor(this.downTextColor);
        // Digit typeface loaded from the app's assets. drawUpPercent and drawDownPercent switch
        // the percent paints to it.
        numberTypeface = Typeface.createFromAsset(getContext().getAssets(), "koudai_mid_black.ttf");
        defaultTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        // The placeholder gray is chosen from the skin's night mode as it stands at construction
        // time.
        if (SkinManager.getInstance().isNightMode()) {
            this.grayPaint.setColor(Color.parseColor("#7C838A"));
        } else {
            this.grayPaint.setColor(Color.parseColor("#ACB4BC"));
        }
        this.edgeMargin = AppUtils.dpToPx(this.context, 0.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before the first measure pass, while both sizes are still 0.
        if (this.height != 0 && this.width != 0) {
            // showPlaceholder starts true and only setRatio clears it, so the gray bar stays until
            // data arrives.
            if (this.showPlaceholder) {
                this.drawBars(canvas, this.grayPaint, this.grayPaint);
                if (this.drawText) {
                    // The placeholder text is centred in the bar, as the percentages are.
                    float baseline = getTextCenterOffset(this.upTextPaint) + this.barHeight / 2.0F;
                    // The left text grows rightward from the left inset and the right text grows
                    // leftward from the right inset, so the two labels hug opposite ends.
                    this.upTextPaint.setTextAlign(Paint.Align.LEFT);
                    this.downTextPaint.setTextAlign(Paint.Align.RIGHT);
                    if (TextUtils.equals(this.volType, "1")) {
                        canvas.drawText(this.upVolLabel + " -- (0)", this.padding, baseline, this.upTextPaint);
                        canvas.drawText(this.downVolLabel + " -- (0)",  (float) this.width - this.padding, baseline, this.downTextPaint);
                    } else {
                        canvas.drawText(this.upVolLabel + " --", this.padding, baseline, this.upTextPaint);
                        canvas.drawText(this.downVolLabel + " --", (float) this.width - this.padding, baseline, this.downTextPaint);
                    }
                }
            } else {
                // These are exact float comparisons. Only a ratio of exactly 0 or exactly 1 draws
                // one solid bar from inset to inset with no split; ratio 0 makes it all green.
                if (this.ratio == 0.0F) {
                    this.setGradientColor(false);
                    this.drawBarRect(canvas, this.rect, this.rectF, this.greenPaint, this.barHeight, this.padding, (float)this.height - this.barHeight, (float)this.width - this.padding, (float)this.height);
                } else if (this.ratio == 1.0F) {
                    this.setGradientColor(true);
                    this.drawBarRect(canvas, this.rect, this.rectF, this.redPaint, this.barHeight, this.padding, (float)this.height - this.barHeight, (float)this.width - this.padding, (float)this.height);
                } else {
                    // Each setGradientColor call sets only one paint, so both calls are needed
                    // before a split bar is drawn.
                    this.setGradientColor(true);
                    this.setGradientColor(false);
                    this.drawBars(canvas, this.redPaint, this.greenPaint);
                }

                if (this.drawText) {
                    this.drawUpPercent(canvas);
                    this.drawDownPercent(canvas);
                }
            }

        }
    }

    /**
     * Draws left-aligned from textMargin: an optional label, then the number, then the suffix just
     * after the measured number width. The local named height holds the label's width, or 0 when
     * the label is hidden. Example: textMargin 36 px, no label and a number 40 px wide put the
     * suffix at x = 76.
     */
    private void drawUpPercent(Canvas canvas) {
        this.upTextPaint.setTextSize(middleTextSize);
        this.upTextPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = getTextCenterOffset(this.upTextPaint) + this.barHeight / 2.0F;
        float height = 0;
        if (this.showUpLabel) {
            height = this.upTextPaint.measureText(this.upLabelText);
            canvas.drawText(this.upLabelText, textMargin, baseline, this.upTextPaint);
        }
        float percentWidth = 0.0F;
        this.upTextPaint.setTextSize(middleTextSize);
        this.upTextPaint.setTypeface(this.numberTypeface);
        this.upPercentPaint.setTextSize(middleTextSize);
        this.upTextPaint.setTypeface(this.numberTypeface);
        this.upPercentPaint.setTypeface(this.numberTypeface);
        // The returned sizes are just the paints' current sizes, so both texts keep
        // middleTextSize.
        float[] size = this.fitTextSizes(this.upTextPaint, upPercentText, this.upPercentPaint, this.percentSuffix);

        this.upTextPaint.setTextSize(size[0]);
        this.upPercentPaint.setTextSize(size[1]);
        canvas.drawText(this.upPercentText, this.textMargin + height, baseline, this.upTextPaint);
        // Measured after the final size is set, so the suffix lands directly after the digits.
        percentWidth = this.upTextPaint.measureText(this.upPercentText);
        canvas.drawText(this.percentSuffix, this.textMargin + height + percentWidth, baseline, this.upPercentPaint);
    }

    /**
     * Builds the right side from the right edge inward: first the suffix, whose right edge is at
     * width − textMargin, then the number ending where the suffix begins, then the optional label.
     * Example: width 300, textMargin 36 and a suffix 10 px wide put the suffix's right edge at 264
     * and the number's right edge at 254.
     */
    private void drawDownPercent(Canvas canvas) {
        this.downPercentPaint.setTextSize(this.middleTextSize);
        this.downTextPaint.setTextSize(this.middleTextSize);
        this.downPercentPaint.setTextAlign(Paint.Align.RIGHT);
        this.downTextPaint.setTextAlign(Paint.Align.RIGHT);
        this.downTextPaint.setTypeface(this.numberTypeface);
        this.downPercentPaint.setTypeface(this.numberTypeface);
        float baseline = getTextCenterOffset(this.downTextPaint) + this.barHeight / 2.0F;
        float offset = 0.0F;
        float[] size = this.fitTextSizes(this.downTextPaint, this.downPercentText, this.downPercentPaint, this.downPercentSuffix);
        this.downPercentPaint.setTextSize(size[1]);
        this.downTextPaint.setTextSize(size[0]);
        canvas.drawText(this.downPercentSuffix, (float) this.width - this.textMargin - offset, baseline, this.downPercentPaint);
        offset += this.downTextPaint.measureText(this.downPercentSuffix);
        canvas.drawText(this.downPercentText, (float) this.width - this.textMargin - offset, baseline, this.downTextPaint);
        offset += this.downTextPaint.measureText(this.downPercentText);
        if (this.showDownLabel) {
            // The label is drawn smaller than the numbers. The next call resets the size at its
            // start.
            this.downTextPaint.setTextSize(this.inferiorTextSize);
            canvas.drawText(this.downLablText, (float) this.width - this.textMargin - offset, baseline, this.downTextPaint);
        }

    }

    /**
     * Returns {text size, suffix size} read unchanged from the two paints. The text and suffix
     * strings are not consulted.
     */
    private float[] fitTextSizes(Paint textPaint, String text, Paint suffixPaint, String suffix) {
        float[] size = new float[]{textPaint.getTextSize(), suffixPaint.getTextSize()};
        return size;
    }

    /**
     * Paints the split bar as four shapes: a square end cap at each side, then two slanted
     * quadrilaterals that run from the cap centres to just short of the split point.
     */
    private void drawBars(Canvas canvas, Paint leftPaint, Paint rightPaint) {
        // The left cap spans padding to padding + barHeight. The quadrilateral starts at the cap's
        // middle and covers its inner half.
        this.drawBarRect(canvas, this.rect, this.rectF, leftPaint, this.barHeight, this.padding, (float)this.height - this.barHeight, this.padding + this.barHeight, (float)this.height);
        this.drawBarRect(canvas, this.rect, this.rectF, rightPaint, this.barHeight, (float)this.width - this.barHeight - this.padding, (float)this.height - this.barHeight, (float)this.width - this.padding, (float)this.height);
        // 计算箭头标的位置

        float position = (float)this.width - this.padding * 2.0F - this.barHeight;
        // The split centre travels between the two cap centres. The track length is width −
        // 2·padding − barHeight, scaled by ratio and offset by half a cap. Example: width 300,
        // padding 0 and barHeight 20 give a track of 280; ratio 0.5 puts the centre at 140 + 10 =
        // 150, ratio 0 puts it at 10, and ratio 1 puts it at 290.
        float arrowCenterPosition = position * this.ratio + this.padding + this.barHeight / 2.0F;
        // Clamps out-of-range ratios so the centre stays inside the view, less edgeMargin on each
        // side.
        if (arrowCenterPosition < edgeMargin) {
            arrowCenterPosition = edgeMargin;
        } else if (arrowCenterPosition > (float) this.width - edgeMargin) {
            arrowCenterPosition = (float) this.width - edgeMargin;
        }

        float leftStart = this.padding + this.barHeight / 2.0F;
        float leftEnd = arrowCenterPosition - this.triangleGap;
        // Keeps the left end from going negative when the centre sits within triangleGap of the
        // left edge.
        if (leftEnd < 0.0F) {
            leftEnd = 0.0F;
        }

        // The left shape's corners are (leftStart, top), (leftStart, bottom), (leftEnd −
        // arrowWidth, bottom) and (leftEnd + arrowWidth, top), so its right edge leans right
        // toward the top.
        this.drawTriangle(canvas, this.trianglePath, leftPaint, leftStart, leftStart, leftEnd + this.arrowWidth, leftEnd - this.arrowWidth, (float)this.height - this.barHeight, (float)this.height, (float)this.height - this.barHeight, (float)this.height);

        float rightStart = arrowCenterPosition + this.triangleGap;
        float rightEnd = (float)this.width - this.padding - this.barHeight / 2.0F;
        // The right shape's corners are (rightStart + arrowWidth, top), (rightStart − arrowWidth,
        // bottom), (rightEnd, bottom) and (rightEnd, top). Its left edge runs parallel to the left
        // shape's right edge, leaving a slanted gap 2·triangleGap wide.
        this.drawTriangle(canvas, this.trianglePath, rightPaint, rightStart + this.arrowWidth, rightStart - this.arrowWidth, rightEnd, rightEnd, (float)this.height - this.barHeight, (float)this.height, (float)this.height - this.barHeight, (float)this.height);
    }

    /**
     * Resets the shared Path, then visits (topStart, y1), (topEnd, y2), (bottomEnd, y4) and
     * (bottomStart, y3) in that order and closes the shape. drawBars passes top, bottom, top,
     * bottom as y1 to y4.
     */
    private void drawTriangle(Canvas canvas, Path path, Paint paint, float topStart, float topEnd, float bottomStart, float bottomEnd, float y1, float y2, float y3, float y4) {
        path.reset();
        path.moveTo(topStart, y1);
        path.lineTo(topEnd, y2);
        path.lineTo(bottomEnd, y4);
        path.lineTo(bottomStart, y3);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Returns how far below the vertical centre the baseline sits, so centre plus this value
     * centres the text. Example: top −20 and bottom 5 give 25/2 − 5 = 7.5.
     */
    private float getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom;
    }

    /**
     * With roundRect, the corner radius is the full bar height. Without it, the rectangle is
     * widened by padding on both sides. In both cases the coordinates are truncated to int through
     * Rect before drawing.
     */
    private void drawBarRect(Canvas canvas, Rect rect, RectF rectF, Paint paint, float barHeight, float left, float top, float right, float bottom) {
        if (this.roundRect) {
            rect.set((int)left, (int)top, (int)right, (int)bottom);
            rectF.set(rect);
            canvas.drawRoundRect(rectF, barHeight, barHeight, paint);
        } else {
            rect.set((int)(left - this.padding), (int)top, (int)(right + this.padding), (int)bottom);
            rectF.set(rect);
            canvas.drawRect(rectF, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as given, whatever the measure mode, and the bar then fills the
        // full height.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        this.barHeight = (float) this.height;
        this.setMeasuredDimension(this.width, this.height);
    }

    /**
     * Stores ratio and prepares both percent strings. The up text comes from ratio × 100 and the
     * down text from 100 minus that, so ratio 0.25 passes 25 and 75 to MathUtil with 2 places.
     */
    public void setRatio(float ratio, boolean isshowPlaceholder) {
        this.ratio = ratio;
        double per = MathUtil.roundDouble(ratio * 100.0f, 2);
        double preDownPer = MathUtil.roundDouble(100f - (ratio * 100.0f), 2);
        this.upPercentText = MathUtil.roundString("" + per , 2);
        this.downPercentText = MathUtil.roundString("" + preDownPer  , 2);
        this.percentSuffix = "%";
        this.downPercentSuffix = "%";
        this.upLabelText = this.upVolLabel;
        this.downLablText = this.downVolLabel;
        // Both branches hide both labels, whichever side is larger.
        if (per < preDownPer) {
            this.showUpLabel = false;
            this.showDownLabel = false;
        } else {
            this.showUpLabel = false;
            this.showDownLabel = false;
        }

        // Only a true argument clears the placeholder and requests a redraw. With false, the new
        // values are stored but no redraw is asked for.
        if (isshowPlaceholder) {
            this.showPlaceholder = false;
            this.invalidate();
        }

    }

    /**
     * Passes only ratio and the placeholder flag on to setRatio.
     */
    public void setRatioWithLabels(float ratio, boolean isshowPlaceHolder, String upLabel, String downLabel) {
        this.setRatio(ratio, isshowPlaceHolder);
    }

    /**
     * Sets a solid red or green colour on just one of the two bar paints.
     */
    public void setGradientColor(boolean isRed) {
        if (isRed) {
            this.redPaint.setColor(this.redColor);
        } else {
            this.greenPaint.setColor(this.greenColor);
        }

    }

    /**
     * Also replaces the label texts, dropping the trailing space the constructor used. A volType
     * of "1" adds "(0)" to the placeholder labels in onDraw.
     */
    public void setVolType(String volType) {
        this.volType = volType;
        this.upVolLabel = "多头力量" ;
        this.downVolLabel = "空头力量";
    }
}
