/*
 * Draws a horizontal bull-versus-bear strength bar with percentage text on it. setRatio stores the
 * bull share, formats both percentages, picks which side shows its label, and turns on coloured
 * drawing when its showBar argument is true. Until then, onDraw paints a grey placeholder with
 * "--" text. After that, it paints one full red or green bar at a ratio of exactly 1 or 0, or a
 * split bar. The split bar has a rounded cap at each end and two quadrilaterals that meet in a
 * slanted gap at the ratio point. fitTextSizes shrinks the value and unit fonts until they fit
 * maxTextWidth.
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

/**
 *
 * 多空力量，条状百分比
 *
 */
public class QTradeVolBigPercentView extends View{

    //控件宽度
    private int viewWidth ;
    //控件高度
    private int viewHeight;

    /**
     * 58dp. It is both the nearest the split point may come to either edge and, minus textMargin,
     * the width allowed for a value and its unit.
     */
    private float maxTextWidth;

    /**
     * The bull share, from 0 to 1. Exactly 0 draws an all-green bar and exactly 1 an all-red one.
     */
    private float ratio = .5f;

    private float horizontalPadding ;

    private float arrowHalfWidth,arrowOffset;

    private float barHeight;
    private float arrowGap ;
    private float textMargin;

    private Context context;
    private Rect barRect;
    private RectF barRectF;
    private Paint redPaint ,greenPaint ,neutralPaint;
    private Paint bullTextPaint ,bearTextPaint;
    private Paint bullUnitPaint ,bearUnitPaint;
    private Path arrowPath;
    private int bullColor,bearColor ,redColor ,greenColor;
    private float smallTextSize,textSize;

    /**
     * The trailing space separates the label from the value that follows it; setVolType replaces
     * these labels with versions that have no trailing space.
     */
    private String bullLabel = "多头力量" + " ";
    private String bearLabel = "空头力量" + " ";

    /**
     * The labels actually drawn. setRatio copies them from bullLabel/bearLabel, so labels changed
     * by setVolType appear from the next setRatio.
     */
    private String bullLabelShown = bullLabel;
    private String bearLabelShown = bearLabel;

    private String bullValueText ;
    private String bearValueText ;

    private String bullUnit = "%";
    private String bearUnit = "%";

    /**
     * showBar starts true, which means the grey placeholder. Only setRatio(…, true) sets it to
     * false, and it does so after filling the value texts, so the coloured path always has text to
     * draw.
     */
    private boolean showText = true ;
    private boolean showBar = true ;

    private boolean roundRect = true;

    private Typeface customTypeface ,defaultBoldTypeface;

    public QTradeVolBigPercentView( Context context ){
        this(context, null);
    }

    public QTradeVolBigPercentView( Context context , AttributeSet style ){
        this(context, style, 0);
    }

    public QTradeVolBigPercentView(Context context , AttributeSet style , int defaultStyle){
        super(context, style, defaultStyle);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(style , R.styleable.VolPercentView);

        array.recycle();
        initPaints(context);
    }

    /**
     * 设置是否使用圆角
     */
    public void setRoundRect( boolean roundRect ){
        this.roundRect = roundRect;
    }

    /**
     * 是否绘制文字
     */
    public void setDrawText(boolean show ){
        this.showText = show;
    }

    /**
     * 设置左右边距
     */
    public void setPadding( float padding ){
        horizontalPadding = padding;
    }

    private void initPaints(Context context) {

        smallTextSize = context.getResources().getDimension(R.dimen.public_sub_inferior_text);
        textSize = context.getResources().getDimension(R.dimen.public_sub_text);

        textMargin = DensityUtils.dpToPx(context, 12.0f);
        horizontalPadding = DensityUtils.dpToPx(context, 0.0f);//默认0
        arrowHalfWidth = DensityUtils.dpToPx(context, 3.0f);
        arrowOffset = DensityUtils.dpToPx(context, 1.5f);
        arrowGap = DensityUtils.dpToPx(context, 2.0f);

        barRect = new Rect();
        barRectF = new RectF();

        arrowPath = new Path();

        bullColor = SkinManager.getInstance().getColor(R.color.public_white_color);
        bearColor = SkinManager.getInstance().getColor(R.color.public_white_color);
        redColor = getResources().getColor(R.color.quote_red_text_color);
        greenColor = getResources().getColor(R.color.quote_green_text_color);

        /**
         * 绘制文字
         */
        bullTextPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        bullTextPaint.setTextSize(smallTextSize);
        bullTextPaint.setTextAlign(Paint.Align.LEFT);
        bullTextPaint.setColor(bullColor);
        bullTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//多空力量加粗

        bearTextPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        bearTextPaint.setTextSize(smallTextSize);
        bearTextPaint.setTextAlign(Paint.Align.LEFT);
        bearTextPaint.setColor(bearColor);
        bearTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        neutralPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bullUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bearUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bullUnitPaint.setColor(bullColor);
        bearUnitPaint.setColor(bearColor);


        customTypeface = Typeface.createFromAsset(getContext().getAssets(), "koudai_mid_black.ttf");

        defaultBoldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

        // The night-mode check runs once at construction, so the placeholder grey does not follow
        // a later skin change.
        if (SkinManager.getInstance().isNightMode()) {
            neutralPaint.setColor(Color.parseColor("#7C838A"));
        } else {
            neutralPaint.setColor(Color.parseColor("#ACB4BC"));
        }

        maxTextWidth = AppUtils.dpToPx(context, 58);
    }

