/*
 * Draws a horizontal proportion bar along the bottom edge of the view, with a caption line above
 * it. The bar is split between an up-coloured left share and a down-coloured right share. Until
 * setPercent or setPercentWithExtras is called with clear set, onDraw shows a placeholder bar in
 * bgPaint with "--" captions. After that it draws the real split from ratio, using the strings
 * those setters build. onMeasure stores the size that every drawing coordinate is taken from, and
 * drawRoundBar and drawArrow reuse barRect, barRectF and arrowPath instead of allocating shapes
 * while drawing. The other setters only store a value, which shows on the next redraw.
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

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.quotes.R;

/**
 * 交易页面的vol进度条
 */

public class QTradeVolPercentView extends View{
    private Context context;
    private float textSizeSmall;
    private float textSize;

    private float tipSize;
    /**
     * The slanted seam between the two middle segments is 2 * arrowGap wide, centred on the point
     * computed from ratio.
     */
    private float arrowGap;//箭头偏左、偏右
    /**
     * Each slanted edge runs from centre + arrowThickness at the bar top to centre -
     * arrowThickness at the bar bottom, which gives the seam its lean.
     */
    private float arrowThickness;//箭头的厚度
    /**
     * Bar height in px, derived from volHeight; also the width of each end cap and the corner
     * radius passed to drawRoundBar.
     */
    private float barSize;//进度条矩形高度
    private float horizontalPadding;//左右边距
    private float textOffset;//底部文字高度
    /**
     * Both colours are read once from SkinManager in init and reapplied to the bar paints by
     * setGradientColor on every draw.
     */
    private int upColor;
    private int downColor;

    private Paint leftTextPaint;
    private Paint rightTextPaint;
    private String leftPrefix = "", rightPrefix = "";
    /**
     * Filled from leftPrefix and rightPrefix by the percent setters; drawn in the smaller text
     * size.
     */
    private String leftText = "", rightText = "";
    /**
     * Null until a percent setter runs; holds the formatted number with a leading space.
     */
    private String leftPercent;
    private String rightPercent;
    private String percentSign = "%";
    private String rightSuffix = "";
    /**
     * Stays null unless setPercentWithExtras runs with volType "1"; onDraw skips null or empty
     * extras.
     */
    private String leftExtra;//红色部分
    private String rightExtra;


    private Path arrowPath;
    private Rect barRect;
    private RectF barRectF;
    private Paint upPaint;
    private Paint downPaint;
    private Paint bgPaint;

    /**
     * Left share of the bar, expected from 0 to 1; exactly 0 or exactly 1 draws a single
     * full-width bar instead of two segments.
     */
    private float ratio = 0.5f;

    private int viewWidth, viewHeight;
    private boolean drawText = true;
    /**
     * True means placeholder mode; only the percent setters with clear set make it false, and
     * nothing here sets it back.
     */
    private boolean showBar = true;

    private boolean roundRect = true;

    /**
     * When this equals "1", onDraw's placeholder captions gain " (0)" and setPercentWithExtras
     * keeps its extras.
     */
    private String volType = "";

    /**
     * Read in dp from the volHeight attribute and converted once into barSize by init; changing it
     * afterwards does not resize the bar.
     */
    private float volHeight = 5f ;//进度条高度
    private boolean big = false ;//进度条是否放大

    public QTradeVolPercentView(Context context) {
        this(context, null);
    }

    public QTradeVolPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QTradeVolPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array =context.obtainStyledAttributes(attrs, R.styleable.VolPercentView);

        // The attributes are read before init because init derives barSize from volHeight; the
        // TypedArray must be recycled once read.
        volHeight = array.getFloat(R.styleable.VolPercentView_volHeight, 5);

        big = array.getBoolean(R.styleable.VolPercentView_volBig, false);

        array.recycle();

