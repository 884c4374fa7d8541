/*
 * Draws moving-average lines and three Bollinger-style bands over a candle chart, and writes their
 * values as a text header along the top of the content area. initBuffers must run before
 * drawBollLines, because it sizes the shared CandleUpperBuffer from the data set's total entry
 * count and creates the reused Path objects. Each frame, drawBollLines fills that buffer for the
 * visible entry range, maps it to pixels, traces the paths, draws them and resets them. drawLabels
 * shows values for the entry before the highest visible one, and drawHighlighted shows values for
 * each highlighted index; both use the same header layout.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.BollingerIndicator;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleUpperBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class BollRenderer extends DataRenderer {

    /**
     * Indexed through ChartDefaults.noIntValues for both the line paint and the label text. The
     * field is static, so the assignment from dataSet.colorArray in drawBollLines replaces the
     * palette for every instance.
     */
    public static int[] lineColors = {
            Color.parseColor("#abacac"),
            Color.parseColor("#e6c73c"),
            Color.parseColor("#bc64b9"),
            Color.parseColor("#f68b40"),
            Color.parseColor("#4cc2b4"),
            Color.parseColor("#6b66e5"),
            Color.parseColor("#34ae6f"),
            Color.parseColor("#d44c8e"),
    };
    protected IMainCandleChart chart;
    private CandleUpperBuffer lineBuffer;
    private List<Path> linePaths;
    private Path upPath;
    private Path midPath;
    private Path lowPath;
    private int lineCount;
    private int stride;

    public BollRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int type) {
        super(animator, viewPortHandler, type);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {
        CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
        // Each buffered entry holds x/y pairs for the MA lines followed by band values; with 3
        // lines, stride = 2*3+6 = 12, so the MA y values sit at offsets 1, 3 and 5, and the band
        // values start at offset 6.
        lineCount = ChartDefaults.noIntValues.length;
        // one x/y pair per MA line plus six values for the BOLL bands per entry
        stride = 2 * lineCount + 6;
        // Sized for every entry, not only the visible range, so later reads at start*stride stay
        // inside the array unless start is out of range.
        lineBuffer = new CandleUpperBuffer(dataSet.getEntryCountTotal() * stride);
        linePaths = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            linePaths.add(new Path());
        }
        // The band paths are created once and then reused across calls; only the buffer and MA
        // paths are rebuilt each time.
        if (null == upPath) {
            upPath = new Path();
            midPath = new Path();
            lowPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        drawBollLines(c, chart.getCandleData().getCandleDataSet());
    }

    private void drawBollLines(Canvas c, CandleDataSet dataSet) {
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        // Overwrites the static palette on each draw, so label colors follow whatever the data set
        // last supplied.
        lineColors = dataSet.colorArray;

        List<CandleEntry> entries = dataSet.getEntries();
        Entry entryFrom = dataSet.getEntryForXIndex(this.firstVisible);
        Entry entryTo = dataSet.getEntryForXIndex(this.lastVisible);
        // Turns the visible x indices into list positions; minx is clamped at 0 and maxx is
        // exclusive and at most the list size.
        int minx = Math.max(dataSet.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(dataSet.getEntryIndex(entryTo) + 1, entries.size());
        // Keeps the last lineStyle entries out of the range; with 100 entries and lineStyle 2,
        // maxx is capped at 98.
        if (maxx > entries.size() - dataSet.lineStyle) {
            maxx = entries.size() - dataSet.lineStyle;
        }
        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);

        // A failed fill ends the draw for this frame, and nothing is drawn.
        try {
            lineBuffer.fillBuffer(entries);
        } catch (Exception e) {
            return;
        }

        trans.mapPointsForMode(lineBuffer.buffer, 401);

        // A count of buffer slots, not entries, so the loops below step j by stride and use j /
        // stride to get back the entry offset from minx.
        final float dataSetSize = (maxx - minx) * stride;

        float xIndex;
        float lastX = 0;
        float lastY = 0;
        int index = 0;
        boolean flag = false;
        // An animated limit on x; with minx 10, maxx 50 and phaseY 0.5 it is ceil(10 + 40*0.5) =
        // 30, and isInBounds uses it with firstVisible to filter points.
        xIndex = (int) Math.ceil(minx + (maxx - minx) * phaseY);
        for (int i = 0; i < this.lineCount; i++) {
            // Turns the line's tickBuffer value into an offset in the visible range; with value 20
            // and minx 5, index is 15, and the path starts at entry 14 (never below 0).
            index = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[i]];
            index = index - minx;
            int start = index - 1 <= 0 ? 0 : index - 1;
            // When the start entry lies past the buffer, flag stays false and this line is not
            // drawn.
            if (start * stride > lineBuffer.buffer.length - 1) {
                flag = false;
            } else {
                lastX = lineBuffer.buffer[start * stride];
                // x is always read from slot 0 of the entry, while y comes from this line's own
                // pair at i*2+1.
                lastY = lineBuffer.buffer[start * stride + i * 2 + 1];
                flag = true;
            }
            linePaths.get(i).moveTo(lastX, lastY);
            for (int j = 0; j < dataSetSize; j += stride) {
                int xI = entries.get(j / stride + minx).getXIndex();
                if (isInBounds(xI, this.firstVisible, xIndex)) {
                    // j > 0 skips the entry already used by moveTo; points are added only once the
                    // line has enough history, meaning minx is already past the tickBuffer value
                    // or the entry offset has reached index.
                    if (j > 0 && (minx >= ChartDefaults.tickBuffer[ChartDefaults.noIntValues[i]] || j / stride >= index)) {
                        float x = lineBuffer.buffer[j];
                        float y = lineBuffer.buffer[j + i * 2 + 1];
                        linePaths.get(i).lineTo(x, y);
                    }
                }
            }
            if (flag) {
                linePaint.setColor(BollRenderer.lineColors[ChartDefaults.noIntValues[i]]);
                c.drawPath(linePaths.get(i), linePaint);
                // Resetting after each draw stops the next frame from adding to the old geometry.
                linePaths.get(i).reset();
            }
        }

        // Same start rule as the MA lines, but using ChartDefaults.barWidth; with barWidth 20 and
        // minx 5, the band paths start at entry 14.
        index = ChartDefaults.barWidth - minx - 1 > 0 ? ChartDefaults.barWidth - minx - 1 : 0;
        if (index * stride > lineBuffer.buffer.length - 1) {
            return;
        }
        // The band values follow the MA pairs; all three paths share the x at startIndex, with y
        // values at startIndex+1, +3 and +5.
        int startIndex = 2 * this.lineCount;
        lastX = lineBuffer.buffer[index * stride + startIndex];
        lastY = lineBuffer.buffer[index * stride + startIndex + 1];
        upPath.moveTo(lastX, lastY);
        float lastLowX = lineBuffer.buffer[index * stride + startIndex + 3];
        midPath.moveTo(lastX, lastLowX);
        float lastmidX = lineBuffer.buffer[index * stride + startIndex + 5];
        lowPath.moveTo(lastX, lastmidX);
        for (int j = 0; j < dataSetSize; j += stride) {
            int xI = entries.get(j / stride + minx).getXIndex();
            if (isInBounds(xI, this.firstVisible, xIndex)) {
                // As with the MA lines, the first entry and entries before barWidth history are
                // left out; each kept entry adds one point to each band path.
                if (j > 0 && (minx >= ChartDefaults.barWidth || j / stride >= ChartDefaults.barWidth - minx)) {
                    lastX = lineBuffer.buffer[j + startIndex];
                    lastY = lineBuffer.buffer[j + startIndex + 1];
                    upPath.lineTo(lastX, lastY);
                    lastLowX = lineBuffer.buffer[j + startIndex + 3];
                    midPath.lineTo(lastX, lastLowX);
                    lastmidX = lineBuffer.buffer[j + startIndex + 5];
                    lowPath.lineTo(lastX, lastmidX);
                }
            }
        }
        // Each band path is drawn in the color set just before it, then all three are reset for
        // the next frame.
        linePaint.setColor(chart.getCandleData().getCandleDataSet().getMiddleBandColor());
        c.drawPath(upPath, linePaint);
        linePaint.setColor(chart.getCandleData().getCandleDataSet().getUpperBandColor());
        c.drawPath(midPath, linePaint);
        linePaint.setColor(chart.getCandleData().getCandleDataSet().getLowerBandColor());
        c.drawPath(lowPath, linePaint);
        upPath.reset();
        midPath.reset();
        lowPath.reset();

    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        // Each highlighted index goes through the same header layout as drawLabels, drawn at the
        // top of the content rect.
        for (int i = 0; i < indices.length; i++) {
            textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));

            int xIndex = indices[i].getIndex();
            CandleDataSet set = chart.getCandleData().getCandleDataSet();
            if (set == null)
                continue;
            if (!set.isVisible()) {
                continue;
            }
            CandleEntry e = set.getEntryForXIndex(xIndex);

            // Only an entry whose x index matches exactly is labelled; a nearby entry found by the
            // lookup is skipped.
            if (e == null || e.getXIndex() != xIndex) {
                continue;
            }

            int subPadding = 2;

            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Half of the rounded-up text height plus 2px, cut to an int; if descent - top = 13.2,
            // this gives (14 + 2) / 2 = 8, so drawY starts at 4 plus half of barWidthRatio.
            float fontHeight = (int) ((Math.ceil((metrics.descent - metrics.top)) + subPadding) / 2.0);
            float drawY = fontHeight / 2 + chart.getCandleData().getCandleDataSet().barWidthRatio / 2f;
            float leftOffset = 0;
            float tempOffset = labelOffset;

            String bollString = "MA BOLL(" + ChartDefaults.barWidth + ")";
            float bollWidth = textPaint.measureText(bollString);
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
            // The title is drawn before the entry's indicator is checked, so it appears even when
            // the values below are not drawn.
            c.drawText(bollString, chart.getContentRect().left + padding + leftOffset, chart.getContentRect().top + drawY, textPaint);
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getValueTextColor());
            if (!(e.getLeftEntry() instanceof BollingerIndicator)) {
                // Leaves the whole method, not just this iteration, so any remaining highlighted
                // indices get no values.
                return;
            }
            BollingerIndicator pointIndicator = (BollingerIndicator) e.getLeftEntry();
            if (pointIndicator == null) {
                return;
            }
            float start = chart.getContentRect().left + padding + bollWidth + tempOffset;
            drawY = chart.getContentRect().top + drawY;
            // Labels are laid out left to right; start moves by each label's measured width plus
            // labelOffset.
            for (int j = 0; j < pointIndicator.getMaValues().length; j++) {
                float volValue = pointIndicator.getMaValues()[j];
                int ma = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[j]];
                // A zero MA value gives an empty value string; the digit count is the formatter's
                // decimals plus one when highlightColor is -1, and otherwise highlightColor
                // itself.
                String label = volValue != 0 ? ChartUtils.formatFloatDigits(volValue, set.highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : set.highlightColor) : "";
                textPaint.setColor(BollRenderer.lineColors[ChartDefaults.noIntValues[j]]);
                label = "MA"+ma + ":" + ChartUtils.orDashIfEmpty(label);
                c.drawText(label, start, drawY, textPaint);
                float lWidth = textPaint.measureText(label);
                start += lWidth + tempOffset;
            }
            // Band values, unlike the MA values, are scaled by the animator's X phase before
            // formatting.
            String upText = formatLabel(pointIndicator.getUpperBand() * animator.getScaleX(), 3);
            float upWidth = textPaint.measureText(upText);
            String midText = formatLabel(pointIndicator.getMiddleBand() * animator.getScaleX(), 4);
            float midWidth = textPaint.measureText(midText);
            String lowText = formatLabel(pointIndicator.getLowerBand() * animator.getScaleX(), 5);
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getUpperBandColor());
            c.drawText(upText, start, drawY, textPaint);
            start += upWidth + tempOffset;
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getMiddleBandColor());
            c.drawText(midText, start, drawY, textPaint);
            start += midWidth + tempOffset;
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getLowerBandColor());
            c.drawText(lowText, start, drawY, textPaint);
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        int subPadding = 2;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));

        // Uses the same header metrics as drawHighlighted, so both headers line up.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float fontHeight = (int) ((Math.ceil((metrics.descent - metrics.top)) + subPadding) / 2.0);
        float drawY = fontHeight / 2 + chart.getCandleData().getCandleDataSet().barWidthRatio / 2f;
        float leftOffset = 0;
        float tempOffset = labelOffset;

        String bollString = "MA BOLL(" + ChartDefaults.barWidth + ")";
        float bollWidth = textPaint.measureText(bollString);
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getTitleColor());
        c.drawText(bollString, chart.getContentRect().left + padding + leftOffset, chart.getContentRect().top + drawY, textPaint);

        // Shows values for the entry just before the highest visible x index.
        int xIndex = chart.getHighestVisibleXIndex() - 1;

        CandleDataSet set = chart.getCandleData().getCandleDataSet();
        if (set == null)
            return;

        CandleEntry e = set.getEntryForXIndex(xIndex);

        // With no exact entry at that index, only the title is drawn.
        if (e == null || e.getXIndex() != xIndex) {
            return;
        }
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getValueTextColor());
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));

        if (!(e.getLeftEntry() instanceof BollingerIndicator)) {
            return;
        }
        BollingerIndicator pointIndicator = (BollingerIndicator) e.getLeftEntry();
        if (pointIndicator == null) {
            return;
        }

        float start = chart.getContentRect().left + padding + bollWidth + tempOffset;
        drawY = chart.getContentRect().top + drawY;
        for (int j = 0; j < pointIndicator.getMaValues().length; j++) {
            float volValue = pointIndicator.getMaValues()[j];
            int ma = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[j]];
            String label = volValue != 0 ? ChartUtils.formatFloatDigits(volValue, set.highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : set.highlightColor) : "";
            textPaint.setColor(BollRenderer.lineColors[ChartDefaults.noIntValues[j]]);
            label = "MA"+ma + ":" + ChartUtils.orDashIfEmpty(label);
            c.drawText(label, start, drawY, textPaint);
            float lWidth = textPaint.measureText(label);
            start += lWidth + tempOffset;
        }
        String upText = formatLabel(pointIndicator.getUpperBand() * animator.getScaleX(), 3);
        float upWidth = textPaint.measureText(upText);
        String midText = formatLabel(pointIndicator.getMiddleBand() * animator.getScaleX(), 4);
        float midWidth = textPaint.measureText(midText);
        String lowText = formatLabel(pointIndicator.getLowerBand() * animator.getScaleX(), 5);
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getUpperBandColor());
        c.drawText(upText, start, drawY, textPaint);
        start += upWidth + tempOffset;
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getMiddleBandColor());
        c.drawText(midText, start, drawY, textPaint);
        start += midWidth + tempOffset;
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getLowerBandColor());
        c.drawText(lowText, start, drawY, textPaint);
    }

    /**
     * type 3 gives an "UP:" label, 4 gives "MID:" and any other value gives "LOW:"; a zero value
     * leaves just the prefix, because the empty string skips orDashIfEmpty.
     */
    private String formatLabel(float value, int type) {
        String label = "";
        if (type == 3) {
            label = value != 0f ? ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor)) : "";
            label = "UP:" + label;
        } else if (type == 4) {
            label = value != 0f ? ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor)) : "";
            label = "MID:" + label;
        } else {
            label = value != 0f ? ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, chart.getCandleData().getCandleDataSet().highlightColor == -1 ? chart.getDefaultValueFormatter().getDecimals() + 1 : chart.getCandleData().getCandleDataSet().highlightColor)) : "";
            label = "LOW:" + label;
        }

        return label;
    }
}
