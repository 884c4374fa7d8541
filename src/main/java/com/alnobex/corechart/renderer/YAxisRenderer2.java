/*
 * Computes the value stops for a y-axis and draws its labels, axis lines and horizontal grid
 * lines, with the layout chosen by the axis's integer mode. computeAxisMinMax picks the value
 * range and hands it to computeAxisValues, which writes axis.entries, axis.entryCount and
 * axis.decimals; the draw methods read those fields, so the computation has to run before drawing.
 * Drawing maps each entry to a pixel y through the transformer, using mapPointsForMode for some
 * modes and mapPointsBase otherwise, and many positions are then multiplied by axis.scale. The
 * paints inherited from AxisRenderer are shared, and each draw method sets their colour, width and
 * alignment before use.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Path;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.PointD;
import com.alnobex.corechart.utils.ValueRounder;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.math.BigDecimal;

public class YAxisRenderer2 extends AxisRenderer {

    /**
     * Holds both the settings read here and the results written here: entries, entryCount and
     * decimals.
     */
    protected YAxis axis;

    /** the axis belongs to a time chart */
    public boolean isTimeChart;
    /**
     * Used only to round the two midpoint stops of the symmetric layout.
     */
    protected ValueRounder formatter;

    public YAxisRenderer2(ViewPortHandler viewPortHandler, YAxis yAxis, MatrixTransformer trans) {
        super(viewPortHandler, trans);

        this.axis = yAxis;
        this.formatter = new ValueRounder();

        // These defaults are replaced by the axis typeface, size and colour each time labels are
        // drawn.
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
    }

    public void computeAxisMinMax(float min, float max) {
        float finalMin = min;
        float finalMax = max;
        // When the content is wider than 10px and the handler reports it is outside its y scale
        // limits, the range is read back from the pixels at the top and bottom of the left bound.
        // The top pixel gives the max unless the axis is inverted.
        if (viewPortHandler.getContentWidth() > 10
                && !viewPortHandler.isInScaleYLimits()) {
            PointD p1 = transformer.pixelToValue(viewPortHandler.getLeftBound(),
                    viewPortHandler.getTopBound());
            PointD p2 = transformer
                    .pixelToValue(viewPortHandler.getLeftBound(), viewPortHandler.getContentBottom());
            if (!this.axis.isInverted()) {
                finalMin = (float) p2.y;
                finalMax = (float) p1.y;
            } else {
                finalMin = (float) p1.y;
                finalMax = (float) p2.y;
            }
        }

        computeAxisValues(finalMin, finalMax);
    }

    protected void computeAxisValues(float min, float max) {

        int labelCount = this.axis.getLabelCount();

        float range = max - min;
        float absRange = Math.abs(range);

        // A zero label count or an empty range clears the stops, so every draw loop runs zero
        // times.
        if (labelCount == 0 || absRange <= 0) {
            this.axis.entries = new float[]{};
            this.axis.entryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = absRange / labelCount;
        double interval = ChartUtils.roundSignificant(rawInterval);

        // Normalize interval
        double intervalMagnitude = Math.pow(10, (int) Math.log10(interval));
        // Keeps only the leading digit. For example, an interval of 70 has magnitude 10 and digit
        // 7, and because 7 is greater than 5 it becomes floor(100) = 100; an interval of 30 stays
        // 30.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        // Only the two ends become stops, but the interval computed above still sets decimals.
        if (this.axis.isShowOnlyMinMax()) {
            this.axis.entryCount = 2;
            this.axis.entries = new float[2];
            this.axis.entries[0] = min;
            this.axis.entries[1] = max;
        } else {
            double minValue = min;
            // Net points interval
            double first = Math.ceil(minValue / interval) * interval;

            double maxValue = max;
            double last = ChartUtils.nextUpDouble(Math.floor(maxValue / interval) * interval);

            double f;
            int n = 0;

            for (f = first; f <= last; f += interval) {
                ++n;
            }

            // For modes outside this list, entryCount becomes n and the array is grown to n when
            // it is shorter; it is never shrunk. For the listed modes, the count is left as it
            // was.
            if (this.axis.mode != 210
                    && this.axis.mode != 212
                    && this.axis.mode != 213
                    && this.axis.mode != 215
                    && this.axis.mode != 214) {
                this.axis.entryCount = n;

                if (this.axis.entries.length < n) {
                    // Ensure stops contains at least numStops elements.
                    this.axis.entries = new float[n];
                }
            }

            // Modes other than 201, 211 and 218 get fixed layouts; those three use the symmetric
            // layout in the else branch.
            if (this.axis.mode != 201
                    && this.axis.mode != 211
                    && this.axis.mode != 218) {
                if (this.axis.mode == 209) {
                    this.axis.entries = new float[6];
                    // Gives six evenly spaced stops from max down to min; for example, min 0 and
                    // max 100 give 100, 80, 60, 40, 20 and 0.
                    float delta = range / 5;
                    this.axis.entries[0] = max;
                    this.axis.entries[1] = min + 4 * delta;
                    this.axis.entries[2] = min + 3 * delta;
                    this.axis.entries[3] = min + 2 * delta;
                    this.axis.entries[4] = min + delta;
                    this.axis.entries[5] = min;
                    this.axis.entryCount = 6;
                } else if (this.axis.mode == 209) {
                    this.axis.entries = new float[6];
                    float delta = range / 5;
                    this.axis.entries[0] = max;
                    this.axis.entries[1] = min + 4 * delta;
                    this.axis.entries[2] = min + 3 * delta;
                    this.axis.entries[3] = min + 2 * delta;
                    this.axis.entries[4] = min + delta;
                    this.axis.entries[5] = min;
                    this.axis.entryCount = 6;
                } else if (this.axis.mode != 210
                        && this.axis.mode != 212
                        && this.axis.mode != 215
                        && this.axis.mode != 214
                        && this.axis.mode != 213) {

                    if (this.axis.fixedMinimum != 0) {
                        // A non-zero fixedMinimum replaces max as the top stop and the top of the
                        // midpoint calculation.
                        max = this.axis.fixedMinimum;
                    }
                    try {
                        this.axis.entries = new float[5];
                        // Gives five stops: max, the quarter point, the middle, the three-quarter
                        // point and min. For example, min 0 and max 100 give 100, 75, 50, 25 and
                        // 0.
                        float delta = (max + min) / 2;
                        this.axis.entries[0] = max;
                        this.axis.entries[1] = (max + delta) / 2;
                        this.axis.entries[2] = delta;
                        this.axis.entries[3] = (new BigDecimal(delta).add(new BigDecimal(minValue))).floatValue() / 2;
                        this.axis.entries[4] = min;
                        this.axis.entryCount = 5;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A fresh five-slot array is set before the finiteness check, so a non-finite
                // range returns with zeroed stops while entryCount and decimals keep their old
                // values.
                this.axis.entries = new float[5];
                if (Double.isInfinite(maxValue) || Double.isNaN(maxValue)
                        || Double.isInfinite(minValue) || Double.isNaN(minValue)) {
                    return;
                }
                // symmetric range around the base value
                float base = this.axis.baseValue;
                // The stops are made symmetric around baseValue. For example, base 10, min 8 and
                // max 13 give a half span of 3 and stops 13, 11.5, 10, 8.5 and 7, with the two
                // midpoints rounded to the value formatter's decimals.
                float halfSpan = Math.max(Math.abs(max - base), Math.abs(min - base));
                float top = halfSpan + base;
                float bottom = base - halfSpan;
                this.axis.entries[0] = top;
                double baseDouble = base;
                this.axis.entries[1] = formatter.roundToDigits(new BigDecimal(baseDouble).add(new BigDecimal(top)).floatValue() / 2,
                        this.axis.getValueFormatter().getDecimals());
                this.axis.entries[2] = base;
                this.axis.entries[3] = formatter.roundToDigits(new BigDecimal(baseDouble).add(new BigDecimal(bottom)).floatValue() / 2,
                        this.axis.getValueFormatter().getDecimals());
                this.axis.entries[4] = bottom;
                this.axis.entryCount = 5;
            }
        }

        if (interval < 1) {
            // Decimal places follow the interval; for example, 0.05 gives ceil(1.30) = 2, and any
            // interval of 1 or more gives 0.
            this.axis.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            this.axis.decimals = 0;
        }
    }

    public void drawAxisLabels(Canvas c) {

        if (!this.axis.isEnabled() || !this.axis.isDrawLabels()) {
            return;
        }

        // Determine the visible labels' number & position
        float[] positions = new float[this.axis.entryCount * 2];

        // As in the label pass elsewhere, an entryCount larger than the entries array makes this
        // return before anything is drawn.
        for (int i = 0; i < positions.length; i = i + 2) {

            if ((i / 2) >= this.axis.entries.length) {
                return;
            }

            // We only need the y-values
            positions[i + 1] = this.axis.entries[i / 2];
        }

        // Uses the same mode-to-mapping choice as drawGridLines.
        if (this.axis.mode == 201 || this.axis.mode == 211 || this.axis.mode == 218) {
            transformer.mapPointsForMode(positions, 403);
        } else if (this.axis.mode == 202) {
            transformer.mapPointsForMode(positions, 401);
        } else {
            transformer.mapPointsBase(positions);
        }

        this.labelPaint.setTypeface(this.axis.getTypeface());
        this.labelPaint.setTextSize(this.axis.getTextSize());
        this.labelPaint.setColor(this.axis.getTextColor());

        final float labelXOffset = this.axis.getLabelOffset();
        float labelYOffset = (ChartUtils.calcTextHeight(labelPaint, "A") / 2.5f)
                + this.axis.getLabelPadding();

        YAxis.AxisDependency dependency = this.axis.getAxisDependency();
        YAxis.LabelPosition labelPosition = this.axis.getLabelPosition();

        // Mode 204 always places labels on the right, whatever dependency the axis reports.
        if (this.axis.mode == 204) {
            dependency = YAxis.AxisDependency.RIGHT;
        }

        // Modes 206, 210 and 202 skip the general placement and use their own blocks below. Modes
        // 201, 211 and 218 draw here and then add an alternate label column.
        if (this.axis.mode != 206 && this.axis.mode != 210 && this.axis.mode != 202 && this.axis.labelsEnabled) {
            // draw labels for one axis

            float xPos = 0f;

            if (dependency == YAxis.AxisDependency.LEFT) {

                // Outside labels end just left of the left bound, and inside labels start just
                // right of it; the right side mirrors this around the content right edge.
                if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                    labelPaint.setTextAlign(Align.RIGHT);
                    xPos = viewPortHandler.getLeftBound() - labelXOffset;
                } else {
                    // draw the text at the left side of the axis
                    labelPaint.setTextAlign(Align.LEFT);
                    xPos = viewPortHandler.getLeftBound() + labelXOffset;
                }

            } else {

                if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                    labelPaint.setTextAlign(Align.LEFT);
                    xPos = viewPortHandler.getContentRight() + labelXOffset;
                } else {
                    // draw the text at the right side of the axis
                    labelPaint.setTextAlign(Align.RIGHT);
                    xPos = viewPortHandler.getContentRight() - labelXOffset;
                }
            }

            drawLabels(c, xPos, positions, labelYOffset);
        }
        if (this.axis.mode == 210) {
            labelPaint.setTextAlign(Align.CENTER);

            // Labels are centred at half the widest label width, so they fill a column that starts
            // at x = 0.
            drawLabels(c, this.axis.calcMaxLabelWidth(getLabelPaint()) / 2, positions, labelYOffset);
        }

        if (this.axis.mode == 202) {
            labelPaint.setTextAlign(Align.RIGHT);

            // Right-aligned 4dp inside the content edge; alignment is set back to LEFT afterwards.
            drawLabels(c, viewPortHandler.getContentRight() - ChartUtils.convertDpToPixel(4), positions, labelYOffset);
            labelPaint.setTextAlign(Align.LEFT);
        }

        if (this.axis.mode == 206 && this.axis.showFirstLabel) {
            labelPaint.setTextAlign(Align.RIGHT);

            // Drawn only when showFirstLabel is set, right-aligned 20px inside the content right
            // edge.
            drawLabels(c, viewPortHandler.getContentRight() - 20f, positions, labelYOffset);
            labelPaint.setTextAlign(Align.LEFT);
        }

        if (this.axis.mode == 201 || this.axis.mode == 211 || this.axis.mode == 218) {
            // The alternate column is skipped when the axis reports its label as not visible.
            if (!this.axis.isLabelVisible()) {
                return;
            }

            float xPos = 0f;

            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                labelPaint.setTextAlign(Align.RIGHT);
                // Outside placement ends the text 38dp right of the content rect, and inside
                // placement ends it 3dp left of that edge.
                xPos = viewPortHandler.getContentRect().right + ChartUtils.convertDpToPixel(38);
                drawAltLabels(c, xPos, positions, labelYOffset);
            } else {
                // draw the text at the RIGHT side of the axis
                labelPaint.setTextAlign(Align.RIGHT);
                xPos = viewPortHandler.getContentRect().right - ChartUtils.convertDpToPixel(3);

                drawAltLabels(c, xPos, positions, labelYOffset);
            }

        }
    }

    public void drawAxisLine(Canvas c) {

        if (this.axis.isEnabled() && this.axis.isDrawAxisLine()) {

            this.axisLinePaint.setColor(this.axis.getAxisLineColor());
            this.axisLinePaint.setStrokeWidth(this.axis.getAxisLineWidth());

            /*画右边y轴竖线*/
            if (this.axis.mode != 202) {
                // Every mode except 202 gets a right-edge line from the top bound to content
                // bottom times axis.scale.
                c.drawLine(viewPortHandler.getContentRight(), viewPortHandler.getTopBound(),
                        viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * this.axis.scale, axisLinePaint);
            }

            if (this.axis.mode == 218) {
                // Mode 218 adds top, left and bottom edges, which close a box whose bottom is at
                // the scaled content bottom.
                c.drawLine(viewPortHandler.getLeftBound(), viewPortHandler.getTopBound(),
                        viewPortHandler.getContentRight(), viewPortHandler.getTopBound(), axisLinePaint);
                c.drawLine(viewPortHandler.getLeftBound(), viewPortHandler.getTopBound(),
                        viewPortHandler.getLeftBound(), viewPortHandler.getContentBottom() * this.axis.scale, axisLinePaint);
                c.drawLine(viewPortHandler.getLeftBound(), viewPortHandler.getContentBottom() * this.axis.scale,
                        viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * this.axis.scale, axisLinePaint);
            }

            if (this.axis.scale == 0.73f) {
                // When scale equals 0.73f, a second right-edge segment runs from 4.6% of the
                // content bottom below the scaled bottom down to the content bottom.
                c.drawLine(viewPortHandler.getContentRight(), viewPortHandler.getContentBottom() * this.axis.scale + viewPortHandler.getContentBottom() * 0.046f,
                        viewPortHandler.getContentRight(), viewPortHandler.getContentBottom(), axisLinePaint);
            }

        }
    }

    /**
     * draws the y-labels on the specified x-position 绘制刻度
     */
    protected void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        for (int i = 0; i < this.axis.entryCount; i++) {
            // In modes 201, 211 and 218 with a colour scheme, stops above baseValue use the rising
            // colour, stops below use the falling colour, and equal ones use the text colour. The
            // colour stays set on the shared paint after the loop.
            if ((this.axis.mode == 201 || this.axis.mode == 211 || this.axis.mode == 218)
                    && this.axis.getColorScheme() != null) {
                if (this.axis.entries[i] > this.axis.baseValue) {
                    labelPaint.setColor(this.axis.getColorScheme().getRisingColor());
                } else if (this.axis.entries[i] < this.axis.baseValue) {
                    labelPaint.setColor(this.axis.getColorScheme().getFallingColor());
                } else {
                    labelPaint.setColor(this.axis.getTextColor());
                }
            }

            String text = this.axis.getFormattedLabel(i);

            // skip the last entry unless enabled
            if (!this.axis.isFirstLabelShown() && i >= this.axis.entryCount - 1) {
                return;
            }

            // In modes 209, 210 and 214, every y is scaled; the first label drops three offsets,
            // the last sits on its line, and the others drop one offset.
            if (this.axis.mode == 209 || this.axis.mode == 210 || this.axis.mode == 214) {
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + 3 * offset, labelPaint);
                } else if ((i == this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale, labelPaint);
                } else {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + offset, labelPaint);
                }
            } else if (this.axis.mode == 201 || this.axis.mode == 211) {
                // Only the first label is scaled here; the last and the middle ones use the raw
                // mapped y.
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + 3 * offset, labelPaint);
                } else if ((i == this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1], labelPaint);
                } else {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
                }
            } else if (this.axis.mode == 212) {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
            } else if (this.axis.mode == 202) {
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
            } else if (this.axis.mode == 218) {
                // Mode 218 draws only the first and last stops; positions[1] is the first stop's
                // y.
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[1] + 3 * offset, labelPaint);
                } else if (i == (this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] - offset, labelPaint);
                }
            } else {
                // In the default layout, every y is scaled; the first drops three offsets, the
                // last rises one offset, and the others drop one offset.
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + offset * 3, labelPaint);
                } else if (i == (this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale - offset, labelPaint);
                } else {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + offset, labelPaint);
                }
            }
        }
    }

    /**
     * draws the alternative labels on the specified x-position
     */
    protected void drawAltLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < this.axis.entryCount; i++) {
            // Uses the same colour rule as drawLabels, but text comes from getAltLabel.
            if ((this.axis.mode == 201 || this.axis.mode == 211 || this.axis.mode == 218)
                    && this.axis.getColorScheme() != null) {
                if (this.axis.entries[i] > this.axis.baseValue) {
                    labelPaint.setColor(this.axis.getColorScheme().getRisingColor());
                } else if (this.axis.entries[i] < this.axis.baseValue) {
                    labelPaint.setColor(this.axis.getColorScheme().getFallingColor());
                } else {
                    labelPaint.setColor(this.axis.getTextColor());
                }
            }

            String text = this.axis.getAltLabel(i);

            // skip the last entry unless enabled
            if (!this.axis.isFirstLabelShown() && i >= this.axis.entryCount - 1) {
                return;
            }

            if (this.axis.mode == 201 || this.axis.mode == 211) {
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + 3 * offset, labelPaint);
                } else if ((i == this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1], labelPaint);
                } else {

                    c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
                }
            } else if (this.axis.mode == 218) {
                if (i == 0) {
                    c.drawText(text, fixedPosition, positions[1] + 3 * offset, labelPaint);
                } else if (i == (this.axis.entryCount - 1)) {
                    c.drawText(text, fixedPosition, positions[i * 2 + 1] - offset, labelPaint);
                }
            } else {

                // Modes without their own branch draw each alternate label at its scaled y plus
                // one offset.
                c.drawText(text, fixedPosition, positions[i * 2 + 1] * this.axis.scale + offset, labelPaint);
            }

        }
    }


    public void drawGridLines(Canvas c) {

        // All lines go into one path stroked once at the end. Paint changes made inside the loop
        // therefore apply to every line in it, so mode 209 strokes its grid lines before it
        // switches the last one to a solid axis-line color.
        if (!axis.isDrawGridLines() || !axis.isEnabled())
            return;

        float[] position = new float[2];

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridWidth());
        gridPaint.setPathEffect(axis.getGridPathEffect());

        Path gridLinePath = new Path();
        // Uses the last stop if it is positive, else the first stop if it is negative, else 0. An
        // empty entries array makes the index -1 throw, which falls back to 0.
        float[] valueToPixelParmas = new float[]{0, 0};
        try {
            if (axis.entries[axis.entryCount - 1] > 0) {
                valueToPixelParmas[1] = axis.entries[axis.entryCount - 1];
            } else if (axis.entries[0] < 0) {
                valueToPixelParmas[1] = axis.entries[0];
            }
        } catch (Exception e) {
            valueToPixelParmas[1] = 0;
        }

        transformer.mapPointsBase(valueToPixelParmas);

        // Iterates the whole entries array rather than entryCount; the two differ when the array
        // is longer than the count.
        for (int i = 0; i < axis.entries.length; i++) {

            position[1] = axis.entries[i];

            if (axis.mode == 201
                    || axis.mode == 211
                    || axis.mode == 218) {
                transformer.mapPointsForMode(position, 403);
                // Dividing by scale means the later multiplication by scale in the 201/211 branch
                // restores the mapped pixel y.
                position[1] = position[1] / (axis.scale);

            } else if (axis.mode == 202) {
                transformer.mapPointsForMode(position, 401);
            } else {
                transformer.mapPointsBase(position);
            }

            // Sets the same drag distance on every pass: the mapped pixel of the chosen stop times
            // scale.
            viewPortHandler.setDragTriggerDistance(valueToPixelParmas[1] * axis.scale);

            if (axis.mode == 209) {
                gridPaint.setColor(axis.getGridColor());
                gridPaint.setPathEffect(axis.getGridPathEffect());

                // In mode 209, the first line is queued 2px lower. At the last index, the queued
                // dashed lines are stroked and cleared, then the paint is switched to the solid
                // axis-line colour, which the final stroke at the end uses for the last line.
                if (i == 0) {
                    gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1] * axis.scale + 2);
                    gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1] * axis.scale + 2);
                } else if (i == axis.entryCount - 1) {
                    c.drawPath(gridLinePath, gridPaint);
                    gridLinePath.reset();
                    gridPaint.setPathEffect(null);
                    gridPaint.setColor(axis.getAxisLineColor());
                }

            }

            // In modes 210 and 214, the first line is shifted 2px down; their later lines fall
            // through to the scaled branch below.
            if ((i == 0 && axis.mode == 210)) {
                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1] * axis.scale + 2);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1] * axis.scale + 2);
            } else if ((i == 0 && axis.mode == 214)) {
                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1] * axis.scale + 2);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1] * axis.scale + 2);
            } else if (axis.mode == 202) {
                // Mode 202 uses the mapped y without scaling.
                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1]);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1]);
            } else if (axis.mode == 218) {

                float firstVolumePadding = 0.5f;

                float[] position1 = new float[2];
                position1[0] = 0;
                position1[1] = axis.entries[i];
                // Mode 218 re-maps each stop without the scale division, and its last line is
                // raised half a pixel.
                transformer.mapPointsForMode(position1, 403);
                if (i == axis.entries.length - 1) {
                    position1[1] = position1[1] - firstVolumePadding;
                }

                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position1[1]);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position1[1]);

            } else if (axis.mode != 201 &&
                    axis.mode != 211 && !(i == 0 && axis.mode == 209)) {
                // Covers all remaining modes except 201 and 211, and skips mode 209's first line,
                // which was already queued above.
                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1] * axis.scale);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1] * axis.scale);
            } else if (i != 0 && i != (axis.entryCount - 1)) {
                // the first and last lines are left out
                gridLinePath.moveTo(viewPortHandler.getContentLeft(), position[1] * axis.scale);
                gridLinePath.lineTo(viewPortHandler.getContentRight(), position[1] * axis.scale);
            }

        }

        // A single stroke draws every queued line with the paint as it stands after the loop.
        c.drawPath(gridLinePath, gridPaint);
        gridLinePath.reset();
    }
}