        init(context);
    }


    public void setRoundRect(boolean roundRect){
        this.roundRect = roundRect;
    }

    public void setBig(boolean big){
        this.big = big;
    }


    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public void setPadding(float horizontalPadding){
        this.horizontalPadding = horizontalPadding;
    }

    private void init(Context context){
        textSizeSmall = context.getResources().getDimension(R.dimen.public_sub_inferior_text);
        textSize = context.getResources().getDimension(R.dimen.public_sub_text);
        this.horizontalPadding = DensityUtils.dpToPx(context, 0);

        this.barSize = DensityUtils.dpToPx(context, volHeight); //默认是5

        this.arrowThickness = DensityUtils.dpToPx(context, 1);
        this.arrowGap = DensityUtils.dpToPx(context, 1.5f);
        this.tipSize = DensityUtils.dpToPx(context, 2);
        this.textOffset = DensityUtils.dpToPx(context, 13.5f);

        barRect = new Rect();
        barRectF = new RectF();

        arrowPath = new Path();

        upColor = SkinManager.getInstance().getColor(R.color.quote_red_text_color);
        downColor = SkinManager.getInstance().getColor(R.color.quote_green_text_color);


        // Both text paints switch between textSizeSmall for the prefix and textSize for the
        // numbers, so onDraw sets size and alignment again before each piece it draws.
        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setTextSize(textSizeSmall);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setColor(upColor);
        leftTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setTextSize(textSizeSmall);
        rightTextPaint.setTextAlign(Paint.Align.LEFT);
        rightTextPaint.setColor(downColor);
        rightTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The placeholder colour is picked once, at construction, from the night-mode flag.
        if(SkinManager.getInstance().isNightMode()){
            bgPaint.setColor(Color.parseColor("" ));
        }else{
            bgPaint.setColor(Color.parseColor(""));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both sizes stay 0 until onMeasure runs, and every coordinate below depends on them.
        if(viewHeight == 0 || viewWidth == 0) return;

        // 默认的状态
        if(showBar){
            // In placeholder mode both halves use bgPaint, and ratio still places the seam (0.5
            // unless set).
            Paint bgPaint = this.bgPaint;

            drawBars(canvas, bgPaint, bgPaint);//the color of Bars is the same.

            if(drawText){
                // y is the caption's vertical centre; for example, viewHeight 60, barSize 15 and
                // textOffset 30 give y = 15, and a half height of 20 puts the baseline at 35.
                float y = viewHeight - barSize - textOffset ;
                float offset = measureTextHalfHeight(leftTextPaint);   //获取 文本高度的一半

                leftTextPaint.setTextAlign(Paint.Align.LEFT);
                // Right alignment makes x the right end of the text, so the right caption ends at
                // viewWidth - horizontalPadding.
                rightTextPaint.setTextAlign(Paint.Align.RIGHT);

                if( TextUtils.equals(volType,"1")){

                    canvas.drawText( leftPrefix + " -- (0)", horizontalPadding, y + offset, leftTextPaint);
                    canvas.drawText( rightPrefix + " -- (0)", viewWidth - horizontalPadding, y + offset, rightTextPaint);

                }else{

                    canvas.drawText(leftPrefix + " --", horizontalPadding, y + offset, leftTextPaint);
                    canvas.drawText(rightPrefix + " --", viewWidth - horizontalPadding, y + offset, rightTextPaint);

                }

            }
        }else{

            // Exact float comparisons: only ratio values of exactly 0 or 1 skip the two-segment
            // drawing; values near them go through drawBars and its clamp.
            if(ratio == 0.0f){  //full green
                setGradientColor(false);

                drawRoundBar(canvas, barRect, barRectF , downPaint, barSize, horizontalPadding, viewHeight - barSize,
                       viewWidth - horizontalPadding, viewHeight);//完全显示跌的颜色
            }else if(ratio == 1.0f){  //full red
                setGradientColor(true);
                drawRoundBar(canvas, barRect, barRectF , upPaint, barSize, horizontalPadding, viewHeight - barSize,
                        viewWidth - horizontalPadding, viewHeight);//涨的时候显示涨的颜色的进度条
            }else{
                // Both paints need their colours before drawBars draws the left and right
                // segments.
                setGradientColor(true);
                setGradientColor(false);
                drawBars(canvas, upPaint, downPaint);
            }


            if(drawText){

                //底部的数字
                float y = viewHeight - barSize - textOffset;
                float offset = measureTextHalfHeight(leftTextPaint);

                // The left caption is laid out left to right, each piece starting where the
                // previous one ended; with padding 0, a prefix 20 px wide and a number 50 px wide,
                // the sign starts at x = 70 and the extra at 70 plus the sign's width.
                leftTextPaint.setTextSize(textSizeSmall);
                leftTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(leftText, horizontalPadding, y + offset, leftTextPaint);

                float leftTextWidth = leftTextPaint.measureText(leftText);

                leftTextPaint.setTextSize(textSize);
                canvas.drawText(leftPercent, horizontalPadding + leftTextWidth, y + offset, leftTextPaint);

                float leftPercentWidth = leftTextPaint.measureText(leftPercent);

                leftTextPaint.setTextSize(textSize);
                if(!TextUtils.isEmpty(percentSign)){
                    canvas.drawText( percentSign, horizontalPadding + leftTextWidth + leftPercentWidth, y + offset, leftTextPaint);
                    leftPercentWidth += leftTextPaint.measureText(percentSign);
                }

                if(!TextUtils.isEmpty(leftExtra)){
                    canvas.drawText(leftExtra, horizontalPadding + leftTextWidth + leftPercentWidth, y + offset, leftTextPaint);
                }

                // rightWidth accumulates the widths already drawn from the right edge inward:
                // extra first, then suffix, number and prefix. On screen they therefore read
                // prefix, number, suffix, extra.
                float rightWidth = 0.0f;
                rightTextPaint.setTextSize(textSize);
                rightTextPaint.setTextAlign(Paint.Align.RIGHT);
                //绿色部分
                if(!TextUtils.isEmpty(rightExtra)){
                    canvas.drawText(rightExtra, viewWidth - horizontalPadding, y + offset, rightTextPaint);
                    rightWidth = rightTextPaint.measureText(rightExtra);
                }


                if(!TextUtils.isEmpty(rightSuffix)){
                    canvas.drawText(rightSuffix, viewWidth - horizontalPadding - rightWidth, y + offset, rightTextPaint);
                    rightWidth += rightTextPaint.measureText(rightSuffix);
                }


                rightTextPaint.setTextSize(textSize);
                canvas.drawText(rightPercent, viewWidth - horizontalPadding - rightWidth, y + offset, rightTextPaint);
                rightWidth += rightTextPaint.measureText(rightPercent);


                // Only the prefix uses the small size; the paint keeps this size until the next
                // pass resets it.
                rightTextPaint.setTextSize(textSizeSmall);


                canvas.drawText(rightText, viewWidth - horizontalPadding - rightWidth, y + offset - 0, rightTextPaint);
            }
        }

    }

    /**
     * Draws a barSize-wide cap at each end, then two slanted segments running from the cap centres
     * to a seam placed at ratio along the track. With width 300, padding 0 and barSize 15, ratio
     * 0.5 gives arrowOffset = 285 * 0.5 + 7.5 = 150.
     */
    private void drawBars(Canvas canvas, Paint upPaint, Paint downPaint) {
        //左边
        drawRoundBar(canvas, barRect, barRectF , upPaint, barSize, horizontalPadding, viewHeight - barSize,
                horizontalPadding + barSize, viewHeight);//涨的时候显示涨的颜色的进度条

        //右边
        drawRoundBar(canvas, barRect, barRectF , downPaint, barSize, viewWidth - barSize - horizontalPadding,
                viewHeight - barSize, viewWidth - horizontalPadding, viewHeight);//跌的时候显示跌的颜色的进度条


        //中间
        float arrowOffset = (viewWidth - 2 * horizontalPadding - barSize) * ratio
                + horizontalPadding + barSize / 2;

        // The clamp keeps the seam clear of the caps. With barSize 15, arrowGap 4.5 and
        // arrowThickness 3 on a 300 px width, offsets are held between 22.5 and 277.5, so ratio 0
        // yields 22.5 instead of 7.5.
        if(arrowOffset < horizontalPadding + barSize + arrowGap + arrowThickness)
            arrowOffset = horizontalPadding + barSize + arrowGap + arrowThickness;
        else if(arrowOffset > viewWidth - horizontalPadding - barSize - arrowGap - arrowThickness)
            arrowOffset = viewWidth - horizontalPadding - barSize - arrowGap - arrowThickness;

        //left
        float leftArrowCenter = horizontalPadding + barSize / 2;
        // The left segment's slanted edge is centred arrowGap to the left of the seam.
        float leftArrowCenterOffset = arrowOffset - arrowGap;

        // The path goes (cap centre, top), (cap centre, bottom), (edge - thickness, bottom), (edge
        // + thickness, top), giving a quadrilateral with a slanted right side.
        drawArrow(canvas, arrowPath, upPaint, leftArrowCenter, leftArrowCenter ,
                leftArrowCenterOffset + arrowThickness, leftArrowCenterOffset - arrowThickness,
                viewHeight - barSize, viewHeight, viewHeight - barSize, viewHeight);

        //right
        float rightArrowCenter = viewWidth - horizontalPadding - barSize / 2;
        // The right edge is centred arrowGap to the right of the seam and slants the same way, so
        // the two edges stay parallel.
        float rightArrowCenterOffset = arrowOffset + arrowGap;
        drawArrow(canvas, arrowPath, downPaint, rightArrowCenterOffset + arrowThickness,
                rightArrowCenterOffset - arrowThickness, rightArrowCenter,
                rightArrowCenter, viewHeight - barSize, viewHeight, viewHeight - barSize, viewHeight);
    }

    /**
     * Builds the closed quadrilateral (ArrowEndCenter, y1), (x1, y2), (x3, y4), (x2, y3); callers
     * pass y1 and y3 as the bar top and y2 and y4 as the bar bottom. reset lets the one Path be
     * reused.
     */
    private void drawArrow(Canvas canvas, Path path, Paint paint, float ArrowEndCenter, float x1, float x2, float x3,  float y1, float y2, float y3, float y4) {
        path.reset();
        path.moveTo(ArrowEndCenter, y1);
        path.lineTo(x1, y2);
        path.lineTo(x3, y4);
        path.lineTo(x2, y3);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Coordinates are truncated to int through barRect before drawing. Rounded mode uses roundLine
     * as both corner radii. Square mode widens the rect by horizontalPadding on each side, so a
     * full bar from horizontalPadding to viewWidth - horizontalPadding reaches both view edges.
     */
    private void drawRoundBar(Canvas canvas, Rect barRect, RectF barRectF, Paint paint,
                              float roundLine, float left, float top, float right, float bottom){

        if(roundRect){
            barRect.set((int)left, (int)top, (int)right, (int)bottom);
            barRectF.set(barRect);
            canvas.drawRoundRect(barRectF, roundLine, roundLine, paint);
        }else{
            barRect.set((int)(left - horizontalPadding), (int)top, (int)(right + horizontalPadding), (int)bottom);
            barRectF.set(barRect);
            canvas.drawRect(barRectF, paint);
        }
    }

    /**
     * Takes the font's full height from top (negative) to descent, rounds it up, adds 2 and halves
     * it. With top -30.2 and descent 7.9: ceil(38.1) = 39, plus 2 gives 41, halved gives 20.5.
     */
    private float measureTextHalfHeight(Paint paint){
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (float)((Math.ceil(metrics.descent - metrics.top) + 2) / 2);
    }

    /**
     * Takes the spec sizes in every mode, so wrap_content reports the parent's limit rather than a
     * content size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Sets the split and builds both number strings. Ratio 0.25 gives 25.0 and 75.0, passed as
     * "25.0" and "75.0" to MathUtil.roundString with 2, each with a leading space. leftExtra and
     * rightExtra are left as they were.
     */
    public void setPercent(float ratio, boolean clear){
        this.ratio = ratio;

        double up = MathUtil.roundDouble(ratio * 100, 2);
        double down = MathUtil.roundDouble(100 - ratio * 100, 2);
        leftPercent = " " + MathUtil.roundString(up + "",2);
        rightPercent = " " + MathUtil.roundString( down + "", 2);

        percentSign ="%";
        rightSuffix="";

        leftText = leftPrefix;
        rightText = rightPrefix;

        // Without clear nothing is redrawn, and a placeholder that is still showing stays in
        // place.
        if(clear){
            showBar = false;
            invalidate();
        }
    }

    /**
     * With volType "1", does the same work as setPercent and also wraps each extra in parentheses,
     * for example "12" becomes " (12)". Any other volType delegates to setPercent and ignores the
     * extras.
     */
    public void setPercentWithExtras(float ratio, boolean clear, String leftExtra, String rightExtra){
        if( TextUtils.equals(volType,"1")){
            this.ratio = ratio;

            double up = MathUtil.roundDouble(ratio * 100, 2);

            double down = MathUtil.roundDouble(100 - ratio * 100, 2);

            leftPercent = " " + MathUtil.roundString(up + "",2);

            rightPercent = " " + MathUtil.roundString( down + "", 2);

            percentSign ="%";
            rightSuffix="";

            leftText = leftPrefix;
            rightText = rightPrefix;

            this.leftExtra = " (" + leftExtra + ")";
            this.rightExtra = " (" + rightExtra + ")";
            if(clear){
                showBar = false;
                invalidate();
            }
        }else{
            setPercent(ratio, clear);
        }

    }

    /**
     * Gives upPaint or downPaint its solid skin colour; onDraw calls this before every
     * non-placeholder bar.
     */
    public void setGradientColor(boolean isUp){
        if(isUp){
            // 默认一般是涨 -红色
            upPaint.setColor(upColor);
        }else{
            downPaint.setColor(downColor);
        }
    }

    /**
     * Only the value "1" changes behaviour elsewhere, in onDraw's placeholder and
     * setPercentWithExtras. Nothing is redrawn here.
     */
    public void setVolType( String str ){
        this.volType  = str ;

        if( TextUtils.equals(volType,"1")){
            leftPrefix = "";
            rightPrefix = "";
        }else{
            leftPrefix = "";
            rightPrefix = "";
        }
    }
}
