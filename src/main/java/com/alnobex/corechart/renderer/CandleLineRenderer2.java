/*
 * Draws an intraday price line chart on a canvas, with a shaded area under the main line, an
 * optional second line, high and low price labels, a crosshair with price and time tags, and buy
 * or sell price label boxes. drawLines builds a four-floats-per-entry point buffer over the
 * visible range and maps it to pixels. It then traces the main, sub and fill paths in one pass and
 * draws labels at the first points that hit the extremes. initBuffers must run before drawing,
 * because it sizes that buffer. drawHighlighted and drawLabels reuse the buffer and the left-axis
 * transformer that drawLines stores on each frame. Highlight label boxes share position state
 * across calls so that close boxes sit side by side.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.AveragePriceIndicator;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.listener.OnSelectionListener;
import com.alnobex.corechart.renderer2.CandleMainBuffer;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.HighlightItem;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;
import org.ellalix.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时走势线渲染器
 */
public class CandleLineRenderer2 extends DataRenderer {
    protected IMainCandleChart chart;
    /**
     * Pixel sizes of 2, 4 and 6 dp, converted once in the constructor; dp2 is the padding used by
     * the bottom time box and the highlight label boxes.
     */
    float dp2;//2
    float dp4;//4
    float dp6;//6

    /**
     * Per-frame flags, cleared in drawData, so each frame draws at most one high label and one low
     * label, at the first visible point that reaches the extreme.
     */
    private boolean mainLabelDrawn = false;
    private boolean subLabelDrawn = false;

    private float padTop;
    private float lineGap;
    private float labelOffset4;
    private float tickLength;
    /**
     * Holds four floats per entry: main-line x and y, then sub-line x and y. It is sized in
     * initBuffers, then filled and mapped to pixels in place by drawLines, and read again by
     * drawHighlighted for the crosshair x.
     */
    private CandleMainBuffer lineBuffer;
    /**
     * Copied from the data's single-mode flag in initBuffers; when the sub line is built point by
     * point, single mode joins every point without breaks.
     */
    private boolean singleSeries;

    private Paint labelPaint;
    /**
     * Left-axis transformer captured by drawLines and reused for highlight boxes. Until drawLines
     * has set it, it is null and drawHighlightBox returns without drawing.
     */
    private MatrixTransformer leftAxis;

    /**
     * Buy or sell price levels shown as label boxes by drawHighlightLabels; nothing is drawn while
     * this is null or empty.
     */
    private ArrayList<HighlightItem> highlights;
    /**
     * Marker list indexed by an entry's precision value in drawHighlighted to choose the crosshair
     * colour.
     */
    private ArrayList<CalendarLight> markers;
    private Path mainPath;
    private Path subPath;
    private Path fillPath;

    private boolean hideSubLine = false;//是否隐藏值线
    /**
     * Default left-box text for highlight labels, taken from the main data set's legend label in
     * initBuffers; replaced by buy or sell position wording when more than one highlight is shown.
     */
    private String title = "";

    RectF tempRect = new RectF();
    /**
     * Reused by drawReferencePrice for the background box so no rectangle is allocated per draw.
     */
    RectF labelRect = new RectF();
    private float textGap;

    /**
     * Fill paint with 8 dp text, used only for the reference price box.
     */
    private Paint infoPaint;

    //默认的高亮颜色
    private int upColor = Color.rgb(226, 85, 52);
    /**
     * Buy highlights use upColor and sell highlights use downColor, for both the label boxes and
     * their dashed line.
     */
    private int downColor = Color.rgb(71, 176, 24);

    /**
     * Set once the first highlight box of a pass is drawn; later boxes read it to decide whether
     * to stack beside the previous one.
     */
    private boolean hasDrawnHighlight = false;
    private int mainMarkIndex;
    private int subMarkIndex;

    /**
     * Widths and centre y of the previous highlight box. The next box reads them to shift its left
     * part right and its right part left when the two centres are closer than one box height.
     */
    private float prevLeftWidth = 0;
    private float prevRightWidth = 0;
    private float prevCenterY = 0;

    /**
     * Converts every fixed dp measurement to pixels once, so the draw methods only read fields;
     * the optimazition value is passed straight to the superclass.
     */
    public CandleLineRenderer2(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int optimazition) {
        super(animator, viewPortHandler, optimazition);
        this.chart = chart;
        dp2 = ChartUtils.convertDpToPixel(2.f);
        dp4 = ChartUtils.convertDpToPixel(4.f);
        dp6 = ChartUtils.convertDpToPixel(6.f);
        padTop = ChartUtils.convertDpToPixel(3.5f);
        lineGap = ChartUtils.convertDpToPixel(2.f);
        labelOffset4 = ChartUtils.convertDpToPixel(5.f);
        tickLength = ChartUtils.convertDpToPixel(3.f);
        textGap = ChartUtils.convertDpToPixel(2.f);

        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setStyle(Paint.Style.FILL);
        infoPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
        infoPaint.setStrokeWidth(1f);
    }

    /**
     * 是否隐藏值线
     */
    public void setHideSubLine(boolean hideSubLine) {
        this.hideSubLine = hideSubLine;
    }

    /**
     * The same list is handed to the chart, which requires the chart to be a BarLineChartBase;
     * drawHighlighted later indexes into it by the selected entry's precision.
     */
    public void setMarkers(ArrayList<CalendarLight> markers) {
        this.markers = markers;
        ((BarLineChartBase) chart).setMarkers(markers);
    }

    public ArrayList<CalendarLight> getMarkers() {
        return markers;
    }