    @Override
    protected void onDraw(final Canvas canvas ) {

        super.onDraw(canvas);
        //尺寸未确定时不绘制
        if( viewHeight == 0 || viewWidth == 0 ){
            return;
        }


        // Placeholder state: a grey split bar at ratio .5, with the labels followed by dashes.
        if(showBar){//画灰色bar
            drawBars(canvas, neutralPaint, neutralPaint);


            if( showText ){
                // getTextBaseline gives the baseline offset from the vertical centre, and
                // barHeight / 2 is the bar's centre because the bar fills the view height.
                float textCenterY = getTextBaseline(bullTextPaint) + barHeight / 2.0f;
                bullTextPaint.setTextAlign(Paint.Align.LEFT);
                bearTextPaint.setTextAlign(Paint.Align.RIGHT) ;

                // Type "1" adds "(0)" after the dashes.
                if(TextUtils.equals(volType, "1")){
                    canvas.drawText(bullLabel +" -- (0)", horizontalPadding, textCenterY, bullTextPaint);
                    canvas.drawText(bearLabel+" -- (0)", viewWidth - horizontalPadding, textCenterY, bearTextPaint);
                }else{
                    canvas.drawText(bullLabel + " --", horizontalPadding, textCenterY, bullTextPaint);
                    canvas.drawText(bearLabel + " --", viewWidth - horizontalPadding, textCenterY, bearTextPaint);
                }
            }
        }else{
            //如果只有红或绿，单边画
            if (ratio == 0) {
                setGradientColor( false );
                drawBar(canvas, barRect, barRectF, greenPaint, barHeight, horizontalPadding, viewHeight - barHeight, viewWidth - horizontalPadding, viewHeight);
            } else if (ratio == 1) {
                setGradientColor(  true );
                drawBar(canvas, barRect, barRectF, redPaint, barHeight, horizontalPadding, viewHeight - barHeight, viewWidth - horizontalPadding, viewHeight);
            } else {
                // Both colours are applied before drawBars uses both paints.
                setGradientColor( true );
                setGradientColor( false );
                //画两头的bar
                drawBars(canvas, redPaint, greenPaint);
            }

            if( showText ){
                drawBullText(canvas);
                drawBearText(canvas);
            }
        }
    }

    private void drawBullText(Canvas canvas) {
        // The size and alignment are reset first because the value step below leaves this paint at
        // the value size from the previous frame.
        bullTextPaint.setTextSize(smallTextSize);
        bullTextPaint.setTextAlign(Paint.Align.LEFT);

        float baseline = getTextBaseline(bullTextPaint) + barHeight / 2.0f;

        // When the bull label is hidden, the value starts right at textMargin.
        float startX = 0;
        if( showBullLabel ){
            startX = bullTextPaint.measureText(bullLabelShown);
            canvas.drawText(bullLabelShown, textMargin, baseline, bullTextPaint);
        }

        // The value and unit both start at textSize in the same typeface, so fitTextSizes can
        // shrink them in step.
        bullTextPaint.setTextSize(textSize);
        bullTextPaint.setTypeface(customTypeface);
        bullUnitPaint.setTextSize(textSize);

        bullTextPaint.setTypeface(customTypeface);
        bullUnitPaint.setTypeface(customTypeface);

        float[] valueAndUnitSizes = fitTextSizes(bullTextPaint, bullValueText, bullUnitPaint, bullUnit);
        bullTextPaint.setTextSize(valueAndUnitSizes[0]);
        bullUnitPaint.setTextSize(valueAndUnitSizes[1]);

        canvas.drawText(bullValueText, textMargin + startX, baseline, bullTextPaint);

        // Measured after fitting, so the unit sits right after the value as it was actually drawn.
        float valueWidth = bullTextPaint.measureText(bullValueText);

        canvas.drawText(bullUnit, textMargin + startX + valueWidth, baseline, bullUnitPaint);
    }

