/*
 * Draws a row of step labels joined by horizontal line segments, colored by how far the current
 * step has progressed. setStepInfo takes the labels, picks spacing for two or three steps,
 * measures each label with the shared Paint and requests a redraw. onDraw then spreads the labels
 * across the measured width, lowering the text size one dip at a time while the content is too
 * wide. Text size and measurements live in fields, so a reduction made in one draw carries into
 * later draws and later setStepInfo calls.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.modules.WebMoreModelInfo;

/**
 * 步骤条 view：文字之间以线段连接
 */
public class WebStepView extends View {

    /**
     * For step counts other than 2 or 3, these three spacing values keep whatever they held
     * before, initially 0.
     */
    private int edgeMargin; // 首尾文字的 左、右 空白部分
    private int stepSpacing; // 线段的最小长度
    private int gapSize; // 文字 与 线段 的空白尺寸

    private int totalWidth; // 内容总宽度
    private int measuredWidth; // 实际测量的宽度
    private int textWidthSum; // 文字宽度总和
    private int labelGap; // 线段长度
    /**
     * In dip; onDraw lowers it while the text does not fit and never raises it again.
     */
    private int textSize = 13; // 文字大小
    /**
     * Indexed like labels; rebuilt by setStepInfo and refreshed by onDraw after each size
     * reduction.
     */
    private float[] textWidths; // 存储每个文字宽度的数组

    /**
     * Refers to the same list object as stepInfo.stepNames.
     */
    private List<String> labels = new ArrayList<>();
    private int stepCount; // 文字总数
    /**
     * Always stepCount - 1, so a single step has 0 segments.
     */
    private int segmentCount; // 线段总数

    private WebMoreModelInfo.StepInfo stepInfo; // 数据源

    private Paint paint = new Paint();

    private Context context;

    public WebStepView(Context context) {
        this(context,null);
    }

    public WebStepView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * An UNSPECIFIED width gives 0. Under AT_MOST the height comes from the width, so an offered
     * width of 720px gives a height of 120px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度测量
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widtSpeSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        switch (widthSpecMode){
            // Under AT_MOST the view takes the width offered; onDraw fits the steps into it.
            case MeasureSpec.AT_MOST:
                width = widtSpeSize;
                break;
            case MeasureSpec.EXACTLY:
                width = widtSpeSize;
                break;
            default:
                width = 0;
                break;
        }
        //高度测量
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpeSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;

        switch (heightSpecMode){
            case MeasureSpec.AT_MOST:
                    height = width / 6;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSpeSize;
                break;
            default:
                height = 0;
                break;
        }

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setStepInfo has accepted data.
        if (stepInfo == null) return;
        measuredWidth = getMeasuredWidth();
        // The width needed at the current text size: both edge margins, all labels, a gap on each
        // side of every segment and every segment at its minimum length.
        int extralWidth = edgeMargin * 2 + textWidthSum + gapSize * 2 * segmentCount + stepSpacing * segmentCount;
        totalWidth = extralWidth;
        float width; // 每个文字的位置
        if (extralWidth >= measuredWidth) { // 如果 内容总宽度 >= view 实际宽度 缩小字体
            labelGap = stepSpacing;
            while (true) {
                // textSize-- applies the current size and then lowers the field. The first pass
                // therefore re-measures at the size set by setStepInfo, each later pass is one dip
                // smaller, and the loop also stops when textSize reaches 0.
                if (totalWidth > measuredWidth && textSize > 0) {
                    paint.setTextSize(DensityUtils.dip2px(getContext(),textSize--));
                    textWidthSum = 0;
                    for (int i = 0; i < labels.size(); i ++){
                        textWidthSum+=paint.measureText(labels.get(i));
                        textWidths[i] = paint.measureText(labels.get(i));
                    }
                    totalWidth = edgeMargin * 2 + textWidthSum + gapSize * 2 * segmentCount + stepSpacing * segmentCount;
                } else {
                    break;
                }
            }
            // The remaining width is split evenly among segments using integer division. For
            // example, 600px wide with edges of 30, labels totalling 300 and 2 segments with gap
            // 10 gives (600 - (60 + 300 + 40)) / 2 = 100px each.
            labelGap = segmentCount > 0 ? (measuredWidth - (edgeMargin * 2 + textWidthSum + gapSize * 2 * segmentCount)) / segmentCount : 0;
            width = edgeMargin;
        }else {
            labelGap = segmentCount > 0 ? (measuredWidth - (edgeMargin * 2 + textWidthSum + gapSize * 2 * segmentCount)) / segmentCount : 0;
            width = edgeMargin;
        }

        int height = getMeasuredHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;

        // The x position of label i is edgeMargin plus, for each earlier label, its width, both
        // gaps and one segment.
        for (int i = 0; i < stepCount; i ++) {
            if (i > 0) {
                width += textWidths[i - 1] + gapSize * 2 + labelGap; // 前一个文字宽度 + 两侧空白 + 线段长度
            }
            // Labels with an index below currentStep count as reached, so currentStep 2 colors
            // labels 0 and 1.
            if (i < stepInfo.currentStep){
                paint.setColor(Color.parseColor("#6faef7")); // 已到达的步骤为蓝色
            }else {
                paint.setColor(Color.parseColor("#b0b5b9")); // 未完成的步骤为灰色
            }
            // Placing the baseline a quarter of the font height below the vertical center puts the
            // text roughly centered on the line drawn at height / 2.
            canvas.drawText(labels.get(i), width, (textHeight / 4 + height / 2), paint);
            float lineStart = textWidths[i] + width + gapSize;
            paint.setStrokeWidth(1);
            if (i < stepCount - 1){ // 最后一个文字后面不画线段
                // A segment counts as reached only when the labels at both its ends are reached;
                // with currentStep 2, segment 0 is reached and segment 1 is not.
                if (i < stepInfo.currentStep - 1) { // 确定线段的颜色状态
                    paint.setColor(Color.parseColor("#6faef7"));
                }else {
                    paint.setColor(Color.parseColor("#b0b5b9"));
                }
                canvas.drawLine(lineStart, height / 2, lineStart + labelGap, height / 2, paint);
            }
        }
    }

    /**
     * Rejects null info, null names and an empty list, leaving the previous data in place.
     */
    public void setStepInfo(WebMoreModelInfo.StepInfo info) {
        if (info == null) return;
        if (info.stepNames == null) return;
        if (info.stepNames.size() < 1) return;
        stepInfo = info;
        this.stepCount = stepInfo.stepNames.size();
        this.labels = stepInfo.stepNames;
        segmentCount = stepCount - 1;
        textWidths = new float[stepCount];
        switch (stepCount) {
            case 3: // 3个阶段
                stepSpacing = DensityUtils.dip2px(context, 8);
                edgeMargin = DensityUtils.dip2px(context, 10);
                gapSize = DensityUtils.dip2px(context, 4);
                break;
            case 2: // 2个阶段
                stepSpacing = DensityUtils.dip2px(context, 25);
                edgeMargin = DensityUtils.dip2px(context, 42);
                gapSize = DensityUtils.dip2px(context, 15);
                break;
        }
        // Uses the current textSize, which an earlier draw may already have lowered.
        paint.setTextSize(DensityUtils.dip2px(getContext(),textSize));
        textWidthSum = 0;
        for (int i = 0; i < labels.size(); i ++){
            textWidthSum+=paint.measureText(labels.get(i));
            textWidths[i] = paint.measureText(labels.get(i));
        }
        // postInvalidate requests a redraw and may be called from any thread.
        postInvalidate();
    }

    public void init() {
    }
}