    @Override
    public void initBuffers() {
        // Without candle data nothing is allocated, and drawLines would then fail on a null
        // buffer, so data must be present before the first draw.
        CandleData lineData = chart.getCandleData();
        if (lineData == null) {
            return;
        }
        singleSeries = lineData.isSingleMode();
        CandleDataSet dataSet = lineData.getMainDataSet();
        if (dataSet != null) {
            title = dataSet.legendLabel;
        }

        // Four floats per entry across all entries, not just the visible ones; with no main data
        // set the buffer is empty.
        int entryCount = dataSet != null ? dataSet.getEntryCountTotal() : 0;
        lineBuffer = new CandleMainBuffer(4 * entryCount);

        // Paths are created once and reused; drawLines resets them at its end so the next frame
        // starts empty.
        if (mainPath == null) {
            mainPath = new Path();
            subPath = new Path();
            fillPath = new Path();
        }
    }

    @Override
    public void drawData(Canvas c) {
        // Label flags are cleared here so each frame may draw its high and low labels again.
        CandleData lineData = chart.getCandleData();
        subLabelDrawn = false;
        mainLabelDrawn = false;
        drawLines(c, lineData.getMainDataSet(), lineData.getDataSets());
    }

    private void drawLines(Canvas c, CandleDataSet d, List<ChartDataSet> otherDataSets) {
        // A chart with exactly one data set whose position is 0 draws no line at all.
        if (chart.getCandleData().getDataSetCount() == 1 && chart.getCandleData().getDataSets().get(0).position == 0.0f) {
            return;
        }
        // Kept in leftAxis so highlight label boxes drawn outside this method use the same mapping
        // as the line.
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        leftAxis = trans;
        // phaseX takes the animator's Y scale and phaseY its X scale; they are passed to the
        // buffer in that order.
        float phaseX = animator.getScaleY();
        float phaseY = animator.getScaleX();

        List<CandleEntry> entries = d.getEntries();
        // Visible x indices become list positions, clamped to [0, size]. For example, firstVisible
        // 10 and lastVisible 59 over 100 entries give minx 10 and maxx 60, so 50 entries are
        // drawn.
        Entry entryFrom = d.getEntryForXIndex(firstVisible);
        Entry entryTo = d.getEntryForXIndex(lastVisible);
        int minx = Math.max(d.getEntryIndex(entryFrom), 0);
        int maxx = Math.min(d.getEntryIndex(entryTo) + 1, entries.size());
        float[] pt = new float[]{
                0.0f,
                d.getYScale()
        };

        // Value-space points (0, yMax) and (0, yMin). After mapping, extremes[1] and extremes[3]
        // are the pixel y of the max and min, which the loop compares exactly against each point's
        // y to place the high and low labels.
        float[] extremes = new float[]{
                0f,
                d.getYMax(),
                0f,
                d.getYMin()
        };

        lineBuffer.setPhase(phaseX, phaseY);
        lineBuffer.setFrom(minx);
        lineBuffer.setTo(maxx);
        // If the buffer cannot be built for the current entries, the frame draws nothing rather
        // than drawing stale points.
        try {
            lineBuffer.buildBuffer(entries, otherDataSets);
        } catch (Exception e) {
            return;
        }

        // Converts the buffer and both helper arrays to pixel coordinates in place, using the same
        // mode 403 as every other mapping in this renderer.
        trans.mapPointsForMode(lineBuffer.buffer, 403);
        trans.mapPointsForMode(pt, 403);
        trans.mapPointsForMode(extremes, 403);

        mainPath = new Path();
        mainPath.moveTo(chart.getContentRect().left, pt[1]);
        mainPath.lineTo(chart.getContentRect().right, pt[1]);

        // j is the number of visible entries and bufferCount the number of floats they fill. For
        // example, 50 entries give 200 floats, visited at offsets 0, 4, up to 196.
        final int j = maxx - minx;
        final int bufferCount = j * 4;
        final int lastViewNum = lastVisible;
        final float compressedPnt = ChartUtils.convertDpToPixel(1);
        final int compressedViewLeft = (int) Math.ceil(minx + j * phaseX);

        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        float gap = ChartUtils.convertDpToPixel(2f);
        float offset2 = ChartUtils.convertDpToPixel(10f);
        float offset3 = ChartUtils.convertDpToPixel(10f);
        Paint.FontMetrics fm2 = textPaint.getFontMetrics();
        // Half of the rounded-up text height plus 2, truncated to a whole pixel. For example,
        // descent - top of 13.3 gives ceil 14, plus 2 is 16, halved to 8.
        float heightAK = (int) ((Math.ceil(fm2.descent - fm2.top) + 2) / 2);
        mainPath.reset();
        // All three paths start at the first visible entry. The fill path follows the main line
        // and is closed along the bottom after the loop.
        mainPath.moveTo(lineBuffer.buffer[0], lineBuffer.buffer[1]);
        if (!hideSubLine) {
            subPath.moveTo(lineBuffer.buffer[2], lineBuffer.buffer[3]);
        }
        fillPath.moveTo(lineBuffer.buffer[0], lineBuffer.buffer[1]);
        CandleDataSet dataSets = chart.getCandleData().getMainDataSet();
        float mYPrevPos = 0;
        // Each step handles one entry: path segments, then an optional high or low label, then the
        // indicator colour at the last entry.
        for (int i = 0; i < bufferCount; i += 4) {
            // 画线
            if (i > 0) {
                mainPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1]);
                fillPath.lineTo(lineBuffer.buffer[i], lineBuffer.buffer[i + 1]);
                if (!hideSubLine) {
                    subPath.lineTo(lineBuffer.buffer[i + 2], lineBuffer.buffer[i + 3]);
                } else {
                    // In this branch each continue also skips the label and last-point checks for
                    // that entry.
                    if (dataSets == null) {
                        continue;
                    }
                    // i / 4 is the offset into the visible range, so minx + i / 4 is the entry's x
                    // index.
                    CandleEntry entryBean = dataSets.getEntryForXIndex(minx + i / 4);
                    if (entryBean == null) {
                        continue;
                    }
                    AveragePriceIndicator mainEntryBean = (AveragePriceIndicator) entryBean.getMainEntry();
                    if (mainEntryBean == null) {
                        continue;
                    }
                    // 单线就不用判断加载流程
                    if (singleSeries) {
                        subPath.lineTo(lineBuffer.buffer[i + 2], lineBuffer.buffer[i + 3]);
                    } else {
                        // 均价为 0 时断开均线
                        if (mainEntryBean.getAvgPrice() == 0 || mYPrevPos == 0) {
                            LogUtils.error("tracer", "ma5");
                            subPath.moveTo(lineBuffer.buffer[i + 2], lineBuffer.buffer[i + 3]);
                        } else {
                            subPath.lineTo(lineBuffer.buffer[i + 2], lineBuffer.buffer[i + 3]);
                        }
                        // mYPrevPos starts at 0, so the first entry handled here always starts a
                        // new sub-line segment; after that, a gap appears on either side of any
                        // entry whose average price is 0.
                        mYPrevPos = mainEntryBean.getAvgPrice();
                    }
                }
            } else if (i == 0) {
                // The first point only positions the sub path. If no entry exists at x index 0,
                // this step and its label checks are skipped.
                CandleEntry entryBean = dataSets.getEntryForXIndex(0);
                if (entryBean == null) {
                    continue;
                }
                subPath.moveTo(lineBuffer.buffer[i + 2], lineBuffer.buffer[i + 3]);
            }
            textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorIncreasing());
            if (chart.getCandleData().getMainDataSet().isShowHighLabel()) {
                // Only the first point whose y equals the mapped maximum gets the high label;
                // later points at the same height are ignored for this frame.
                if (!mainLabelDrawn && lineBuffer.buffer[i + 1] == extremes[1]) {
                    textPaint.setColor(chart.getCandleData().getMainDataSet().getShadowColorIncreasing());
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
                    String maxString = ChartUtils.formatFloatDigits(d.getXMin(), d.highlightColor);
                    float showWidth1 = textPaint.measureText(maxString);
                    // If the entry's bar lies right of the chart's middle, the leader line, dot
                    // and text extend to the left of the point so the label stays inside the
                    // chart; otherwise they extend to the right.
                    if (((BarLineChartBase) chart).getBarPosition(minx + i / 4).x > ((BarLineChartBase) chart).chartWidth / 2L) {
                        c.drawLine(lineBuffer.buffer[i] - offset3, lineBuffer.buffer[i + 1] - gap, lineBuffer.buffer[i], lineBuffer.buffer[i + 1] - gap, textPaint);
                        c.drawCircle(lineBuffer.buffer[i] - offset3 - compressedPnt, lineBuffer.buffer[i + 1] - gap, compressedPnt, textPaint);
                        // The text ends 2 dot radii plus a gap before the leader line, so its x is
                        // the line start minus that spacing minus the measured text width.
                        c.drawText(maxString, lineBuffer.buffer[i] - offset3 - 2 * compressedPnt - gap - showWidth1, lineBuffer.buffer[i + 1] + heightAK / 2 - gap, textPaint);
                    } else {
                        c.drawLine(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] - gap, lineBuffer.buffer[i] + offset3, lineBuffer.buffer[i + 1] - gap, textPaint);
                        c.drawCircle(lineBuffer.buffer[i] + offset3 + compressedPnt, lineBuffer.buffer[i + 1] - gap, compressedPnt, textPaint);
                        c.drawText(maxString, lineBuffer.buffer[i] + offset3 + 2 * compressedPnt + gap, lineBuffer.buffer[i + 1] + heightAK / 2 - gap, textPaint);
                    }
                    // Stores the buffer offset, not the entry index, of the labelled point.
                    mainMarkIndex = i;
                    mainLabelDrawn = true;
                }
            }
            if (chart.getCandleData().getMainDataSet().isShowLowLabel()) {
                // Mirrors the high label, but the low label is drawn a gap below the point in the
                // low-label colour.
                if (!subLabelDrawn && lineBuffer.buffer[i + 1] == extremes[3]) {
                    textPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
                    textPaint.setColor(chart.getCandleData().getMainDataSet().getLowLabelColor());
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    String minString = ChartUtils.formatFloatDigits(d.getXMax(), d.highlightColor);
                    float minWidth = textPaint.measureText(minString);
                    if (((BarLineChartBase) chart).getBarPosition(minx + i / 4).x > ((BarLineChartBase) chart).chartWidth / 2L) {
                        c.drawLine(lineBuffer.buffer[i] - offset3, lineBuffer.buffer[i + 1] + gap, lineBuffer.buffer[i], lineBuffer.buffer[i + 1] + gap, textPaint);
                        c.drawCircle(lineBuffer.buffer[i] - offset3 - compressedPnt, lineBuffer.buffer[i + 1] + gap, compressedPnt, textPaint);
                        c.drawText(minString, (lineBuffer.buffer[i] - minWidth) - offset3 - 2 * compressedPnt - gap, lineBuffer.buffer[i + 1] + heightAK / 2 + gap, textPaint);
                    } else {
                        c.drawLine(lineBuffer.buffer[i], lineBuffer.buffer[i + 1] + gap, lineBuffer.buffer[i] + offset3, lineBuffer.buffer[i + 1] + gap, textPaint);
                        c.drawCircle(lineBuffer.buffer[i] + offset3 + compressedPnt, lineBuffer.buffer[i + 1] + gap, compressedPnt, textPaint);
                        c.drawText(minString, lineBuffer.buffer[i] + offset3 + 2 * compressedPnt + gap, lineBuffer.buffer[i + 1] + heightAK / 2 + gap, textPaint);
                    }
                    subMarkIndex = i;
                    subLabelDrawn = true;
                }
            }

            //mainset的位置
            if (i == bufferCount - 4) {
                float price = (entries.get(i / 4)).getClose();
                String timeString1 = price + "";
                textPaint.measureText(timeString1);
                // The chart's price indicator takes the value colour when the last visible point
                // is at the maximum, the neutral colour at the minimum, and the line colour
                // otherwise.
                if (lineBuffer.buffer[i + 1] == extremes[1]) {
                    ((BarLineChartBase) chart).indicatorStyle.color = chart.getCandleData().getMainDataSet().getValueColor();
                } else if (lineBuffer.buffer[i + 1] == extremes[3]) {
                    ((BarLineChartBase) chart).indicatorStyle.color = chart.getCandleData().getMainDataSet().getNeutralColor();
                } else {
                    ((BarLineChartBase) chart).indicatorStyle.color = chart.getCandleData().getMainDataSet().getLineColor();
                    textPaint.setColor(chart.getCandleData().getMainDataSet().getLineColor());
                }
            }
        }

        // Closes the fill area by dropping from the last point to bottom × barSpace and running
        // back to the first point's x; drawPath then closes the shape to the start.
        fillPath.lineTo(lineBuffer.buffer[bufferCount - 4], (chart.getContentRect().bottom) * chart.getCandleData().getMainDataSet().barSpace);
        fillPath.lineTo(lineBuffer.buffer[0], (chart.getContentRect().bottom) * chart.getCandleData().getMainDataSet().barSpace);
        // With a gradient, the fill runs from the fill colour at the top edge to the max-body
        // colour at bottom × barSpace; otherwise it is one solid colour.
        if (chart.getCandleData().getMainDataSet().isGradientFill()) {
            LinearGradient gradient = new LinearGradient(0, chart.getContentRect().top, 0, chart.getContentRect().bottom * (chart.getCandleData().getMainDataSet().barSpace),
                    chart.getCandleData().getMainDataSet().getFillColor()
                    , chart.getCandleData().getMainDataSet().getMaxBodyColor(), Shader.TileMode.MIRROR);
            textPaint.setShader(gradient);
        } else {
            textPaint.setColor(chart.getCandleData().getMainDataSet().getFillColor());
        }
        c.drawPath(fillPath, textPaint);
        // The shader is cleared because textPaint is shared, and later label drawing would
        // otherwise pick up the gradient.
        textPaint.setShader(null);

        linePaint.setStrokeWidth(ChartUtils.convertDpToPixel(1));
        linePaint.setColor(chart.getCandleData().getMainDataSet().getLineColor());
        c.drawPath(mainPath, linePaint);
        linePaint.setColor(chart.getCandleData().getMainDataSet().subLineColor);
        // The sub path is always built but only drawn when the data set asks for it.
        if (chart.getCandleData().getMainDataSet().isShowSubLine()) {
            c.drawPath(subPath, linePaint);
        }

        // Resetting here means each frame rebuilds the paths from scratch and never appends to the
        // previous frame's lines.
        mainPath.reset();
        subPath.reset();
        fillPath.reset();
    }

    /**
     * Levels 3, 4 and 5 map to fixed green, orange and red; every other level, including 0 and
     * negatives, falls back to blue.
     */
    int colorForLevel(int level) {
        switch (level) {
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

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        // Buy and sell label boxes are drawn first so the crosshair and its tags paint over them.
        drawHighlightLabels(leftAxis, c);
        for (int i = 0; i < indices.length; i++) {
            // get the indices
            int xIndex = indices[i].getIndex();
            if (chart instanceof BarLineChartBase) {
                OnSelectionListener listener = ((BarLineChartBase) chart).getTimeMoreDetailListener();
                if (listener != null) {
                    // The detail listener is told a selection is active at this index, along with
                    // the animator's X scale.
                    listener.onSelectionChanged(true, xIndex, animator.getScaleX());
                }
            }
            // Clamps the index to the last entry in the buffer. For example, a buffer of 400
            // floats holds 100 entries, so index 120 becomes 99.
            if (xIndex >= lineBuffer.size() / 4) {
                xIndex = lineBuffer.size() / 4 - 1;
            }

            CandleDataSet dataSet = chart.getCandleData().getMainDataSet();

            if (dataSet == null || !dataSet.isVisible()) {
                continue;
            }

            CandleEntry lineEntry = dataSet.getEntryForXIndex(xIndex);
            // Skips an index with no entry, or one where the nearest entry found belongs to a
            // different x.
            if (lineEntry == null || lineEntry.getXIndex() != xIndex) {
                continue;
            }

            textPaint.setColor(chart.getCandleData().getMainDataSet().getSelectionColor());
            textPaint.setStrokeWidth(1);
            textPaint.setStyle(Paint.Style.FILL);
            float offset = ChartUtils.convertDpToPixel(8f);
            textPaint.setTextSize(offset);
            Paint.FontMetrics fm2 = textPaint.getFontMetrics();
            float heightAK = (int) ((Math.ceil(fm2.descent - fm2.top) + 2) / 2);
            AveragePriceIndicator bean = (AveragePriceIndicator) lineEntry.getMainEntry();
            if (bean == null) {
                // A missing main entry stops the whole method, so later indices in the array are
                // not drawn either.
                return;
            }
            float gap = ChartUtils.convertDpToPixel(2);
            // The time label is the label of the data set at the same position as the x index.
            ChartDataSet dataSet1 = chart.getCandleData().getDataSets().get(xIndex);
            String timeBox = dataSet1.label;
            float timeWidth = textPaint.measureText(timeBox);
            // The price shown is the close multiplied by the animator's X scale.
            String priceString = ChartUtils.formatFloatDigits(lineEntry.getClose() * animator.getScaleX(), chart.getCandleData().getMainDataSet().highlightColor);
            float priceWidth = textPaint.measureText(priceString);

            int levelColor = chart.getCandleData().getMainDataSet().getDefaultColor();
            // Entries with a precision other than -1 take their colour from the marker at that
            // position, using the absolute value of its level. A precision past the end of the
            // marker list stops drawing.
            if (bean.precision != -1) {
                if (bean.precision >= markers.size()) return;
                levelColor = colorForLevel(Math.abs(markers.get(bean.precision).level));
            }

            // 不允许越界
            float highlightY = indices[i].getValue();
            // Keeps the horizontal crosshair between the content top and bottom × barSpace, so
            // touches outside that band stay on its edge.
            if (highlightY > (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace)) {
                highlightY = (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace);
            }
            if (highlightY < chart.getContentRect().top) {
                highlightY = chart.getContentRect().top;
            }

            //左右对齐
            float left = 0;
            // 临界值
            if (lineBuffer.buffer[xIndex * 4] - timeWidth / 2 - gap < chart.getContentRect().left) {
                // The time box is centred on the point's x but kept inside the content area. For
                // example, with content left 0, x 20, text width 40 and gap 2, the centred start
                // would be -2, so it snaps to 0.
                left = chart.getContentRect().left;
            } else {
                if (lineBuffer.buffer[xIndex * 4] - timeWidth / 2 - gap > chart.getContentRect().right - timeWidth - 2 * gap) {
                    left = chart.getContentRect().right - timeWidth - 2 * gap;
                } else {
                    left = lineBuffer.buffer[xIndex * 4] - timeWidth / 2 - gap;
                }
            }

            // Dashed crosshair in the level colour: a horizontal line across the full width at the
            // touch height, and a vertical line through the point from the top to bottom ×
            // barSpace.
            drawDashedLine(c, levelColor, chart.getContentRect().left, highlightY, chart.getContentRect().right, highlightY, chart.getCandleData().getMainDataSet(), false);
            drawDashedLine(c, levelColor, lineBuffer.buffer[xIndex * 4], chart.getContentRect().top, lineBuffer.buffer[xIndex * 4], chart.getContentRect().bottom * (chart.getCandleData().getMainDataSet().barSpace), chart.getCandleData().getMainDataSet(), false);

            // Draw-end mode 301 shows the value under the touch height plus a time box under the
            // chart; any other value shows the entry's own price at the left edge and a time box
            // at the top.
            if (chart.getCandleData().getMainDataSet().getDrawEnd() == 301) {
                float[] markerPos = new float[2];
                markerPos[0] = 0;
                markerPos[1] = highlightY;
                // Converts the clamped pixel y back to a chart value, so the tag shows the price
                // at the touch height rather than the entry's close.
                chart.getTransformer(dataSet.getAxisDependency()).inversePointsForMode(markerPos, 403);

                float[] positions = new float[2];
                positions[0] = xIndex;
                positions[1] = 0;
                chart.getTransformer(dataSet.getAxisDependency()).mapPointsForMode(positions, 403);
                drawValueTag(new float[]{lineBuffer.buffer[xIndex * 4], highlightY}, c, xIndex, markerPos[1], true);
                drawBottomBox(left, highlightY, heightAK, timeWidth, timeBox, c);
            } else {

                /* 画价格box ---左对齐 */
                textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsBackgroundColor());
                if (chart.getCandleData().getMainDataSet().isShowPriceBox()) {
                    // The price box sits just outside the content area's left edge, sized to the
                    // text plus a gap on each side and centred on the crosshair.
                    c.drawRect(chart.getContentRect().left - priceWidth - gap * 2, highlightY - heightAK / 2 - gap, chart.getContentRect().left, highlightY + heightAK / 2 + gap, textPaint);
                }
                /* 画时间box */
                if (chart.getCandleData().getMainDataSet().isShowTimeBox()) {
                    // The time box top is the content top multiplied by barSpace, matching where
                    // its text is drawn below.
                    c.drawRect(left, (chart.getContentRect().top) * (chart.getCandleData().getMainDataSet().barSpace), left + timeWidth + 2 * gap, (chart.getContentRect().top) * (chart.getCandleData().getMainDataSet().barSpace) + heightAK + 2 * gap, textPaint);
                }

                /* 高亮处价格 */
                textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                if (chart.getCandleData().getMainDataSet().isShowPriceBox()) {
                    c.drawText(priceString, chart.getContentRect().left - gap, highlightY + heightAK / 2, textPaint);
                }

                /* 左边时间*/
                textPaint.setTextAlign(Paint.Align.LEFT);
                if (chart.getCandleData().getMainDataSet().isShowTimeBox()) {
                    c.drawText(timeBox, left + gap, (chart.getContentRect().top) * (chart.getCandleData().getMainDataSet().barSpace) + heightAK + gap, textPaint);
                }

                // The reference box is anchored at the point's x and the content top.
                if (chart.getCandleData().getMainDataSet().isShowReference()) {
                    drawReferencePrice(c, lineEntry, xIndex, lineBuffer.buffer[xIndex * 4], chart.getContentRect().top);
                }
            }
            // An entry with a marker index marks that marker as selected on the chart and clears
            // the chart's own selected index; any other entry clears the marker selection.
            if (bean.precision != -1) {
                ((BarLineChartBase) chart).selection.active = true;
                ((BarLineChartBase) chart).selection.selectedIndex = bean.precision;
                ((BarLineChartBase) chart).setSelectedIndex(-1);
            } else {
                ((BarLineChartBase) chart).selection.active = false;
            }
        }
    }

    // 底部信息框
    private void drawBottomBox(float left, float highlightY, float heightAK, float showWidth, String timeBox, Canvas c) {
        //画时间box
        textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsBackgroundColor());
        // The box hangs from bottom × barSpace, so it appears just below the plotted area; it is
        // the text width plus dp2 padding on each side.
        c.drawRect(left, (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace), left + showWidth + 2 * dp2, (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace) + heightAK + 2 * dp2, textPaint);

        textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);

        //画左边时间
        textPaint.setTextAlign(Paint.Align.LEFT);
        c.drawText(timeBox, left + dp2, (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace) + heightAK + dp2, textPaint);
    }

    private void drawValueTag(float[] marker, Canvas c, int xIndex, float value, boolean rightSide) {
        textPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
        float left = marker[0];
        float highlightY = marker[1];
        Paint.FontMetrics fm2 = textPaint.getFontMetrics();
        int heightAK = (int) ((Math.ceil(fm2.descent - fm2.top) + 2) / 2);

        float gap = ChartUtils.convertDpToPixel(2f);
        String priceString = ChartUtils.formatFloatDigits(value, chart.getCandleData().getMainDataSet().highlightColor);
        // heightAK here is an int, so the tag height is a whole number of pixels before padding.
        float priceWidth = textPaint.measureText(priceString);
        //左右对齐
        boolean isRightSide = false;
        // 临界值
        if ((rightSide ? left > chart.getContentRect().width() / 2 : left < chart.getContentRect().width() / 2)) {
            // With rightSide true, a point right of half the content width puts the tag at the
            // left edge, and a point left of it puts the tag at the right edge, keeping the tag
            // away from the point.
            isRightSide = true;
        }

        // The tag is centred on the touch height, then pushed down to the content top or up from
        // bottom × barSpace. For example, with heightAK 6 and gap 2, a point 1 px below the top
        // would start 4 px above it, so it is moved to the top.
        float h = highlightY - 0.5f * heightAK - gap;
        if (h < chart.getContentRect().top) {
            h = chart.getContentRect().top;
        }
        float bottom = h + heightAK + 2 * gap;
        if (bottom > (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace)) {
            bottom = (chart.getContentRect().bottom) * (chart.getCandleData().getMainDataSet().barSpace);
            h = bottom - heightAK - 2 * gap;
        }
        textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsBackgroundColor());
        textPaint.setStyle(Paint.Style.FILL);

        // The left-edge tag uses the paint's current alignment; the right-edge tag switches to
        // right alignment and restores left alignment afterwards for later callers of textPaint.
        if (isRightSide) {
            c.drawRect(chart.getContentRect().left, h, chart.getContentRect().left + 2 * gap + priceWidth, bottom, textPaint);
            textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsTextColor());
            c.drawText(priceString, chart.getContentRect().left + gap, h + heightAK + gap, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawRect(chart.getContentRect().right - 2 * gap - priceWidth, h, chart.getContentRect().right, bottom, textPaint);
            textPaint.setColor(chart.getCandleData().getMainDataSet().getTipsTextColor());
            c.drawText(priceString, chart.getContentRect().right - gap, h + heightAK + gap, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }


    /**
     * This renderer draws nothing in the extras pass.
     */
    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Called when no entry is highlighted: the listener is told nothing is selected, and the buy
     * or sell boxes are redrawn without a crosshair.
     */
    @Override
    public void drawLabels(Canvas c) {
        if (chart instanceof BarLineChartBase) {
            OnSelectionListener listener = ((BarLineChartBase) chart).getTimeMoreDetailListener();
            if (listener != null) {
                listener.onSelectionChanged(false, -1, 0f);
            }
        }

        drawHighlightLabels(leftAxis, c);
        ((BarLineChartBase) chart).selection.active = false;
    }


    /**
     * Paint for the dashed line linking each highlight's two boxes; its colour is set per
     * highlight in drawHighlightBox.
     */
    private Paint dashPaint;

    /**
     * Each pass starts with hasDrawnHighlight false, so the first box claims the plain position
     * and each later box may stack beside the one before it.
     */
    public void drawHighlightLabels(MatrixTransformer trans, Canvas canvas) {
        if (highlights == null || highlights.size() <= 0) return;
        if (labelPaint == null) return;

        hasDrawnHighlight = false;
        Paint.FontMetrics fm2 = labelPaint.getFontMetrics();
        for (HighlightItem item : highlights) {
            drawHighlightBox(canvas, item.buy, item, trans, fm2);
            hasDrawnHighlight = true;
        }
    }

    /**
     * Draws one highlight as a coloured title box on the left, a value box on the right and a
     * dashed line between them. The vertical position is pinned to the top, pinned above the lower
     * limit, or placed at the value's own pixel height.
     */
    public void drawHighlightBox(Canvas canvas, boolean buy, HighlightItem highlight
            , MatrixTransformer trans, Paint.FontMetrics fontMetrics) {
        if (null == trans || null == highlight) return;

        float value;
        String name;
        if (buy) {
            value = (float) highlight.upValue;
            name = highlight.upText;
            labelPaint.setColor(upColor);
            dashPaint.setColor(upColor);
        } else {
            value = (float) highlight.downValue;
            name = highlight.downText;
            labelPaint.setColor(downColor);
            dashPaint.setColor(downColor);
        }

        // The same rounded half text height as elsewhere; each box is this plus dp2 above and
        // below.
        float heightAK = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
        float topMinY = this.chart.getContentRect().top;
        // The lower limit sits at 92% of the content bottom, so bottom-pinned boxes end there
        // rather than at the edge.
        float bottomMinY = this.chart.getContentRect().bottom * 0.92f;
        float height = heightAK + 2 * dp2;
        float highlightY = value;

        // Only the y of this point matters: the highlight's value is mapped to its pixel height.
        float[] leftTop = {0, highlightY};
        trans.mapPointsForMode(leftTop, 403);
        highlightY = leftTop[1];

        String title = this.title;
        // With one highlight the box shows the data set title. With several, it shows "buy
        // position" or "sell position" so the boxes can be told apart.
        if (highlights.size() > 1) {
            if (highlight.buy) {
                title = "买入持仓";
            } else {
                title = "卖出持仓";
            }
        }
        float labelWidth = labelPaint.measureText(title);

        float leftWidth = labelWidth + 2 * dp2;
        float textWidth = labelPaint.measureText(name);
        float rightWidth = textWidth + 2 * dp2;
        float centerY = 0;
        // A value whose box would cross the content top is pinned to the top. For example, with
        // top 100 and box height 12, any y below 106 is drawn at the top.
        if (highlightY < topMinY + height / 2) {
            float leftEnd = this.chart.getContentRect().left + labelWidth + 2 * dp2;
            float leftTopY = this.chart.getContentRect().top;
            float leftBottomY = this.chart.getContentRect().top + heightAK + 2 * dp2;

            centerY = (leftTopY + leftBottomY) / 2;
            float leftStart;
            if (!hasDrawnHighlight) {
                leftStart = this.chart.getContentRect().left;
                prevCenterY = centerY;
            } else {
                // When this box's centre is within one box height of the first box, it moves right
                // by the previous left width instead of overlapping it.
                if (Math.abs(prevCenterY - centerY) < height) {
                    leftStart = this.chart.getContentRect().left + prevLeftWidth;
                    leftEnd = leftStart + labelWidth + 2 * dp2;
                } else {
                    leftStart = this.chart.getContentRect().left;
                }
            }

            float leftTextX = (leftStart + leftEnd) / 2;
            // Subtracting half of the font's top and bottom metrics centres the text on centerY.
            // For example, top -10 and bottom 3 put the baseline 3.5 px below the centre.
            float leftTextY = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            int rightStartY = (int) leftTextY;

            canvas.drawRect(leftStart, leftTopY, leftEnd, leftBottomY, this.labelPaint);

            float rightEnd = this.chart.getContentRect().right;
            float rightStart = rightEnd - rightWidth - 2 * dp2;
            float rightTopY = this.chart.getContentRect().top;
            float rightBottomY = this.chart.getContentRect().top + heightAK + 2 * dp2;
            // prevCenterY is only set by the first box of a pass, so every later box is compared
            // against that one.
            if (!hasDrawnHighlight) {
                prevCenterY = centerY;
            } else {
                // A close box takes the space just left of the value box computed for this
                // highlight, widened by the previous right width.
                if (Math.abs(prevCenterY - centerY) < height) {
                    rightEnd = rightStart;
                    rightStart = rightStart - prevRightWidth;
                }
            }
            canvas.drawRect(rightStart, rightTopY, rightEnd, rightBottomY, this.labelPaint);

            labelPaint.setColor(Color.WHITE);
            canvas.drawText(title, leftTextX, rightStartY, labelPaint);
            labelPaint.setColor(Color.WHITE);
            canvas.drawText(name, (rightStart + rightEnd) / 2, rightStartY, labelPaint);

            // 画线
            drawDashLine(canvas, leftEnd, leftTopY, rightStart, leftTopY);
        } else if (highlightY > bottomMinY + height / 2) {
            float leftEnd = this.chart.getContentRect().left + labelWidth + 2 * dp2;
            float leftTopY = bottomMinY - heightAK - 2 * dp2;
            float leftBottomY = bottomMinY;

            centerY = (leftTopY + leftBottomY) / 2;
            float leftStart;
            if (!hasDrawnHighlight) {
                leftStart = this.chart.getContentRect().left;
                prevCenterY = centerY;
            } else {
                if (Math.abs(prevCenterY - centerY) < height) {
                    leftStart = this.chart.getContentRect().left + prevLeftWidth;
                    leftEnd = leftStart + labelWidth + 2 * dp2;
                } else {
                    leftStart = this.chart.getContentRect().left;
                }
            }
            float leftTextX = (leftStart + leftEnd) / 2;
            float leftTextY = centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            int rightStartY = (int) leftTextY;

            canvas.drawRect(leftStart, leftTopY, leftEnd, leftBottomY, this.labelPaint);


            float rightEnd = this.chart.getContentRect().right;
            float rightStart = rightEnd - textWidth - 2 * dp2;
            float rightTopY = bottomMinY - heightAK - 2 * dp2;
            float rightBottomY = bottomMinY;

            if (!hasDrawnHighlight) {
                prevCenterY = centerY;
            } else {
                if (Math.abs(prevCenterY - centerY) < height) {
                    rightEnd = rightStart;
                    rightStart = rightStart - prevRightWidth;
                }
            }
            canvas.drawRect(rightStart, rightTopY, rightEnd, rightBottomY, this.labelPaint);

            labelPaint.setColor(Color.WHITE);
            canvas.drawText(title, leftTextX, rightStartY, labelPaint);
            canvas.drawText(name, (rightStart + rightEnd) / 2, rightStartY, labelPaint);

            // 画线
            drawDashLine(canvas, leftEnd, bottomMinY, rightStart, bottomMinY);
        } else {
            trans.mapPointsForMode(leftTop, 403);

            // Values between the two limits are drawn at their own pixel height, with the boxes
            // centred on it.
            centerY = highlightY;
            float leftEnd = this.chart.getContentRect().left + labelWidth + 2 * dp2;
            float leftTopY = highlightY - heightAK / 2 - dp2;
            float leftBottomY = highlightY + heightAK / 2 + dp2;
            float leftStart;
            if (!hasDrawnHighlight) {
                leftStart = this.chart.getContentRect().left;
                prevCenterY = highlightY;
            } else {
                if (Math.abs(prevCenterY - highlightY) < height) {
                    leftStart = this.chart.getContentRect().left + prevLeftWidth;
                    leftEnd = leftStart + labelWidth + 2 * dp2;
                } else {
                    leftStart = this.chart.getContentRect().left;
                }
            }

            float leftTextX = (leftStart + leftEnd) / 2;
            float leftTextY = highlightY - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            int rightStartY = (int) leftTextY;

            canvas.drawRect(leftStart, leftTopY, leftEnd, leftBottomY, this.labelPaint);

            float rightEnd = this.chart.getContentRect().right;
            float rightStart = rightEnd - textWidth - 2 * dp2;
            float rightTopY = highlightY - heightAK / 2 - dp2;
            float rightBottomY = highlightY + heightAK / 2 + dp2;
            if (!hasDrawnHighlight) {
                prevCenterY = highlightY;
            } else {
                if (Math.abs(prevCenterY - highlightY) < height) {
                    rightEnd = rightStart;
                    rightStart = rightStart - prevRightWidth;
                }
            }
            canvas.drawRect(rightStart, rightTopY, rightEnd, rightBottomY, this.labelPaint);


            labelPaint.setColor(Color.WHITE);
            canvas.drawText(title, leftTextX, rightStartY, labelPaint);
            canvas.drawText(name, (rightStart + rightEnd) / 2, rightStartY, labelPaint);

            // 画线
            drawDashLine(canvas, leftEnd, highlightY, rightStart, highlightY);
        }
        // Stored for the next highlight in the same pass, which may stack against these widths.
        prevLeftWidth = leftWidth;
        prevRightWidth = rightWidth;
    }

    /**
     * Builds a new path on each call and draws it with dashPaint, so the caller must have set that
     * paint's colour first.
     */
    public void drawDashLine(Canvas canvas, float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        float length = ChartUtils.convertDpToPixel(2f);
        // Equal 2 dp dashes and gaps, starting 1 px into the pattern.
        DashPathEffect effectDash = new DashPathEffect(new float[]{length, length, length, length}, 1);
        dashPaint.setPathEffect(effectDash);
        canvas.drawPath(path, dashPaint);
    }

    //参考价格
    public void drawReferencePrice(Canvas canvas, CandleEntry entry, int index, float x, float top) {
        // Background colour is applied first; the same paint is then switched to the text colour
        // for the two text rows.
        infoPaint.setColor(chart.getCandleData().getMainDataSet().referenceBackgroundColor);

        //定点位的时间字符串
        ChartDataSet dataSet = chart.getCandleData().getDataSets().get(index);
        String dateStr = dataSet.label;

        // The price row reads "reference gold price:" with the close formatted and followed by
        // yuan per gram.
        String priceStr = "参考金价：" + ChartUtils.formatFloatDigits(entry.getClose(), chart.getCandleData().getMainDataSet().highlightColor) + "元/克";
        // 以最宽的为准
        float allWidth = Math.max(infoPaint.measureText(dateStr), infoPaint.measureText(priceStr));
        LogUtils.error("TimeRenderer", "x坐标" + x + "  " + allWidth + " " + infoPaint.measureText(priceStr));

        Paint.FontMetrics fm2 = infoPaint.getFontMetrics();
        // left is the point's distance from the content area's left edge. When that is smaller
        // than the widest text, the box opens to the right of the point; otherwise it opens to the
        // left.
        float left = x - chart.getContentRect().left;
        int heightAK = (int) ((Math.ceil(fm2.descent - fm2.top) + 2) / 2);

        float padding = ChartUtils.convertDpToPixel(6f);
        float paddingMin = ChartUtils.convertDpToPixel(4f);
        float paddingL = ChartUtils.convertDpToPixel(8f);
        float gap = ChartUtils.convertDpToPixel(2f);
        // Two text rows with padding above and below and a smaller gap between them.
        float height = heightAK * 2 + 2 * padding + paddingMin;
        //画背景框

        if (left < allWidth) {//向右画
            // The box is the widest text plus paddingL on each side, starting one gap right of the
            // point. The time value is right-aligned and its "time:" caption left-aligned on the
            // same row.
            labelRect.set(x + gap, top, x + 2 * paddingL + allWidth + gap, top + height);
            canvas.drawRect(labelRect, infoPaint);
            infoPaint.setColor(chart.getCandleData().getMainDataSet().referenceTextColor);
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            //画文字时间
            canvas.drawText(dateStr, x + paddingL + allWidth + gap, padding + heightAK + top, infoPaint);
            infoPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("时间：", x + paddingL + gap, padding + heightAK + top, infoPaint);
            //价格
            canvas.drawText(priceStr, x + paddingL + gap, padding + heightAK * 2 + top + paddingMin, infoPaint);
        } else {
            // Mirror of the right-side layout: the box ends one gap left of the point and the text
            // rows use the same insets from the box edges.
            labelRect.set(x - allWidth - 2 * paddingL - gap, top, x - gap, top + height);
            canvas.drawRect(labelRect, infoPaint);

            infoPaint.setColor(chart.getCandleData().getMainDataSet().referenceTextColor);
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            //画文字
            canvas.drawText(dateStr, x - gap - paddingL, padding + heightAK + top, infoPaint);
            infoPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("时间：", x - allWidth - paddingL - gap, padding + heightAK + top, infoPaint);
            //价格
            canvas.drawText(priceStr, x - allWidth - paddingL - gap, padding + heightAK * 2 + top + paddingMin, infoPaint);
        }
    }
}
