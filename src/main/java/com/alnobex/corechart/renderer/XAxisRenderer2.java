/*
 * Draws an X axis on an Android Canvas: the axis line, a row or rows of text labels, and vertical
 * grid lines, all positioned from the shared XAxis settings and the view port's content rectangle.
 * Label x coordinates start as chart values and are turned into pixels by the transformer's
 * mapPointsBase. The labelStyle number picks how labels and grid lines are laid out and which
 * extra horizontal lines are drawn. Labels come from either the axis's labels/positions arrays or
 * its entry list walked over the inherited minXIndex..maxXIndex range. computeAxisSize writes
 * label sizes back into the axis, and the render methods then read them.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.alnobex.corechart.components.XAxis;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer2 extends AxisRenderer {

    /**
     * Shared axis model: its flags, colors, label arrays and relativePosition drive every draw
     * call here, and computeAxisSize stores maxLabelWidth and maxLabelHeight into it.
     */
    protected XAxis axis;

    /** the axis belongs to a time chart */
    public boolean timeMode;

    public XAxisRenderer2(ViewPortHandler viewPortHandler, XAxis xAxis, MatrixTransformer trans) {
        super(viewPortHandler, trans);

        this.axis = xAxis;

        // These paint settings are only defaults; computeAxisSize and renderAxisLabels overwrite
        // typeface and size from the axis, and renderAxisLabels also sets the color.
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
    }

    /**
     * Measures how much room labels need with the axis's own typeface and text size, then hands
     * the entries to the axis to size itself.
     */
    public void computeAxisSize(float additionalSpace, final List<ChartDataSet> entries) {

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());

        // The widest label is estimated as a run of "h" characters: maxLabelChars 5 with
        // additionalSpace 0.5 gives Math.round(5.5) = 6, so "hhhhhh" is measured. A sum that
        // rounds to 0 or below gives an empty string.
        float maxwidthBuffer = axis.getMaxLabelChars() + additionalSpace;
        StringBuffer maxWidthBuffer = new StringBuffer();
        for (int i = 0 ; i < Math.round(maxwidthBuffer) ; i ++) {
            maxWidthBuffer.append("h");
        }

        // Height comes from a single "Q", which has a tail below the baseline, so the stored
        // height covers it.
        axis.maxLabelWidth = ChartUtils.calcTextWidth(labelPaint, maxWidthBuffer.toString());
        axis.maxLabelHeight = ChartUtils.calcTextHeight(labelPaint, "Q");

        // Called only after maxLabelWidth and maxLabelHeight have been stored on the axis.
        axis.computeSize(entries);
    }

    /**
     * Picks a baseline y for the configured label position and draws one label row there, or two
     * rows for any position not matched below.
     */
    public void renderAxisLabels(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawLabels())
            return;

        // Fixed 4dp gap between the content edge and the text baseline, used by the TOP and INSIDE
        // positions and scaled by 1.6 for the lower row of the two-row case.
        float yOffset = ChartUtils.convertDpToPixel(4f);

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        if (axis.getPosition() == XAxis.LabelPosition.TOP) {
            drawLabelRow(c, viewPortHandler.getContentTop() - yOffset);

        } else if (axis.getPosition() == XAxis.LabelPosition.BOTTOM) {
            // BOTTOM ties the baseline to the axis line rather than to the content bottom: with
            // contentBottom 1000, relativePosition 0.73 and label height 20, y = 730 + 10 + 1000 *
            // 0.046 / 2 = 763. That falls between the lines renderAxisLine draws at 730 and 776
            // when it adds its extra band.
            drawLabelRow(c, viewPortHandler.getContentBottom() * axis.relativePosition + axis.maxLabelHeight / 2 + viewPortHandler.getContentBottom()* 0.046f / 2);

        } else if (axis.getPosition() == XAxis.LabelPosition.BOTTOM_INSIDE) {
            drawLabelRow(c, viewPortHandler.getContentBottom() - yOffset);
        } else if(axis.getPosition() == XAxis.LabelPosition.TOP_INSIDE) {
            drawLabelRow(c, viewPortHandler.getContentTop() + yOffset + axis.maxLabelHeight);
        }else {
            // Any other position draws the labels twice, one row above the content and one below
            // it.
            drawLabelRow(c, viewPortHandler.getContentTop() - yOffset);
            drawLabelRow(c, viewPortHandler.getContentBottom() + axis.maxLabelHeight + yOffset * 1.6f);
        }
    }

    /**
     * Draws the main axis line at relativePosition of the content bottom, from x = 0 to the
     * content's right edge, with extra horizontal lines for some styles.
     */
    public void renderAxisLine(Canvas c) {
        if (!axis.isDrawAxisLine() || !axis.isEnabled())
            return;

        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(axis.getAxisLineWidth());

        // Style 201 adds a line at the top bound, moved down by half the stroke width so the whole
        // stroke stays below the bound.
        if (axis.labelStyle == 201) {
            c.drawLine(0, viewPortHandler.getTopBound() + 1.0f * axis.getAxisLineWidth() / 2, viewPortHandler.getContentRight(), viewPortHandler.getTopBound() + 1.0f * axis.getAxisLineWidth() / 2, axisLinePaint);
        }
        c.drawLine(0, viewPortHandler.getContentBottom() * axis.relativePosition, viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * axis.relativePosition, axisLinePaint);

        if (axis.labelStyle == 202) {
            float v = viewPortHandler.getContentBottom() * 0.046f;
            c.drawLine(0, viewPortHandler.getContentBottom() * axis.relativePosition + v, viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * axis.relativePosition + v, axisLinePaint);
            c.drawLine(0, viewPortHandler.getContentBottom()-axis.getAxisLineWidth(), viewPortHandler.getContentRight(), viewPortHandler.getContentBottom()-axis.getAxisLineWidth(), axisLinePaint);
        } else if(axis.relativePosition == 0.73f) {
            float v = viewPortHandler.getContentBottom() * 0.046f;
            c.drawLine(0, viewPortHandler.getContentBottom() * axis.relativePosition + v, viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * axis.relativePosition + v, axisLinePaint);
            c.drawLine(0, viewPortHandler.getContentBottom()-axis.getAxisLineWidth(), viewPortHandler.getContentRight(), viewPortHandler.getContentBottom()-axis.getAxisLineWidth(), axisLinePaint);
        }
    }

    /**
     * 绘制X轴坐标label
     *
     * @param c 画布
     * @param textY 文字绘制的y坐标
     */
    protected void drawLabelRow(Canvas c, float textY) {

        // Reusable x,y pair for mapping one entry position to pixels; only index 0 is read back.
        float[] mEntries = new float[] {0,0};

        // Custom labels read x values from axis.positions, stored as x,y pairs, so label i uses
        // positions[i*2]. The positions array must hold a pair for each label drawn.
        if (axis.customLabels) {
            if (axis.labels == null || axis.labels.length == 0)
                return;

            // The copy is mapped in place, so the axis keeps its unmapped values for the next
            // frame.
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            for (int i = 0; i < axis.labels.length; i++) {

                float x = positions[i*2];

                // An empty label ends the row; no label after it is drawn, even a non-empty one.
                if (TextUtils.isEmpty(axis.labels[i])) {
                    break;
                }

                float labelwidth;

                // Style 211 left-aligns every label but the first, so the full text width is used
                // for edge clamping; otherwise the text is centered and half the width is used.
                if (axis.labelStyle == 211 && i != 0) {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    labelwidth = labelPaint.measureText(axis.labels[i]);
                } else {
                    labelwidth = labelPaint.measureText(axis.labels[i]) / 2;
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                }
                // Keeps the text inside the content rectangle, with the axis's label padding from
                // the edge. When a label is wider than the content area, the right-edge rule is
                // applied last and decides its position.
                if ((x - labelwidth) < viewPortHandler.getContentRect().left)
                    x = viewPortHandler.getContentRect().left + labelwidth + axis.getLabelPadding();
                if ((x + labelwidth) > viewPortHandler.getContentRect().right)
                    x = viewPortHandler.getContentRect().right - labelwidth - axis.getLabelPadding();
                c.drawText(axis.labels[i], x, textY + axis.getLabelOffset(), labelPaint);
            }
        } else if (axis.labelStyle == 204) {
            // 将可见范围四等分，在等分点绘制
            int interval = (maxXIndex - minXIndex) / 4;
            // Draws labels at quarter points of the visible range: with minXIndex 0 and maxXIndex
            // 100, interval is 25 and indexes 25, 50 and 75 are drawn. A range under 4 gives
            // interval 0, and nothing is drawn.
            for (int i = interval; interval > 0 && i <= maxXIndex - interval; i += interval) {
                if (i < axis.getEntries().size()) {

                    mEntries[0] = axis.getEntries().get(i).position;
                    transformer.mapPointsBase(mEntries);

                    if (viewPortHandler.isInBoundsX(mEntries[0])) {

                        ChartDataSet e = axis.getEntries().get(i);

                        // Moves the last entry's label left by half its width when it is wider
                        // than twice the right offset and would run past the view width; the entry
                        // at index 0 is moved right by half its width.
                        if (axis.isAvoidFirstLastClipping()) {
                            if (i == axis.getEntries().size() - 1 && axis.getEntries().size() > 1) {
                                float width = ChartUtils.calcTextWidth(labelPaint, e.label);

                                if (width > viewPortHandler.getOffsetRight() * 2
                                        && mEntries[0] + width > viewPortHandler.getViewWidth())
                                    mEntries[0] -= width / 2;

                            } else if (i == 0) {
                                float width = ChartUtils.calcTextWidth(labelPaint, e.label);
                                mEntries[0] += width / 2;
                            }
                        }

                        c.drawText(e.label, mEntries[0], textY, labelPaint);
                    }
                }
            }
        } else if (axis.labelStyle == 208) {
            // Styles 208, 209 and 214 center each label on its mapped position and clamp it to the
            // content rectangle with no padding. An empty label keeps the half-width of the last
            // non-empty label before it, or 0 if none came earlier. The three styles differ only
            // in the extra baseline offset: 0, 4dp and 2dp.
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            labelPaint.setTextAlign(Paint.Align.CENTER);

            float labelwidth = 0;

            for (int i = 0; i < axis.labels.length; i++) {

                float x = positions[i*2];

                if (!TextUtils.isEmpty(axis.labels[i])) {
                    labelwidth = labelPaint.measureText(axis.labels[i]) / 2;
                }

                if ((x - labelwidth) < viewPortHandler.getContentRect().left)
                    x = viewPortHandler.getContentRect().left + labelwidth;

                if ((x + labelwidth) > viewPortHandler.getContentRect().right)
                    x = viewPortHandler.getContentRect().right - labelwidth;

                c.drawText(axis.labels[i], x, textY, labelPaint);
            }
        } else if (axis.labelStyle == 209) {
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            labelPaint.setTextAlign(Paint.Align.CENTER);

            float labelwidth = 0;

            for (int i = 0; i < axis.labels.length; i++) {

                float x = positions[i*2];

                if (!TextUtils.isEmpty(axis.labels[i])) {
                    labelwidth = labelPaint.measureText(axis.labels[i]) / 2;
                }

                if ((x - labelwidth) < viewPortHandler.getContentRect().left)
                    x = viewPortHandler.getContentRect().left + labelwidth;

                if ((x + labelwidth) > viewPortHandler.getContentRect().right)
                    x = viewPortHandler.getContentRect().right - labelwidth;

                // The 4dp added here is on top of the offset renderAxisLabels already chose for
                // the position.
                c.drawText(axis.labels[i], x, textY + ChartUtils.convertDpToPixel(4f), labelPaint);
            }
        } else if (axis.labelStyle == 214) {
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            labelPaint.setTextAlign(Paint.Align.CENTER);

            float labelwidth = 0;

            for (int i = 0; i < axis.labels.length; i++) {

                float x = positions[i*2];

                if (!TextUtils.isEmpty(axis.labels[i])) {
                    labelwidth = labelPaint.measureText(axis.labels[i]) / 2;
                }

                if ((x - labelwidth) < viewPortHandler.getContentRect().left)
                    x = viewPortHandler.getContentRect().left + labelwidth;

                if ((x + labelwidth) > viewPortHandler.getContentRect().right)
                    x = viewPortHandler.getContentRect().right - labelwidth;

                c.drawText(axis.labels[i], x, textY + ChartUtils.convertDpToPixel(2f), labelPaint);
            }
        } else if (axis.labelStyle == 210) {
            // Style 210 measures every label without an empty check, so each entry in axis.labels
            // must be non-null; its baseline is moved down by 3dp.
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            labelPaint.setTextAlign(Paint.Align.CENTER);

            for (int i = 0; i < axis.labels.length; i++) {

                float x = positions[i*2];

                float labelwidth = labelPaint.measureText(axis.labels[i]) / 2;

                if ((x - labelwidth) < viewPortHandler.getContentRect().left)
                    x = viewPortHandler.getContentRect().left + labelwidth;

                if ((x + labelwidth) > viewPortHandler.getContentRect().right)
                    x = viewPortHandler.getContentRect().right - labelwidth;

                c.drawText(axis.labels[i], x, textY + ChartUtils.convertDpToPixel(3f), labelPaint);
            }
        } else {
            // Default layout walks the visible entry indexes in steps of labelStep, which must be
            // positive for the loop to move on. An index past the end of the entry list is skipped
            // rather than read.
            for (int i = minXIndex; i <= maxXIndex; i +=  axis.labelStep) {
                if (i < axis.getEntries().size()) {

                    mEntries[0] = axis.getEntries().get(i).position;
                    transformer.mapPointsBase(mEntries);

                    // Only labels whose mapped x lies within the view port's horizontal bounds are
                    // drawn.
                    if (viewPortHandler.isInBoundsX(mEntries[0])) {

                        ChartDataSet e = axis.getEntries().get(i);

                        if (axis.isAvoidFirstLastClipping()) {
                            if (i == axis.getEntries().size() - 1 && axis.getEntries().size() > 1) {
                                float width = ChartUtils.calcTextWidth(labelPaint, e.label);

                                if (width > viewPortHandler.getOffsetRight() * 2
                                        && mEntries[0] + width > viewPortHandler.getViewWidth())
                                    mEntries[0] -= width / 2;

                            } else if (i == 0) {
                                float width = ChartUtils.calcTextWidth(labelPaint, e.label);
                                mEntries[0] += width / 2;
                            }
                        }

                        // Text is drawn with the paint's current alignment; style 211 custom
                        // labels may have left it set to LEFT from an earlier call.
                        c.drawText(e.label, mEntries[0], textY, labelPaint);
                    }
                }
            }
        }
    }

    /**
     * Draws vertical grid lines from the axis line up to the top bound, using the same
     * label-placement rules as drawLabelRow so that lines match labels.
     */
    public void renderGridLines(Canvas c) {

        if (!axis.isDrawGridLines() || !axis.isEnabled())
            return;

        // Reusable x,y pair for mapping one entry position; only the x result is used.
        float[] position = new float[]{0,0};

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());
        gridPaint.setPathEffect(axis.getGridDashPathEffect());

        // One Path is reused for every line and reset after each draw, so a line never carries
        // over segments from the previous one.
        Path gridLinePath = new Path();

        // No grid lines are drawn when custom labels are on but none are set.
        if (axis.customLabels) {
            if (axis.labels == null || axis.labels.length == 0)
                return;

            int labelSize = axis.positions.length;
            float[] positions = new float[labelSize];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);

            transformer.mapPointsBase(positions);

            // Starts at pair 1, so no line is drawn at the first custom position; with 4 pairs,
            // lines go at pairs 1, 2 and 3.
            for (int i = 1; i < (labelSize / 2); i++) {
                c.drawLine(positions[i * 2], viewPortHandler.getContentBottom() * axis.relativePosition, positions[i * 2], viewPortHandler.getTopBound(), gridPaint);

            }

        } else if (axis.labelStyle == 204) {
            // Same quarter-point indexes as the labels of style 204: 25, 50 and 75 for the range 0
            // to 100.
            int interval = (maxXIndex - minXIndex) / 4;
            for (int i = interval; interval > 0 && i <= maxXIndex-interval; i += interval) {
                if (i < axis.getEntries().size()) {
                    ChartDataSet e = axis.getEntries().get(i);
                    if (!TextUtils.isEmpty(e.label)) {
                        position[0] = e.position;
                        transformer.mapPointsBase(position);
                        // Lines are drawn from the content's left edge out to the full view width,
                        // a wider range than the bounds check used for the labels.
                        if (position[0] >= viewPortHandler.getContentLeft()
                                && position[0] <= viewPortHandler.getViewWidth()) {
                            gridLinePath.moveTo(position[0], viewPortHandler.getContentBottom() * axis.relativePosition);
                            gridLinePath.lineTo(position[0], viewPortHandler.getTopBound());
                            c.drawPath(gridLinePath, gridPaint);
                        }
                        gridLinePath.reset();
                        if (axis.labelStyle == 202 && position[0] >= viewPortHandler.getContentLeft()
                                && position[0] <= viewPortHandler.getViewWidth()) {
                            gridLinePath.moveTo(position[0], viewPortHandler.getContentBottom()*(axis.relativePosition + 0.06f));
                            gridLinePath.lineTo(position[0], viewPortHandler.getContentBottom());
                            c.drawPath(gridLinePath, gridPaint);
                        }
                        gridLinePath.reset();
                    }
                }
            }
        } else if (axis.labelStyle == 214) {
            float[] positions = new float[axis.positions.length];
            System.arraycopy(axis.positions, 0, positions, 0, axis.positions.length);
            transformer.mapPointsBase(positions);

            // Style 214 draws one dashed line per label, in the grid color, from the top bound
            // down to the axis line, using the mapped positions pairs.
            for (int i = 0; i < axis.labels.length; i ++) {
                float x = positions[i*2];
                drawColoredDashedLine(c, gridPaint.getColor(), x, viewPortHandler.getTopBound(), x, viewPortHandler.getContentBottom() * axis.relativePosition);
            }
        } else {
            // Default layout: one line per visible entry with a non-empty label, visited in steps
            // of labelStep.
            for (int i = minXIndex; i <= maxXIndex; i += axis.labelStep) {
                if (i < axis.getEntries().size()) {
                    ChartDataSet e = axis.getEntries().get(i);
                    if (!TextUtils.isEmpty(e.label)) {
                        position[0] = e.position;
                        transformer.mapPointsBase(position);
                        if (position[0] >= viewPortHandler.getContentLeft()
                                && position[0] <= viewPortHandler.getViewWidth()) {
                            gridLinePath.moveTo(position[0], viewPortHandler.getContentBottom() * axis.relativePosition);
                            gridLinePath.lineTo(position[0], viewPortHandler.getTopBound());
                            c.drawPath(gridLinePath, gridPaint);
                        }
                        gridLinePath.reset();
                        // Style 202 also draws a lower segment from 0.06 of the content bottom
                        // below the axis line down to the content bottom, so the line crosses the
                        // band that renderAxisLine draws below the axis.
                        if (axis.labelStyle == 202 && position[0] >= viewPortHandler.getContentLeft()
                                && position[0] <= viewPortHandler.getViewWidth()) {
                            gridLinePath.moveTo(position[0], viewPortHandler.getContentBottom()*(axis.relativePosition + 0.06f));
                            gridLinePath.lineTo(position[0], viewPortHandler.getContentBottom());
                            c.drawPath(gridLinePath, gridPaint);
                        }
                        gridLinePath.reset();
                    }
                }
            }
        }
    }
}