    private void drawBearText(Canvas canvas) {
        bearUnitPaint.setTextSize(textSize);
        bearTextPaint.setTextSize(textSize);

        bearUnitPaint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment makes each drawText x the right edge of its text, so the pieces are laid
        // out leftward from viewWidth - textMargin.
        bearTextPaint.setTextAlign(Paint.Align.RIGHT);

        bearTextPaint.setTypeface(customTypeface);
        bearUnitPaint.setTypeface(customTypeface);

        float baseline = getTextBaseline(bearTextPaint) + barHeight / 2.0f;


        float[] valueAndUnitSizes = fitTextSizes(bearTextPaint, bearValueText, bearUnitPaint, bearUnit);
        bearUnitPaint.setTextSize(valueAndUnitSizes[1]);
        bearTextPaint.setTextSize(valueAndUnitSizes[0]);


        float unitWidth = 0;

        float valueWidth = 0;
        canvas.drawText(bearUnit, viewWidth - textMargin - unitWidth, baseline, bearUnitPaint);

        // Measured with the value paint. fitTextSizes lowers both paints by equal steps from
        // textSize and they share a typeface, so the width is the same as with the unit paint.
        unitWidth += bearTextPaint.measureText(bearUnit);

        valueWidth = 0;
        canvas.drawText(bearValueText, viewWidth - textMargin - unitWidth , baseline, bearTextPaint);

        valueWidth += bearTextPaint.measureText(bearValueText);

        // The label is drawn at the small size to the left of both value and unit, in the typeface
        // set above.
        if( showBearLabel ){
            bearTextPaint.setTextSize(smallTextSize);
            canvas.drawText(bearLabelShown, viewWidth - textMargin - unitWidth - valueWidth, baseline, bearTextPaint);
        }
    }

    private float[] fitTextSizes(Paint pNum, String valueText, Paint pUnit, String bullUnit) {
        // The budget is maxTextWidth - textMargin, which is 46dp with the default sizes.
        float maxValue = maxTextWidth - textMargin;

        float nSize = pNum.getTextSize();
        float uSize = pUnit.getTextSize();

        // Each pass lowers both sizes by 1px and applies them to the paints, so the caller also
        // finds the paints at the fitted sizes.
        while (pNum.measureText(valueText) + pUnit.measureText(bullUnit) > maxValue) {
            nSize -= 1;
            uSize -= 1;

            pNum.setTextSize(nSize);
            pUnit.setTextSize(uSize);
        }
        return new float[]{nSize, uSize};
    }


    private void drawBars(Canvas canvas, Paint bullPaint, Paint bearPaint) {
        // Each end cap is a barHeight square at the padding edge, rounded with radius barHeight.
        drawBar(canvas, barRect, barRectF, bullPaint, barHeight,
                horizontalPadding, viewHeight - barHeight, horizontalPadding + barHeight, viewHeight);

        drawBar(canvas, barRect, barRectF, bearPaint, barHeight, viewWidth - barHeight
                - horizontalPadding, viewHeight - barHeight, viewWidth - horizontalPadding, viewHeight);

        // The split point moves over the span between the caps. With width 300, padding 0,
        // barHeight 10 and ratio .5, it is 290 * .5 + 5 = 150.
        float arrowX = (horizontalPadding + (viewWidth - horizontalPadding * 2 - barHeight) * ratio) + barHeight / 2;

        // The clamp keeps the split clear of the end texts; a ratio of .1 would give 34 and moves
        // to maxTextWidth.
        if( arrowX < maxTextWidth ) {
            arrowX = maxTextWidth;
        }else if( arrowX > viewWidth - maxTextWidth ){
            arrowX = viewWidth - maxTextWidth;
        }

        // The bull quadrilateral starts at the left cap's centre, so the cap's rounded end shows
        // beyond it.
        float r1lt = horizontalPadding + barHeight / 2;
        float p0x = r1lt;
        float p1x = r1lt;
        // With arrowOffset 1.5dp and arrowHalfWidth 3dp, this quadrilateral's right edge runs from
        // arrowX + 1.5 at the top to arrowX - 4.5 at the bottom.
        float p2x = arrowX - arrowOffset + arrowHalfWidth;
        float p3x = arrowX - arrowOffset - arrowHalfWidth;

        float p0y = (viewHeight - barHeight);
        float p1y = viewHeight ;
        float p2y = (viewHeight - barHeight);
        float p3y = viewHeight ;


        drawQuad(canvas, arrowPath ,bullPaint , p0x, p1x, p2x, p3x, p0y, p1y,p2y,p3y);

        r1lt = viewWidth - horizontalPadding - barHeight / 2;

        // This edge runs from arrowX + 4.5 at the top to arrowX - 1.5 at the bottom, parallel to
        // the bull edge and leaving a 3dp slanted gap between them.
        p0x = arrowX + arrowOffset + arrowHalfWidth;
        p1x = arrowX + arrowOffset - arrowHalfWidth;
        p2x = r1lt;
        p3x = r1lt ;

        p0y = (viewHeight - barHeight);
        p1y = viewHeight ;
        p2y = (viewHeight - barHeight);
        p3y = viewHeight ;

        drawQuad(canvas, arrowPath ,bearPaint ,p0x, p1x, p2x, p3x, p0y, p1y,p2y,p3y);
    }

