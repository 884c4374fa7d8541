/*
 * Draws a price line chart from the main candle data set. It draws a dashed base line, a price
 * line that breaks at day starts, a second line built from each entry's AverageLineSet, a filled
 * area under the price line, and leader-line labels at the high and low points. initBuffers sizes
 * a CandleDayBuffer with four floats per entry. drawCandleLines fills that buffer, maps it to
 * screen space through the left-axis transformer, builds three Paths and caches the transformer in
 * mTrans. drawHighlighted and drawLabels then reuse that mapped buffer and transformer, so they
 * rely on drawCandleLines having run first. drawMarkerLines draws the position markers given to
 * setMarkers, and carries offsets between successive drawMarker calls so that overlapping tags are
 * spread sideways.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.AverageLineSet;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.listener.OnCandleSelectListener;
import com.alnobex.corechart.listener.OnSelectionListener;
import com.alnobex.corechart.renderer2.CandleDayBuffer;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.HighlightItem;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer whose drawData, drawHighlighted, drawLabels and drawExtras hooks are called by the
 * chart. The draw-time state it keeps between calls is the mapped buffer, the cached transformer
 * and the marker offsets.
 */
public class CandleHighlightRenderer extends DataRenderer {
    /**
     * Main price path, second-line path and fill path. They are rebuilt on each drawCandleLines
     * call and reset at its end, so each frame starts from empty paths.
     */
    private Path mLinePath, mSecondLinePath, mFillPath;// 线 Path
    /**
     * Holds four floats per entry: price x and y, then second-line x and y. After drawCandleLines
     * maps it, drawHighlighted reads it at offset xIndex * 4.
     */
    private CandleDayBuffer lineBuffer;// 点线的accessor
    protected IMainCandleChart chart;
    /**
     * Indexed by an AverageLineSet's lineIndex in drawHighlighted to pick the crosshair colour
     * through colorForType. A lineIndex at or past its size makes drawHighlighted return at once.
     */
    private ArrayList<CalendarLight> colorInfos = new ArrayList<>();
    private Paint labelPaint;

