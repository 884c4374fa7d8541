/*
 * Draws a horizontal bar chart straight onto the canvas, one row per module. Each row has a
 * right-aligned label (a single value or a "from～to" range), a gradient bar whose length is the
 * row's percentage of the usable width, and the percentage text after the bar. setData picks the
 * row height from the row count, measures the widest label to place the bar origin, and finds the
 * range row that contains the highlight range. onMeasure fixes the height to the total row height
 * and works out the full bar width from the measured width. onDraw uses all of these values to
 * paint the rows and a divider at the bar origin. Skin colours are refreshed through EventBus
 * while the view is attached.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.veltarel.data.R;
import com.veltarel.data.model.HorizonalChartModule;

import de.greenrobot.event.EventBus;

import java.util.List;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.util.AppUtils;

public class DataItemHorizonalChartView extends View {

    private Paint textPaint;
    private Paint labelPaint;
    private Paint barPaint;
    private List<HorizonalChartModule> modules;
    /**
     * Height of one row, set by setData from the row count.
     */
    private float itemHeight;
    private float barHeight;
    private float itemGap;

    private Context context;
    private float smallGap;
    private int labelSpacing;
    /**
     * Width of the widest label; labels are drawn right-aligned at this x.
     */
    private float maxLabelWidth;
    private float tinyGap;
    private int labelColor;
    private int lineColor;
    private int textSize;
    private int labelTextSize;
    private int textColor;
    RectF barRect;
    /**
     * x where every bar starts: maxLabelWidth plus 5 dp, also the x of the divider line.
     */
    private float barLeft;
    private LinearGradient gradient;
    private int[] blueGradient = new int[2];
    private int[] redGradient = new int[2];
    private int[] greenGradient = new int[2];
    private float textBaseline;
    private float halfTextHeight;

    private float halfLabelHeight;
    RectF bounds;
    Path path;
    /**
     * Index of the highlighted row, or -1 when no range row matches.
     */
    private int highlightIndex = -1;
    /**
     * Length of a 100% bar. It is set in onMeasure, so bars have zero length until the first
     * measure pass.
     */
    private float maxBarWidth;
    /**
     * Height of all rows plus their gaps; zero until setData runs, which changes how onMeasure
     * sizes the view.
     */
    private float totalHeight;
    private int contentHeight;
    private int contentWidth;
    /**
     * x of the 0, 50% and 100% marks, filled by computeTickPositions.
     */
    private float[] tickPositions = new float[3];
    private String[] tickLabels = new String[]{"0", "50%", "100%"};
    private float trackHeight;

    public DataItemHorizonalChartView(Context context) {
        super(context);
        initView(context);
    }

    public DataItemHorizonalChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataItemHorizonalChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;

        // Colours come from the skin manager so they follow the current skin; onEvent re-reads the
        // line and text colours.
        labelColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        lineColor = SkinManager.getInstance().getColor(R.color.sk_weight_line);
        textColor = SkinManager.getInstance().getColor(R.color.sk_light_text_color);

        textSize = (int) this.context.getResources().getDimension(R.dimen.public_sub_text);
        labelTextSize = (int) this.context.getResources().getDimension(R.dimen.public_sub_text);
        labelSpacing = AppUtils.dpToPx(this.context, 8.0F);

        smallGap = AppUtils.dpToPx(this.context, 4.0F);
        barHeight = AppUtils.dpToPx(this.context, 6.0F);
        tinyGap = AppUtils.dpToPx(this.context, 3.0F);
        itemGap = AppUtils.dpToPx(this.context, 2.0F);

        // Order matters: initPaints uses the colours and sizes read above, and initFontMetrics
        // reads metrics from the textPaint that initPaints creates.
        initPaints();
        initFontMetrics();
        initGradients();
    }

    /**
     * 初始化渐变
     */
    private void initGradients() {
        blueGradient[0] = getResources().getColor(R.color.chart_blue_gradient_start);
        blueGradient[1] = getResources().getColor(R.color.chart_blue_gradient_end);
        redGradient[0] = getResources().getColor(R.color.chart_red_gradient_start);
        redGradient[1] = getResources().getColor(R.color.chart_red_gradient_end);
        greenGradient[0] = getResources().getColor(R.color.chart_green_gradient_start);
        greenGradient[1] = getResources().getColor(R.color.chart_green_gradient_end);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        barRect = new RectF();
        bounds = new RectF();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setAntiAlias(true);
        path = new Path();
    }

    /**
     * 计算左侧文字的最大宽度
     */
    private float measureMaxLabelWidth(List<HorizonalChartModule> modules) {
        // Null rows and rows without a label are skipped, so a list with no labels gives 0. Range
        // rows measure the same "from～to" string that onDraw draws.
        float width = 0;
        float tempWidth = 0;
        String text = "";
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i) == null) {
                continue;
            }
            if (modules.get(i).isRange == 1) {
                if (modules.get(i).range == null) {
                    continue;
                }

                HorizonalChartModule.Rang rang = modules.get(i).range;
                if (TextUtils.isEmpty(rang.from) || TextUtils.isEmpty(rang.to)) {
                    continue;
                }
                text = rang.from.trim() + "～" + rang.to.trim();
                tempWidth = textPaint.measureText(text);
            } else {
                if (TextUtils.isEmpty(modules.get(i).value)) {
                    continue;
                }
                tempWidth = textPaint.measureText(modules.get(i).value);
            }
            if (tempWidth > width) {
                width = tempWidth;
            }
        }
        return width;
    }

    /**
     * 计算文字大小与高度
     */
    private void initFontMetrics() {
        Paint.FontMetrics font = textPaint.getFontMetrics();
        // Half the full glyph height, rounded up. textBaseline is added to a row's vertical centre
        // to place the text baseline.
        halfTextHeight = (float) (Math.ceil(font.bottom - font.top) / 2);
        textBaseline = font.bottom + 2;
    }

    /**
     * 计算坐标集合
     */
    private void computeTickPositions() {
        // Reserves room on the right for the widest percentage text, then takes off the label
        // column and spacing. For example, content width 1000, reserve 150, barLeft 100 and
        // spacing 24 give maxBarWidth 726 and marks at 100, 463 and 826.
        float blank = contentWidth - textPaint.measureText("100.0% (当前)");
        maxBarWidth = blank - barLeft - labelSpacing;
        tickPositions[0] = barLeft;
        tickPositions[2] = barLeft + maxBarWidth;
        tickPositions[1] = (tickPositions[2] + tickPositions[0]) / 2;
    }


    /**
     * @param highLight 高亮范围
     */
    public void setData(List<HorizonalChartModule> modules, String highLight) {
        // A null list keeps whatever data was set before.
        if (modules == null) {
            return;
        }

        this.modules = modules;

        // One row is 20 dp tall, and two rows share 36 dp with a 4 dp gap. Three or more rows are
        // 16 dp each with 2 dp gaps; at 3 px per dp, four rows give 48*4 + 6*3 = 210 px.
        switch (modules.size()) {
            case 1:
                totalHeight = itemHeight = AppUtils.dpToPx(context, 20.0F);
                break;
            case 2:
                totalHeight = AppUtils.dpToPx(context, 36.0F);
                itemHeight = (totalHeight - smallGap) / 2;
                break;
            default:
                itemHeight = AppUtils.dpToPx(context, 16.0F);
                totalHeight = itemHeight * modules.size() + itemGap * (modules.size() - 1);
                break;
        }

        //计算左侧最大宽度
        maxLabelWidth = measureMaxLabelWidth(modules);
        //计算柱图左侧起始点
        barLeft = maxLabelWidth + AppUtils.dpToPx(context, 5.0F);

        //设置高亮位置
        updateHighlight(modules, highLight);
        //更新trackHeight、halfLabelHeight和contentHeight
        updateMetrics();

        // requestLayout makes onMeasure pick up the new totalHeight and recompute the bar width
        // before the next onDraw.
        requestLayout();
        invalidate();
    }

    /**
     * 初始为-1，即无高亮；highLight范围落在某一项范围内时该项高亮
     */
    private void updateHighlight(List<HorizonalChartModule> modules, String highlight) {
        highlightIndex = -1;
        if (modules == null || TextUtils.isEmpty(highlight)) {
            return;
        }
        // The highlight is "low~high" with an ASCII tilde, and text that does not parse becomes 0.
        // For example, "12~15" matches a range row with from "10" and to "20", because 12 >= 10
        // and 15 <= 20. The first matching row wins.
        String[] range = highlight.split("~");
        if (range.length < 2) {
            return;
        }
        float hl = MathUtil.parseFloatOrZero(range[0]);
        float hr = MathUtil.parseFloatOrZero(range[1]);
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i) == null || modules.get(i).isRange == 0 ||
                    modules.get(i).range == null) {
                continue;
            }
            if (hl >= MathUtil.parseFloatOrZero(modules.get(i).range.from) &&
                    hr <= MathUtil.parseFloatOrZero(modules.get(i).range.to)) {
                highlightIndex = i;
                break;
            }
        }
    }

    protected void updateMetrics() {
        if (modules == null) {
            return;
        }
        // contentHeight mirrors totalHeight, so the divider spans exactly the rows.
        trackHeight = totalHeight;
        Paint.FontMetrics font = labelPaint.getFontMetrics();
        halfLabelHeight = (float) ((Math.ceil(font.descent - font.top) + 2) / 2);
        contentHeight = (int) totalHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // contentWidth leaves out horizontal padding and is what computeTickPositions divides up.
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // After setData the height is exactly totalHeight, whatever the height spec says; before
        // that it is contentHeight plus 5 dp.
        if (totalHeight != 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int)totalHeight);
            contentHeight = (int) totalHeight;
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight + AppUtils.dpToPx(context, 5.0F));
        }
        computeTickPositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing, not even the divider, is drawn before setData.
        if (modules == null) {
            return;
        }
        float paddingTop = 0;
        textPaint.setColor(textColor);
        for (int i = 0; i < modules.size(); i++) {
            HorizonalChartModule module = modules.get(i);
            // A null row ends drawing for that row and every later row, and the divider is not
            // drawn either.
            if (module == null) {
                return;
            }
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Value rows are always blue. Range rows before the highlight are green, the
            // highlighted row is blue and later rows are red; with no highlight (-1) every range
            // row has i > -1 and is drawn red.
            int[] colors = null;
            if (module.isRange == 1) {
                if (i == highlightIndex) { // 高亮项
                    colors = blueGradient;
                } else if (i < highlightIndex) { // 高亮项之前 绿色
                    colors = greenGradient;
                } else { // 高亮项之后 红色
                    colors = redGradient;
                }
                if (module.range != null && !TextUtils.isEmpty(module.range.from)
                        && !TextUtils.isEmpty(module.range.to)) {
                    canvas.drawText(module.range.from.trim() + "～" + module.range.to.trim(),
                            maxLabelWidth, paddingTop + itemHeight / 2 + textBaseline, textPaint);
                }
            } else {
                colors = blueGradient;
                if(!TextUtils.isEmpty(module.value)) {
                    canvas.drawText(module.value.trim(), maxLabelWidth, paddingTop + itemHeight / 2 + textBaseline, textPaint);
                }
            }
            barRect.left = barLeft;
            barRect.top = paddingTop + (itemHeight - barHeight) / 2;
            // yData must be non-null. It is trimmed and stripped of "%" in place, so the caller's
            // module objects are changed.
            module.yData = module.yData.trim();
            if (module.yData.contains("%")) {
                module.yData = module.yData.replace("%", "");
            }
            float percent = MathUtil.parseFloatOrZero(module.yData);
            // Bar length is percent / 100 of maxBarWidth; "45%" with maxBarWidth 726 gives about
            // 326.7 px. Unparseable text becomes 0 and gives a zero-length bar.
            barRect.right = barRect.left + maxBarWidth * (percent * 0.01f);
            barRect.bottom = barRect.top + barHeight;

            // A new gradient is built for each row because its end points follow that row's bar
            // rectangle.
            gradient = new LinearGradient(barRect.left, barRect.top, barRect.right, barRect.bottom,
                    colors, null, Shader.TileMode.MIRROR);
            //设置渐变
            barPaint.setShader(gradient);
            canvas.drawRect(barRect, barPaint);


            textPaint.setTextAlign(Paint.Align.LEFT);
            // The highlighted row gets the "(当前)" suffix, the text computeTickPositions reserved
            // room for.
            if (i == highlightIndex) {
                canvas.drawText(module.yData + "% (当前)", barRect.right + labelSpacing,
                        paddingTop + itemHeight / 2 + textBaseline, textPaint);
            } else {
                canvas.drawText(module.yData + "%", barRect.right + labelSpacing,
                        paddingTop + itemHeight / 2 + textBaseline, textPaint);
            }
            // Moves down by the row height plus the 2 dp item gap.
            paddingTop += itemHeight + itemGap;
        }

        // The divider reuses barPaint after the bars are drawn; drawDivider clears the shader
        // first.
        drawDivider(canvas, barPaint);
    }


    /**
     * 皮肤更换
     */
    public void onEvent(SkinChangedEvent event) {
        // labelColor is not re-read here. textColor takes effect because onDraw applies it to
        // textPaint at the start of each draw, and lineColor is applied in drawDivider.
        lineColor = SkinManager.getInstance().getColor(R.color.sk_weight_line);
        textColor = SkinManager.getInstance().getColor(R.color.sk_light_text_color);
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registers, so this branch only runs after a detach has unregistered the
        // view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // a skin change made while detached was not received
            onEvent(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 画竖线
     */
    private void drawDivider(Canvas canvas, Paint barPaint) {
        // Without clearing the shader, the line would be painted with the last bar's gradient;
        // each bar sets its own shader again anyway.
        barPaint.setShader(null);
        barPaint.setStrokeWidth(AppUtils.dpToPx(context, 1.0F));
        barPaint.setColor(lineColor);
        // Because contentHeight equals totalHeight, the line runs from 0 to totalHeight at x =
        // barLeft.
        canvas.drawLine(barLeft, (contentHeight - totalHeight)/2, barLeft, (contentHeight + totalHeight)/2, barPaint);
    }
}