    /**
     * 按 p0、p1、p3、p2 的顺序连线并填充四边形
     */
    private void drawQuad(Canvas canvas, Path arrowPath, Paint bullPaint, float p0x, float p1x, float p2x, float p3x, float p0y, float p1y, float p2y, float p3y) {
        // The points are joined as top-left, bottom-left, bottom-right, top-right, which traces
        // the outline without crossing; reset drops the previous shape from the shared Path.
        arrowPath.reset();
        arrowPath.moveTo(p0x, p0y);
        arrowPath.lineTo(p1x, p1y);
        arrowPath.lineTo(p3x, p3y);
        arrowPath.lineTo(p2x, p2y);
        arrowPath.close();

        canvas.drawPath(arrowPath, bullPaint);
    }

    private float getTextBaseline(Paint bullTextPaint) {
        Paint.FontMetrics m = bullTextPaint.getFontMetrics();
        // For top -30 and bottom 8 this gives 38 / 2 - 8 = 11. A baseline 11 below the centre
        // places the text box from 19 above to 19 below it.
        return (m.bottom - m.top) / 2 - m.bottom;
    }

    private void drawBar(Canvas canvas, Rect barRect, RectF barRectF, Paint paint
        ,float radius ,float l,float t,float r,float b ) {
        if(roundRect){
            barRect.set((int) l, (int) t, (int) r, (int) b);
            barRectF.set(barRect);
            canvas.drawRoundRect(barRectF, radius, radius, paint);
        }else{
            // Square-cornered bars are widened by horizontalPadding on both sides, so a cap at the
            // padding edge reaches the view edge.
            barRect.set((int) (l - horizontalPadding), (int) t, (int) (r + horizontalPadding),
                    (int) b);
            barRectF.set(barRect);
            canvas.drawRect(barRectF ,paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are used whatever the mode, so wrap_content takes all the space the
        // parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The bar fills the full view height, which the text centring in onDraw relies on.
        barHeight = viewHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 设置比例值，两头文字参数不使用
     */
    public void setRatioWithLabels( float ratio,boolean showBar,String bullTextStr ,String bearTextStr ){
        setRatio(ratio ,showBar);
    }

    private boolean showBullLabel = true;
    private boolean showBearLabel = false;
    /**
     * 设置比例值
     */
    public void setRatio(float ratio ,boolean showBar ){

        this.ratio = ratio;
        // bearPer is 100 minus the bull percentage, each rounded to two places.
        double bullPer = MathUtil.roundDouble(this.ratio * 100 ,2 );
        double bearPer = MathUtil.roundDouble(100 - this.ratio * 100  ,2);

        bullValueText = MathUtil.roundString("" + bullPer, 2);
        bearValueText = MathUtil.roundString("" + bearPer, 2);

        bullUnit = "%";
        bearUnit = "%";

        bullLabelShown = bullLabel;
        bearLabelShown = bearLabel;

        // Only the larger side shows its label, and bull wins a tie. For a ratio of .4 (40 against
        // 60), only the bear label is drawn.
        if( bullPer < bearPer ){
            showBullLabel = false;
            showBearLabel = true;
        }else{
            showBullLabel = true;
            showBearLabel = false;
        }

        // With showBar false, the texts update but coloured mode is not switched on and no redraw
        // is requested.
        if( showBar ) {
            this.showBar = false;
            invalidate();
        }
    }

    /**
     * 设置红/绿画笔颜色
     */
    public void setGradientColor( boolean isRed ){
        // Puts the solid red or green colour on its paint; onDraw calls this before each coloured
        // draw.
        if( isRed ) {
            redPaint.setColor(redColor);
        }else{
            greenPaint.setColor(greenColor);
        }
    }


    private String volType = "";

    /**
     * Sets the placeholder text format and drops the trailing spaces from the labels. No redraw is
     * requested, and the shown labels change only at the next setRatio.
     */
    public void setVolType( String type ){
        this.volType = type;

        bullLabel = "多头力量";
        bearLabel = "空头力量";
    }
}