    /**
     * All sizes set here are converted from dp to pixels once, so the drawing methods only do
     * arithmetic with them.
     */
    public CandleHighlightRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int
            yAlign) {
        super(animator, viewPortHandler, yAlign);
        this.chart = chart;
        // init paint
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        labelPaint.setStrokeWidth(1f);
        float itemWidth = ChartUtils.convertDpToPixel(94);
        timeColumnWidth = itemWidth;
        padding = ChartUtils.convertDpToPixel(8);
        paddingTop = padding;
        Rect rect = new Rect();
        // Only the first character is measured (end index 1), so cellHeight is the pixel height of
        // one glyph at 10dp text size.
        labelPaint.getTextBounds("时间", 0, 1, rect);
        cellHeight = rect.height();
        itemGap = ChartUtils.convertDpToPixel(7);

        valuePaint = new Paint();
        valuePaint.setTextSize(ChartUtils.convertDpToPixel(8f));
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Fixed widths for value columns, taken from sample strings at 8dp text size plus 1dp of
        // slack, so they do not depend on the actual values.
        itemText1Width = valuePaint.measureText("5555.5555") + ChartUtils.convertDpToPixel(1f);
        itemText2Width = valuePaint.measureText("-5.55%") + ChartUtils.convertDpToPixel(1f);
        paddingCell = ChartUtils.convertDpToPixel(2f);
        paddingItem = ChartUtils.convertDpToPixel(4f);

    }

    /**
     * When true, the second path is no longer drawn as one plain chain. It is extended per entry
     * from that entry's AverageLineSet, and it skips or breaks where the data says so.
     */
    private boolean singleLine = false;

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    RectF bounds = new RectF();
    RectF clipRect = new RectF();

    // 买入持仓标记颜色
    private int fallingColor = Color.rgb(226, 85, 52);
    // 卖出持仓标记颜色
    private int risingColor = Color.rgb(71, 176, 24);

    /**
     * Transformer saved by the most recent drawCandleLines. It stays null until then, and
     * drawMarker returns at once when it receives null.
     */
    private MatrixTransformer mTrans;

    /**
     * Copied from the data on each drawData call. In singleLine mode it chooses whether the second
     * line breaks only at day starts, or also wherever an average is zero.
     */
    private boolean lineMode;

    boolean drawFlag = false;

    // 持仓标记文字与背景的间距
    float markerPadding = ChartUtils.convertDpToPixel(2f);

    /**
     * Must run before drawData, because drawCandleLines writes into lineBuffer without checking
     * it. Without data it returns early and leaves the previous buffer in place.
     */
    @Override
    public void initBuffers() {
        CandleData data = chart.getCandleData();
        if (data == null) {
            return;
        }
        // 获取k线数据
        CandleDataSet mainEntry = data.getMainDataSet();

        // Sized for every entry, not only the visible ones. For example, 240 entries give a
        // 960-float buffer.
        int boundsRangeCount = mainEntry.getEntryCountTotal();
        lineBuffer = new CandleDayBuffer(boundsRangeCount * 4);

        // The three paths are created together only once. Later frames replace mLinePath, but
        // mSecondLinePath and mFillPath are reused.
        if (mLinePath == null) {
            mLinePath = new Path();
            mSecondLinePath = new Path();
            mFillPath = new Path();
        }
    }

    /**
     * Buffer offsets (multiples of 4) where the high and low labels were last drawn. The
     * last-value colour check compares against them.
     */
    private int highLabelIndex, lowLabelIndex;

    /**
     * The label flags are cleared on every frame, so the high and low labels can each be drawn
     * once per frame.
     */
    @Override
    public void drawData(Canvas c) {
        CandleData data = chart.getCandleData();
        minLabelDrawn = false;
        maxLabelDrawn = false;
        lineMode = data.isLineMode();
        computeLabelHeight();
        drawCandleLines(c, data.getMainDataSet(), data.getTimeEntries());

    }

    private float labelHeight;

    /**
     * Reserves one cell per row plus a gap around each row. For example, with 5 rows, cellHeight
     * 12 and itemGap 7, the height is 60 + 42 + 2dp. With drawValues there are 7 rows and 8 gaps.
     */
    private void computeLabelHeight() {
        CandleDataSet mainEntry = chart.getCandleData().getMainDataSet();
        int scale = 5;
        if (mainEntry.drawValues) {
            scale = 7;
        }
        labelHeight = scale * cellHeight + itemGap * (scale + 1) + ChartUtils.convertDpToPixel(2);
    }

    private boolean maxLabelDrawn = false;
    private boolean minLabelDrawn = false;

    // 单元格高度
    private float cellHeight;
    // 行间距
    private float itemGap;
    private float padding;
    private float paddingTop;
    private float timeColumnWidth;

    private float itemText1Width, itemText2Width;
    private float paddingCell, paddingItem;

    /**
     * 画分时折线
     */
    private void drawCandleLines(Canvas canvas, CandleDataSet mainEntry, List<ChartDataSet> iLineData) {
        // A single time entry at position 0 draws nothing at all, not even the dashed base line.
        if (chart.getCandleData().getTimeEntryCount() == 1 && chart.getCandleData().getTimeEntries().get(0).position == 0) {
            return;
        }

        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        mTrans = trans;
        // 动画比例
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();
        List<CandleEntry> entries = mainEntry.getEntries();
        // firstVisible and lastVisible are x indices. They are turned into list indices so that
        // the buffer range matches positions in the entries list.
        Entry firstVisibleEntry = mainEntry.getEntryForXIndex(firstVisible);
        Entry lastVisibleEntry = mainEntry.getEntryForXIndex(lastVisible);
        int firstDataEntryIndex = mainEntry.getEntryIndex(firstVisibleEntry);
        // A negative list index is clamped to 0 so that the buffer range never starts before the
        // list.
        int startIndex = firstDataEntryIndex > 0 ? firstDataEntryIndex : 0;
        int lastDataEntryIndex = mainEntry.getEntryIndex(lastVisibleEntry);
        // endIndex is exclusive: one past the last visible entry, capped at the list size. For
        // example, with 100 entries a last index of 99 gives 100, and so does a last index of 120.
        int endIndex = lastDataEntryIndex + 1 < entries.size()
                ? lastDataEntryIndex + 1 : entries.size();
        // Only the y value matters here. Once mapped, it gives the screen row of the set's YScale
        // value, where the dashed base line is drawn.
        float[] valuePoints = new float[]{0.f, mainEntry.getYScale()};
        // 最大值、最小值
        float[] values = new float[]{0.f, mainEntry.getYMax(), 0.f, mainEntry.getYMin()};
        // 初始化Buffer
        lineBuffer.setPhase(phaseY, phaseX);
        lineBuffer.setFrom(startIndex);
        lineBuffer.setTo(endIndex);
        // If filling the buffer throws, the frame is abandoned before anything is drawn.
        try {
            lineBuffer.fillBuffer(entries, iLineData);
        } catch (Exception e) {
            return;
        }
        // All three arrays go through the same mode of the same transformer, which keeps their
        // screen coordinates comparable.
        trans.mapPointsForMode(lineBuffer.buffer, 403);// 映射坐标值，应该是屏幕坐标
        trans.mapPointsForMode(valuePoints, 403);
        trans.mapPointsForMode(values, 403);
        // 画线的Paint
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(chart.getCandleData().getMainDataSet().getBaseLineColor());

        mLinePath = new Path();
        mLinePath.moveTo(chart.getContentRect().left, valuePoints[1]);
        mLinePath.lineTo(chart.getContentRect().right, valuePoints[1]);
        // 5-pixel dashes and gaps with phase 1. The paint is created locally, so the effect
        // applies only to this base line and to the later line paths.
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        canvas.drawPath(mLinePath, linePaint);
        // drawPointCount is the float count for the range. For example, entries 10 to 60 give 50
        // entries and 200 floats.
        int chartWidth = endIndex - startIndex;
        int drawPointCount = chartWidth * 4;
        int drawLengthFix = lastVisible;
        Math.ceil(chartWidth * phaseY + startIndex);

        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1f);

        float gap1 = ChartUtils.convertDpToPixel(2);
        ChartUtils.convertDpToPixel(10);
        // 最大值/最小值标签引线长度
        float high24HourY = ChartUtils.convertDpToPixel(10);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half of the text line height, rounded. For example, descent - top = 12.3 gives ceil 13,
        // plus 2 is 15, halved is 7.5, and the int cast makes it 7.
        float line_gap = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);

        // 绘制线
        mLinePath.reset();

        // A buffer shorter than one entry has no point to start the paths from.
        if (lineBuffer.buffer.length < 4) {
            return;
        }

        mLinePath.moveTo(lineBuffer.buffer[0], lineBuffer.buffer[1]);
        if (!singleLine)
            mSecondLinePath.moveTo(lineBuffer.buffer[2], lineBuffer.buffer[3]);
        // The fill path starts at the first price point. Unlike the main line, it is never broken
        // at day starts.
        mFillPath.moveTo(lineBuffer.buffer[0], lineBuffer.buffer[1]);
        CandleDataSet dataSet = chart.getCandleData().getMainDataSet();
        float lastValue = 0;
        // Steps one entry (four floats) at a time. It is bounded by both the range length and the
        // real buffer length, so j + 3 stays inside the buffer.
        for (int j = 0; j < drawPointCount && j < lineBuffer.buffer.length; j += 4) {
            AverageLineSet entry;
            if (j > 0) {
                boolean first = false;
                // Linear scan of the day-start indices. A day-start index times 4 equal to j marks
                // this entry as the first of a new day.
                for (int k = 0; k < lineBuffer.dayStarts.size(); k++) {
                    if (lineBuffer.dayStarts.get(k) * 4 == j) {
                        first = true;
                        break;
                    }
                }
                // Inside a day the main line is joined. At a day start both lines move without
                // drawing, which leaves a gap between days.
                if (!first) {
                    mLinePath.lineTo(lineBuffer.buffer[j], lineBuffer.buffer[j + 1]);

                } else {
                    mLinePath.moveTo(lineBuffer.buffer[j], lineBuffer.buffer[j + 1]);
                    mSecondLinePath.moveTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                }

                mFillPath.lineTo(lineBuffer.buffer[j], lineBuffer.buffer[j + 1]);
                // Without singleLine the second line is always joined here. This also follows the
                // moveTo above, so a day start still begins a fresh segment.
                if (!singleLine) {
                    mSecondLinePath.lineTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                } else {
                    if (dataSet == null) {
                        continue;
                    }

                    // Buffer offset back to an x index. For example, j = 20 is entry 5.
                    int finalIndex = j / 4;

                    // A continue here, or at the other checks below, also skips the high/low label
                    // checks and last-value colouring for this entry.
                    CandleEntry entry1 = dataSet.getEntryForXIndex(finalIndex);
                    if (entry1 == null) {
                        continue;
                    }
                    entry = null;
                    if (entry1.getMainEntry() instanceof AverageLineSet) {
                        entry = (AverageLineSet) entry1.getMainEntry();
                    }
                    if (entry == null) {
                        continue;
                    }

                    // In line mode the second line breaks only at day starts.
                    if (lineMode) {
                        if (first) {
                            mSecondLinePath.moveTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                        } else {
                            mSecondLinePath.lineTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                        }
                    } else {
                        // 均值为0时断开均线
                        if (entry.getAverage() != 0) {
                            if (!first && lastValue != 0) {
                                mSecondLinePath.lineTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                            } else {
                                mSecondLinePath.moveTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                            }
                        } else {
                            mSecondLinePath.moveTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
                        }
                        lastValue = entry.getAverage();
                    }

                }
            } else if (j == 0) {
                CandleEntry entry1 = dataSet.getEntryForXIndex(0);
                if (entry1 == null) {
                    continue;
                }
                entry = null;
                if (entry1.getMainEntry() instanceof AverageLineSet) {
                    entry = (AverageLineSet) entry1.getMainEntry();
                }

                if (entry == null) {
                    continue;
                }
                mSecondLinePath.moveTo(lineBuffer.buffer[j + 2], lineBuffer.buffer[j + 3]);
            }

            float radius = ChartUtils.convertDpToPixel(1f);
            textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));

            textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorIncreasing());
            // The high label is drawn at the first entry whose screen y equals the mapped maximum,
            // and at most once per frame because of maxLabelDrawn.
            if (chart.getCandleData().getMainDataSet().isDrawHighLabel() && !maxLabelDrawn
                    && lineBuffer.buffer[j + 1] == values[1]) {
                textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorIncreasing());
                textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
                String text1;
                float yMax = mainEntry.getYMax();
                text1 = ChartUtils.formatFloatDigits(yMax, mainEntry.highlightColor);
                float textWidth1 = textPaint.measureText(text1);
                // 位于右半边时标签画在左侧
                if (((BarLineChartBase) chart).getPosition(j / 4).x > ((BarLineChartBase) chart).chartWidth / 2L) {
                    canvas.drawLine(lineBuffer.buffer[j] - high24HourY, lineBuffer.buffer[j + 1] - gap1, lineBuffer
                            .buffer[j], lineBuffer.buffer[j + 1] - gap1, textPaint);
                    canvas.drawCircle(lineBuffer.buffer[j] - high24HourY - radius, lineBuffer
                            .buffer[j + 1] - gap1, radius, textPaint);
                    canvas.drawText(text1, lineBuffer.buffer[j] - high24HourY - 2 * radius - gap1 -
                                    textWidth1,
                            lineBuffer.buffer[j + 1] + line_gap / 2 - gap1, textPaint);

                } else {
                    canvas.drawLine(lineBuffer.buffer[j], lineBuffer.buffer[j + 1] - gap1, lineBuffer
                            .buffer[j] + high24HourY, lineBuffer.buffer[j + 1] - gap1, textPaint);
                    canvas.drawCircle(lineBuffer.buffer[j] + high24HourY + radius, lineBuffer
                            .buffer[j + 1] - gap1, radius, textPaint);
                    canvas.drawText(text1, lineBuffer.buffer[j] + high24HourY + 2 * radius + gap1,
                            lineBuffer.buffer[j + 1] + line_gap / 2 - gap1,
                            textPaint);
                }
                // Remembered so the last-value colour check can tell whether the final point is
                // the one that got the high label.
                highLabelIndex = j;
                maxLabelDrawn = true;
            }

            textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorDecreasing());
            // Mirrors the high label, but for the mapped minimum and offset 2dp below the point.
            if (chart.getCandleData().getMainDataSet().isDrawLowLabel() && !minLabelDrawn
                    && lineBuffer.buffer[j + 1] == values[3]) {
                textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
                textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorDecreasing());
                String text2;
                float yMin = mainEntry.getYMin();
                text2 = ChartUtils.formatFloatDigits(yMin, mainEntry.highlightColor);

                float textWidth2 = textPaint.measureText(text2);
                if (((BarLineChartBase) chart).getPosition(j / 4).x > ((BarLineChartBase) chart).chartWidth / 2L) {
                    canvas.drawLine(lineBuffer.buffer[j] - high24HourY, lineBuffer.buffer[j + 1] + gap1, lineBuffer
                            .buffer[j], lineBuffer.buffer[j + 1] + gap1, textPaint);
                    canvas.drawCircle(lineBuffer.buffer[j] - high24HourY - radius, lineBuffer
                            .buffer[j + 1] + gap1, radius, textPaint);
                    canvas.drawText(text2, lineBuffer.buffer[j] - textWidth2 - high24HourY - 2 * radius -
                                    gap1, lineBuffer.buffer[j + 1] + line_gap / 2 + gap1,
                            textPaint);
                } else {
                    canvas.drawLine(lineBuffer.buffer[j], lineBuffer.buffer[j + 1] + gap1, lineBuffer
                            .buffer[j] + high24HourY, lineBuffer.buffer[j + 1] + gap1, textPaint);
                    canvas.drawCircle(lineBuffer.buffer[j] + high24HourY + radius, lineBuffer
                            .buffer[j + 1] + gap1, radius, textPaint);
                    canvas.drawText(text2, lineBuffer.buffer[j] + high24HourY + 2 * radius + gap1,
                            lineBuffer.buffer[j + 1] + line_gap / 2 + gap1,
                            textPaint);
                }
                lowLabelIndex = j;
                minLabelDrawn = true;
            }
            // 最后一个点决定最新值标签的颜色
            if (j == drawPointCount - 4) {
                String text3 = "" + mainEntry.getEntries().get(j / 4).getClose();
                textPaint.measureText(text3);
                if (lineBuffer.buffer[j + 1] == values[1] && j == highLabelIndex) {
                    ((BarLineChartBase) chart).lastValueLabel.color = chart.getCandleData().getMainDataSet().getValueColor();
                } else if (lineBuffer.buffer[j + 1] == values[3] && j == lowLabelIndex) {
                    ((BarLineChartBase) chart).lastValueLabel.color = chart.getCandleData().getMainDataSet().getNeutralColor();
                } else {
                    ((BarLineChartBase) chart).lastValueLabel.color = chart.getCandleData().getMainDataSet().getLineColor();

                    textPaint.setColor(chart.getCandleData().getMainDataSet().getLineColor());
                }
            }
        }

        // The fill is closed straight down to contentRect.bottom scaled by barSpace, then back to
        // the first x. For example, bottom 600 with barSpace 0.8 closes at y 480.
        mFillPath.lineTo(lineBuffer.buffer[drawPointCount -
                4], chart.getContentRect().bottom * chart.getCandleData().getMainDataSet().barSpace);
        mFillPath.lineTo(lineBuffer.buffer[0], chart.getContentRect().bottom * chart.getCandleData().getMainDataSet().barSpace);

        // The gradient runs vertically over the same span as the fill, from the fill colour to
        // maxBodyColor. The shader is cleared after drawing so later text drawn with textPaint is
        // not tinted.
        if (chart.getCandleData().getMainDataSet().isGradientFill()) {
            LinearGradient lg = new LinearGradient(0, chart.getContentRect().top, 0,
                    chart.getContentRect().bottom * chart.getCandleData().getMainDataSet().barSpace,
                    chart.getCandleData().getMainDataSet().getFillColor(),
                    chart.getCandleData().getMainDataSet().getMaxBodyColor(), Shader.TileMode.MIRROR);
            textPaint.setShader(lg);
        } else {
            textPaint.setColor(chart.getCandleData().getMainDataSet().getFillColor());
        }
        // textPaint's style was set to FILL earlier in this method, so the closed path is drawn as
        // a solid area.
        canvas.drawPath(mFillPath, textPaint);
        textPaint.setShader(null);

        // 画主线和均线
        linePaint.setColor(chart.getCandleData().getMainDataSet().getLineColor());
        // The lines are drawn after the fill so the fill never covers them.
        canvas.drawPath(mLinePath, linePaint);

        linePaint.setColor(chart.getCandleData().getMainDataSet().averageLineColor);
        // The second path is always built, but it is drawn only when the set asks for the average
        // line.
        if (chart.getCandleData().getMainDataSet().isDrawAverageLine()) {
            canvas.drawPath(mSecondLinePath, linePaint);
        }

        // Resetting clears the moveTo and lineTo points so the next frame does not append to this
        // one.
        mLinePath.reset();
        mSecondLinePath.reset();
        mFillPath.reset();
    }


    /**
     * Colour for a CalendarLight type. Types 3, 4 and 5 have their own colours and every other
     * type gets the default. Callers pass the absolute value, so -3 and 3 give the same colour.
     */
    int colorForType(int type) {
        switch (type) {
            case 3:
                return Color.rgb(71, 176, 24);
            case 4:
                return Color.rgb(254, 173, 46);
            case 5:
                return Color.rgb(243, 83, 46);
            default:
                return Color.rgb(63, 151, 227);
        }
    }

    /**
     * 在触摸的时候，绘制高亮线以及日期和数值标签
     */
    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        // Markers are drawn first so the crosshair and tags for each index are painted over them.
        drawMarkerLines(mTrans, c);

        for (int i = 0; i < indices.length; i++) {
            int xIndex = indices[i].getIndex();

            CandleDataSet mainEntry = chart.getCandleData().getMainDataSet();
            if (mainEntry == null || !mainEntry.isVisible()) {
                continue;
            }

            // Entries that are missing, or whose own x index differs from the requested one, are
            // skipped rather than highlighted at the wrong place.
            CandleEntry entry = mainEntry.getEntryForXIndex(xIndex);
            if (entry == null) {
                continue;
            }

            if (entry.getXIndex() != xIndex) {
                continue;
            }

            textPaint.setColor(chart.getCandleData().getMainDataSet().getMarkerColor());
            textPaint.setStrokeWidth(1f);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // This local padding is half the text line height, computed like line_gap. It hides
            // the field of the same name within this method.
            float padding = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);
            AverageLineSet entry1 = null;
            if (entry.getMainEntry() instanceof AverageLineSet) {
                entry1 = (AverageLineSet) entry.getMainEntry();
            }
            // Unlike the checks above, this returns, so any remaining indices are not highlighted
            // either.
            if (entry1 == null) {
                return;
            }
            // The listener is told about the selection before anything is drawn for it, with the
            // set's YScale and the AverageLineSet of the entry.
            if (chart instanceof BarLineChartBase) {
                OnCandleSelectListener listener = ((BarLineChartBase) chart).getmKHighListener();
                if (listener != null) {
                    listener.onCandleSelected(
                            entry,
                            chart.getCandleData().getMainDataSet().getYScale(), xIndex, entry1);
                }
            }
            // 画底部日期
            float itemPadding = ChartUtils.convertDpToPixel(2);
            String timeText = chart.getCandleData().getTimeEntries().get(xIndex).label;
            float mxtTextWidth = textPaint.measureText(timeText);
            // The close is multiplied by the animator's x scale, so the shown value grows with the
            // entrance animation.
            String valueText = ChartUtils.formatFloatDigits(entry.getClose() * animator.getScaleX(),
                    mainEntry.highlightColor);
            float valueTextWidth = textPaint.measureText(valueText);

            int colorA = chart.getCandleData().getMainDataSet().getCrossLineColor();
            // A lineIndex of -1 keeps the set's cross-line colour. Any other index picks a colour
            // from colorInfos, or stops all highlighting if colorInfos has no such entry.
            if (entry1.lineIndex != -1) {
                if (entry1.lineIndex < colorInfos.size()) {
                    CalendarLight calendarLight = colorInfos.get(entry1.lineIndex);
                    colorA = colorForType(Math.abs(calendarLight.type));
                } else {
                    return;
                }
            }

            // Reads the buffer mapped by the last drawCandleLines at offset xIndex * 4. This
            // assumes the buffer still starts at entry 0 and covers xIndex.
            float lineY = lineBuffer.buffer[xIndex * 4 + 1];
            float lineX = lineBuffer.buffer[xIndex * 4];

            float textHalfWidth = mxtTextWidth / 2;
            float textX = 0;
            // Keeps the time tag inside the content area. For example, with left edge 40, lineX
            // 50, text width 40 and padding 2: 50 - 20 - 2 = 28 < 40, so textX = 40. With right
            // edge 1000 and lineX 990: 968 > 956, so textX = 956.
            if (lineX - textHalfWidth - itemPadding < chart.getContentRect().left) {
                textX = chart.getContentRect().left;
            } else if (lineBuffer.buffer[xIndex * 4] - textHalfWidth - itemPadding > chart.getContentRect().right -
                    mxtTextWidth - 2 * itemPadding) {
                textX = chart.getContentRect().right - mxtTextWidth - 2 * itemPadding;
            } else {
                textX = lineBuffer.buffer[xIndex * 4] - textHalfWidth - itemPadding;
            }
            drawDashedLine(c, colorA, lineBuffer.buffer[xIndex * 4], chart.getContentRect().top, lineBuffer
                            .buffer[xIndex * 4],
                    chart.getContentRect().bottom * mainEntry.barSpace
                    , mainEntry, false);
            // In this draw-end mode the time tag sits just below the fill bottom and the value tag
            // sits inside the left edge. In every other mode the value tag sits outside the left
            // edge and the time tag sits at the top, each one only if its flag is set.
            if (chart.getCandleData().getMainDataSet().getDrawEnd() == 301) {
                float top = chart.getContentRect().bottom * mainEntry.barSpace;
                float bottom = chart.getContentRect().bottom * mainEntry.barSpace + padding + 2 * itemPadding;
                textPaint.setColor(chart.getCandleData().getMainDataSet().getHighlightBackgroundColor());
                c.drawRect(textX, top, textX + mxtTextWidth + 2 * itemPadding, bottom, textPaint);

                // 画左侧数值文本的背景
                c.drawRect(chart.getContentRect().left, lineY - padding / 2 - itemPadding,
                        chart.getContentRect().left + valueTextWidth + 2 * itemPadding,
                        lineY + padding / 2 + itemPadding, textPaint);

                textPaint.setColor(chart.getCandleData().getMainDataSet().getHighlightTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(timeText, textX + itemPadding,
                        chart.getContentRect().bottom * mainEntry.barSpace + padding + itemPadding,
                        textPaint);

                c.drawText(valueText, chart.getContentRect().left + itemPadding,
                        lineY + padding / 2, textPaint);
            } else {
                textPaint.setColor(chart.getCandleData().getMainDataSet().getHighlightBackgroundColor());
                if (chart.getCandleData().getMainDataSet().isDrawValueLabel()) {
                    // The value tag ends at the content rect's left edge, so the right-aligned
                    // text set just below ends itemPadding inside it.
                    float left = chart.getContentRect().left - valueTextWidth - 2 * itemPadding;
                    float right = chart.getContentRect().left;
                    float top = lineY - padding / 2 - itemPadding;
                    float bottom = lineY + padding / 2 + itemPadding;

                    c.drawRect(left, top, right, bottom, textPaint);
                }
                if (chart.getCandleData().getMainDataSet().isDrawTimeLabel()) {
                    float left = textX;
                    float right = textX + mxtTextWidth + 2 * itemPadding;
                    float top = chart.getContentRect().top * mainEntry.barSpace;
                    float bottom = chart.getContentRect().top * mainEntry.barSpace + padding + 2 * itemPadding;

                    c.drawRect(left, top, right, bottom, textPaint);
                }

                textPaint.setColor(chart.getCandleData().getMainDataSet().getHighlightTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                if (chart.getCandleData().getMainDataSet().isDrawValueLabel()) {
                    float x = chart.getContentRect().left - itemPadding;
                    float y = lineY + padding / 2;
                    c.drawText(valueText, x, y, textPaint);
                }

                textPaint.setTextAlign(Paint.Align.LEFT);
                if (chart.getCandleData().getMainDataSet().isDrawTimeLabel()) {
                    c.drawText(timeText, textX + itemPadding,
                            chart.getContentRect().top * mainEntry.barSpace + padding + itemPadding,
                            textPaint);
                }
            }

            // Tells the chart whether the highlighted entry belongs to an indexed line, so the
            // chart's average-line highlight follows the touch.
            if (entry1.lineIndex != -1) {
                ((BarLineChartBase) chart).averageHighlight.enabled = true;
                ((BarLineChartBase) chart).averageHighlight.lineIndex = entry1.lineIndex;
                ((BarLineChartBase) chart).selectLine(-1);
            } else {
                ((BarLineChartBase) chart).averageHighlight.enabled = false;
            }
        }

    }

    /**
     * Runs when no touch is being highlighted. It tells the time listener the selection is
     * cleared, redraws the markers and turns off the average-line highlight.
     */
    @Override
    public void drawLabels(Canvas c) {
        if (chart instanceof BarLineChartBase) {
            OnSelectionListener timeListener = ((BarLineChartBase) chart).getTimeMoreDetailListener();
            if (timeListener != null) {
                timeListener.onSelectionChanged(false, -1, 0);
            }
        }
        drawMarkerLines(mTrans, c);
        ((BarLineChartBase) chart).averageHighlight.enabled = false;
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * markersDrawn is false while the first marker of a pass is drawn and true afterwards. That
     * tells drawMarker whether an earlier tag may overlap.
     */
    private ArrayList<HighlightItem> markers;
    private boolean markersDrawn = false;

    private Paint valuePaint, dashPaint;

    /**
     * The buy and sell positions that drawMarkerLines draws, in this order.
     */
    public void setMarkers(ArrayList<HighlightItem> markers) {
        this.markers = markers;
    }

    /**
     * Does nothing when there are no markers. Each marker is drawn in list order, because every
     * drawMarker call reads the offsets left by the one before it.
     */
    public void drawMarkerLines(MatrixTransformer trans, Canvas canvas) {
        if (markers == null || markers.size() <= 0) {
            return;
        }
        if (valuePaint == null) {
            return;
        }
        // Reset before the loop so the first marker of each pass records lastMarkerY instead of
        // comparing against a stale value.
        markersDrawn = false;
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        for (HighlightItem item : markers) {
            drawMarker(canvas, item.isBuy, item, trans, fm);
            markersDrawn = true;
        }
    }


    /**
     * Widths of the previous marker's left and right tags, used to shift an overlapping tag beside
     * them. lastMarkerY is written only while markersDrawn is false, that is, by the first marker
     * of a pass.
     */
    private float prevLeftOffset = 0;
    private float prevRightOffset = 0;
    private float lastMarkerY = 0;

    /**
     * recolor chooses the buy or the sell fields: the price that sets the row, the formatted value
     * shown, and the tag and dash colour.
     */
    public void drawMarker(Canvas canvas, boolean recolor, HighlightItem item, MatrixTransformer trans,
                           Paint.FontMetrics fm) {
        if (trans == null || item == null) {
            return;
        }
        double price;
        String text;

        if (recolor) {
            price = item.buyPrice;
            text = ChartUtils.formatParsed(item.buyValue);
            valuePaint.setColor(fallingColor);
            dashPaint.setColor(fallingColor);
        } else {
            price = item.sellPrice;
            text = ChartUtils.formatParsed(item.sellValue);
            valuePaint.setColor(risingColor);
            dashPaint.setColor(risingColor);
        }
        // Half of the text line height, rounded down after adding 2. The tag height is this plus
        // two marker paddings.
        float defaultPadding = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2.0);

        float chartTop = chart.getContentRect().top;
        // The lower pin limit is 92% of the content bottom. For example, a bottom of 500 pins tags
        // at 460.
        float chartBottom = chart.getContentRect().bottom * 0.92f;
        float padding = markerPadding * 2;
        float maxHeight = defaultPadding + padding;

        float[] points = new float[]{0, (float) price};
        // Maps the price to a screen row with the same transform as the price line, so the marker
        // lines up with the chart.
        trans.mapPointsForMode(points, 403);
        float priceY = points[1];    //价格对应的纵坐标

        String title;
        // A single marker gets the average-position title. Otherwise the title follows the item's
        // isBuy flag, even though colour and values follow recolor.
        if (markers.size() == 1) {
            title = "持仓均价";
        } else if (item.isBuy) {
            title = "买入持仓";
        } else {
            title = "卖出持仓";
        }

        float priceBackgroundTotalHeight = maxHeight;

        float titleWidth = valuePaint.measureText(title);
        float priceBackgroundTextWidth = titleWidth;  //左侧标题文字的宽度
        float priceBackgroundWidth = padding + priceBackgroundTextWidth;    //左侧标题背景矩形的宽度

        float valueWidth = valuePaint.measureText(text);
        float valueBackgroundTextWidth = valueWidth;  //右侧数值文字的宽度
        float valueBackgroundWidth = padding + valueBackgroundTextWidth;

        float priceBackgroundTopY;    //左侧背景的top
        float priceBackgroundBottomY;    //左侧背景的bottom
        float valueBackgroundTopY;    //右侧背景的top

        float valueBackgroundBottomY;

        // There are three cases. A price above the top by more than half a tag is pinned to the
        // top edge. A price below chartBottom by more than half a tag is pinned to chartBottom.
        // Otherwise both tags are centred on the price row.
        if (priceY < chartTop + priceBackgroundTotalHeight / 2) {

            float priceBackgroundLeftX = chart.getContentRect().left;    //左侧的背景色的左横坐标
            priceBackgroundTopY = chart.getContentRect().top;
            float priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;  //左侧背景的右横坐标

            priceBackgroundBottomY = priceBackgroundTopY + defaultPadding + padding;

            float priceBackgroundCenterY = (priceBackgroundTopY + priceBackgroundBottomY) / 2;    //左侧背景的中间Y坐标

            // 与上一个标记重叠时向右错开
            if (markersDrawn) {
                // Two tags are treated as overlapping when their centre rows are closer than one
                // tag height. The left tag then moves right by the previous left tag's width.
                if (Math.abs(lastMarkerY - priceBackgroundCenterY) < priceBackgroundTotalHeight) {
                    priceBackgroundLeftX = chart.getContentRect().left + prevLeftOffset;
                    priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;
                }
            } else {
                lastMarkerY = priceBackgroundCenterY;
            }

            //标题文字的X坐标
            float middleX = (priceBackgroundLeftX + priceBackgroundRightX) / 2;

            //文字的基线Y坐标
            int labelY = (int) (priceBackgroundCenterY - (fm.top / 2) - (fm.bottom / 2));

            //绘制左侧标题的背景
            canvas.drawRect(priceBackgroundLeftX, priceBackgroundTopY, priceBackgroundRightX, priceBackgroundBottomY, valuePaint);

            float valueBackgroundRightX = chart.getContentRect().right;

            valueBackgroundTopY = chart.getContentRect().top;
            float valueBackgroundLeftX = valueBackgroundRightX - valueBackgroundTextWidth - padding;
            valueBackgroundBottomY = valueBackgroundTopY + defaultPadding + padding;

            // 与上一个标记重叠时向左错开
            if (markersDrawn) {
                // An overlapping right tag is placed to the left of the previous one, with its
                // right edge at the unshifted left edge.
                if (Math.abs(lastMarkerY - priceBackgroundCenterY) < priceBackgroundTotalHeight) {
                    valueBackgroundRightX = valueBackgroundLeftX;
                    valueBackgroundLeftX = valueBackgroundLeftX - prevRightOffset;
                }
            } else {
                lastMarkerY = priceBackgroundCenterY;
            }

            //绘制右侧数值的背景
            canvas.drawRect(valueBackgroundLeftX, valueBackgroundTopY, valueBackgroundRightX, valueBackgroundBottomY, valuePaint);

            // The text is drawn white over the coloured tags. The colour is restored at the start
            // of the next drawMarker call.
            valuePaint.setColor(Color.WHITE);
            canvas.drawText(title, middleX, labelY, valuePaint);    //绘制标题文字

            float middleXValue = (valueBackgroundLeftX + valueBackgroundRightX) / 2;

            valuePaint.setColor(Color.WHITE);
            canvas.drawText(text, middleXValue, labelY, valuePaint);  //绘制右侧数值文字

            float leftLineX = priceBackgroundRightX;
            float rightLineX = valueBackgroundLeftX;
            float lineY = priceBackgroundTopY;
            // The dashed connector runs between the inner edges of the two tags, along the top
            // edge in this pinned case.
            drawDashedLine(canvas, leftLineX, lineY, rightLineX, lineY);
        } else {

            // Pinned to chartBottom with the same tag layout, so the connector runs along that
            // edge.
            if (priceY > chartBottom + priceBackgroundTotalHeight / 2) {

                float priceBackgroundLeftX = chart.getContentRect().left;
                float priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;

                priceBackgroundBottomY = chartBottom;
                priceBackgroundTopY = priceBackgroundBottomY - defaultPadding - padding;

                float priceBackgroundCenterY = (priceBackgroundTopY + priceBackgroundBottomY) / 2;
                if (markersDrawn) {
                    if (Math.abs(lastMarkerY - priceBackgroundCenterY) < priceBackgroundTotalHeight) {
                        priceBackgroundLeftX = chart.getContentRect().left + prevLeftOffset;
                        priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;
                    }
                } else {
                    lastMarkerY = priceBackgroundCenterY;
                }

                float middleX = (priceBackgroundLeftX + priceBackgroundRightX) / 2;
                int labelY = (int) (priceBackgroundCenterY - (fm.top / 2) - (fm.bottom / 2));


                canvas.drawRect(priceBackgroundLeftX, priceBackgroundTopY, priceBackgroundRightX, priceBackgroundBottomY, valuePaint);

                float valueBackgroundRightX = chart.getContentRect().right;
                float valueBackgroundLeftX = valueBackgroundRightX - valueBackgroundTextWidth - padding;
                valueBackgroundBottomY = chartBottom;
                valueBackgroundTopY = valueBackgroundBottomY - defaultPadding - padding;

                if (markersDrawn) {
                    if (Math.abs(lastMarkerY - priceBackgroundCenterY) < priceBackgroundTotalHeight) {
                        valueBackgroundRightX = valueBackgroundLeftX;
                        valueBackgroundLeftX = valueBackgroundLeftX - prevRightOffset;
                    }
                } else {
                    lastMarkerY = priceBackgroundCenterY;
                }

                canvas.drawRect(valueBackgroundLeftX, valueBackgroundTopY, valueBackgroundRightX, valueBackgroundBottomY, valuePaint);

                valuePaint.setColor(Color.WHITE);
                canvas.drawText(title, middleX, labelY, valuePaint);    //绘制标题文字

                float middleXValue = (valueBackgroundLeftX + valueBackgroundRightX) / 2;

                canvas.drawText(text, middleXValue, labelY, valuePaint);    //绘制右侧数值文字

                float leftLineX = priceBackgroundRightX;
                float rightLineX = valueBackgroundLeftX;
                float lineY = chartBottom;
                drawDashedLine(canvas, leftLineX, lineY, rightLineX, lineY);
            } else {

                trans.mapPointsForMode(points, 403);

                // Unpinned case: both tags are centred on the price row, and overlap is judged on
                // priceY itself against the tag height.
                float priceBackgroundLeftX = chart.getContentRect().left;

                priceBackgroundTopY = priceY - defaultPadding / 2 - padding / 2;

                float priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;

                priceBackgroundBottomY = priceY + defaultPadding / 2 + padding / 2;

                if (markersDrawn) {
                    if (Math.abs(lastMarkerY - priceY) < maxHeight) {
                        priceBackgroundLeftX = chart.getContentRect().left + prevLeftOffset;
                        priceBackgroundRightX = priceBackgroundLeftX + priceBackgroundTextWidth + padding;
                    }
                } else {
                    lastMarkerY = priceY;
                }

                float middleX = (priceBackgroundLeftX + priceBackgroundRightX) / 2;
                // Same baseline centring as the pinned cases, but around priceY.
                int labelY = (int) (priceY - (fm.top / 2) - (fm.bottom / 2));

                //绘制左侧标题的背景
                canvas.drawRect(priceBackgroundLeftX, priceBackgroundTopY, priceBackgroundRightX, priceBackgroundBottomY, valuePaint);

                float valueBackgroundRightX = chart.getContentRect().right;
                float valueBackgroundLeftX = valueBackgroundRightX - valueBackgroundTextWidth - padding;
                valueBackgroundTopY = priceY - defaultPadding / 2 - padding / 2;
                valueBackgroundBottomY = priceY + defaultPadding / 2 + padding / 2;

                if (markersDrawn) {
                    if (Math.abs(lastMarkerY - priceY) < maxHeight) {
                        valueBackgroundRightX = valueBackgroundLeftX;
                        valueBackgroundLeftX = valueBackgroundLeftX - prevRightOffset;
                    }
                } else {
                    lastMarkerY = priceY;
                }
                canvas.drawRect(valueBackgroundLeftX, valueBackgroundTopY, valueBackgroundRightX, valueBackgroundBottomY, valuePaint);

                valuePaint.setColor(Color.WHITE);
                canvas.drawText(title, middleX, labelY, valuePaint);    //绘制标题文字

                float middleXValue = (valueBackgroundLeftX + valueBackgroundRightX) / 2;
                canvas.drawText(text, middleXValue, labelY, valuePaint);    //绘制右侧数值文字

                float leftLineX = priceBackgroundRightX;
                float rightLineX = valueBackgroundLeftX;
                float lineY = priceY;
                drawDashedLine(canvas, leftLineX, lineY, rightLineX, lineY);
            }
        }
        // The unshifted tag widths are stored so the next marker in the pass can step aside from
        // this one.
        prevLeftOffset = priceBackgroundWidth;
        prevRightOffset = valueBackgroundWidth;
    }

    /**
     * Dashes of 2dp with phase 1, drawn with dashPaint, which keeps the colour set by the last
     * drawMarker call.
     */
    public void drawDashedLine(Canvas c, float startX, float startY, float stopX, float stopY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        float dashSize = ChartUtils.convertDpToPixel(2);
        DashPathEffect dashedEffect = new DashPathEffect(new float[]{dashSize, dashSize, dashSize, dashSize},

                1);
        dashPaint.setPathEffect(dashedEffect);
        c.drawPath(path, dashPaint);
    }
}
