/*
 * Draws the x-axis label row under the content area. Which labels appear depends on
 * ChartSettings.offset: 1 takes every second label, 2 takes all of them, and any other value or
 * null settings falls back to computeLabelIndices, which picks a few evenly spaced ones. Each
 * chosen label is mapped to pixels; the last is right-aligned to the content's right edge, and the
 * first is left-aligned to its left edge when centring it would cross x = 0.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.config.ChartSetup.ChartSettings;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class XAxisRenderer extends XAxisRenderer2 {

    /**
     * Starts as the chart's parameters; setAxisSettings can replace it, and null keeps the default
     * index choice.
     */
    private ChartSettings mAxisSettings;

    public XAxisRenderer(ICandleChart chart, ViewPortHandler viewPortHandler, XAxis xAxis,
                         MatrixTransformer trans) {
        super(viewPortHandler, xAxis, trans);
        mAxisSettings = chart.getParameter();
    }

    /**
     * 绘制X轴标签文本
     * 绘制X轴刻度标签
     * 绘制X轴文字标签位置
     */
    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        // One text height below the content bottom, plus 4 dp added in drawLabelRow, gives the
        // label baseline.
        float yOffset = ChartUtils.calcTextHeight(labelPaint, "A");
        drawLabelRow(canvas, viewPortHandler.getContentBottom() + yOffset);
    }

    public void setAxisSettings(ChartSettings axisSettings) {
        mAxisSettings = axisSettings;
    }

    /**
     * 标签行
     * 绘制X轴底部显示等分时间
     */
    @Override
    protected void drawLabelRow(Canvas c, float yPos) {
        float[] position = new float[2];
        // Default choice, overwritten below whenever settings exist.
        int[] computeLabelIndices = computeLabelIndices(axis.getValues().size());
        if (mAxisSettings!=null) {
            switch (mAxisSettings.offset) {
                case 1:
                    computeLabelIndices = getEvenLabelIndices();
                    break;
                case 2:
                    computeLabelIndices = getAllLabelIndices();
                    break;
                default:
                    computeLabelIndices = computeLabelIndices(axis.getValues().size());
                    break;
            }
        }

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());

        gridPaint.setStrokeWidth(axis.getGridLineWidth());

        // 绘制底部时间
        for (int k = 0; k < computeLabelIndices.length; k++) {
            if (computeLabelIndices[k] >= axis.getValues().size()) continue;
            ChartDataSet entry = axis.getValues().get(computeLabelIndices[k]);
            position[0] = entry.position;
            // With a single value the label is placed at x value 1 instead of its own position.
            if (axis.getValues().size() == 1) {
                position[0] = 1;
            }
            transformer.mapPointsBase(position);

            // check if xoffset exceeds viewport
            if (k == computeLabelIndices.length - 1 && k != 0) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                position[0] = viewPortHandler.getContentRect().right;
            } else if (k == 0) {
                // The first label is centred if its left half stays right of x = 0; otherwise it
                // is pinned left-aligned to the content left edge.
                if (position[0] - labelPaint.measureText(entry.label) / 2 > 0) {
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                } else {
                    position[0] = viewPortHandler.getContentRect().left;
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                }
            } else {

                labelPaint.setTextAlign(Paint.Align.CENTER);
            }
            c.drawText(entry.label, position[0], yPos+ChartUtils.convertDpToPixel(4f), labelPaint);
        }

    }


    /**
     * 获取全部标签的下标
     */
    public int[] getAllLabelIndices() {
        int size = axis.getValues().size();
        int[] indeces = new int[size];
        for (int i = 0; i < size; i++) {
            indeces[i] = i;
        }
        return indeces;
    }

    /**
     * 隔一个取一个标签的下标
     */
    public int[] getEvenLabelIndices() {
        int size = axis.getValues().size();
        // Rounds up so the first index is always included: 5 values give 3 labels at 0, 2 and 4.
        int labelCount = (int) (Math.ceil(size * 1d / 2));
        int[] indeces = new int[labelCount];
        int counter = 0;
        for (int i = 0; i < labelCount; i++) {
            indeces[i] = counter;
            counter = counter + 2;
        }
        return indeces;
    }

    /**
     * @param labelCount：  要显示的个数
     * @param size：        总个数
     * @return 根据总个数求x轴上要显示的Indeces
     */
    public int[] computeIndices(int labelCount, int size) {
        List<Integer> xIndexs = new ArrayList<>();
        int index = 0;
        for (int j = 0; j < labelCount; j++) {
            // Integer step (size - 1) / (labelCount - 1); labelCount must be at least 2, since 1
            // would divide by zero. For example, size 10 and 4 labels give step 3 and indices 0,
            // 3, 6, 9.
            index = (size - 1) / (labelCount - 1) * j;
            if (index < size) {
                xIndexs.add(index);
            }
        }
        int[] indeces = new int[xIndexs.size()];
        for (int k = 0; k < xIndexs.size(); k++) {
            indeces[k] = xIndexs.get(k);
        }
        return indeces;
    }

    /**
     * 计算x轴标签显示的indices
     */
    public int[] computeLabelIndices(int size) {
        int[] indeces;
        // Size 1 is handled here to avoid computeIndices dividing by zero; size 0 falls into the
        // next branch and yields an empty array.
        if (size == 1) {
            indeces = new int[]{0};
        } else if (size <= 4) {
            // Two to four values show every label, because the step is 1.
            indeces = computeIndices(size, size);
        } else {
            // Four labels when size - 4 is divisible by 3, which makes (size - 1) / 3 exact: size
            // 10 gives 0, 3, 6, 9. Otherwise even sizes show first and last only (size 8 gives 0,
            // 7), and odd sizes show three (size 9 gives 0, 4, 8), so the last index is always
            // included.
            if ((size - 4) % 3 == 0) {
                indeces = computeIndices(4, size);
            } else if (size % 2 == 0) {
                indeces = computeIndices(2, size);
            } else {
                indeces = computeIndices(3, size);
            }
        }
        return indeces;
    }


}
