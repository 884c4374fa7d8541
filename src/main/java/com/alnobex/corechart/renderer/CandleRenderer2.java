/*
 * Draws the price series of a chart onto an Android canvas and runs a set of sub-renderers that
 * are chosen by numeric chart-type codes. prepareData sizes the coordinate buffers when the candle
 * data set's chart type is 202. drawData then fills those buffers for the visible index range,
 * maps them to pixels, sorts candles into rise, fall and equal paths and lets the aux, secondary,
 * extra and main renderers draw, in that order. The ViewPortHandler's touched state switches
 * between a close-price polyline and full candles, and between the two highlight styles.
 * Sub-renderers share this renderer's textPaint and linePaint, so paint settings made by one can
 * carry over to the next; the constructor must run prepareData and initPaints before any draw
 * call.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alnobex.corechart.charts.BarLineChartBase;
import com.alnobex.corechart.charts.CandleStickChart;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.indicator.IndicatorChartRenderer;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.listener.ChartTouchListener;
import com.alnobex.corechart.listener.OnChartGestureCallback;
import com.alnobex.corechart.renderer2.HighLowBuffer;
import com.alnobex.corechart.renderer2.OpenCloseBarBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Renderer class that is responsible for drawing the candlesticks in the
 * CandleStickChart.
 */
public class CandleRenderer2 extends AbstractLineRenderer {
    /**
     * Chart that supplies data, transformers and the content rect. Other methods also cast it to
     * CandleStickChart and BarLineChartBase, so the instance passed in must be both.
     */
    protected IMainCandleChart chart;

    /**
     * Renderer drawn last in drawCandles, so it paints over the others. Its labels are drawn in
     * drawGridLines, clipped to the lower strip of the content rect, and again in drawExtras.
     */
    private DataRenderer mainRenderer;

    public DataRenderer getMainRenderer() {
        return mainRenderer;
    }

    /**
     * Maps a chart-type code to a renderer class and passes the same code on as that renderer's
     * last constructor argument. Codes 208, 209, 210 and 214 are also accepted by
     * createSecondaryRenderer, so the same renderer type can sit in either slot.
     */
    public void createMainRenderer(int chartType) {
        // Cleared first so that a code matching no case removes the previous renderer instead of
        // leaving it in place.
        mainRenderer = null;
        switch (chartType) {
            case 0:
                mainRenderer = new VolumeRenderer2(chart, animator, viewPortHandler, 0);
                break;

            case 1:
                mainRenderer = new MacdRenderer(chart, animator, viewPortHandler, 1);
                break;

            case 2:
                mainRenderer = new KdjRenderer(chart, animator, viewPortHandler, 2);
                break;

            case 3:
                mainRenderer = new RelativeStrengthRenderer(chart, animator, viewPortHandler, 3);
                break;

            case 4:
                mainRenderer = new WilliamsRRenderer(chart, animator, viewPortHandler, 4);
                break;

            case 5:
                mainRenderer = new VolumeRatioRenderer(chart, animator, viewPortHandler, 5);
                break;

            case 6:
                mainRenderer = new CciRenderer(chart, animator, viewPortHandler, 6);
                break;

            case 7:
                mainRenderer = new BIASRenderer(chart, animator, viewPortHandler, 7);
                break;

            case 8:
                mainRenderer = new VolumeRenderer(chart, animator, viewPortHandler, 8);
                break;

            case 9:
                mainRenderer = new DmaRenderer(chart, animator, viewPortHandler, 9);
                break;

            case 10:
                mainRenderer = new TrixRenderer(chart, animator, viewPortHandler, 10);
                break;

            case 11:
                mainRenderer = new PsychologicalLineRenderer(chart, animator, viewPortHandler, 11);
                break;

            case 12:
                mainRenderer = new CandleMtmRenderer(chart, animator, viewPortHandler, 12);
                break;

            case 208:
                mainRenderer = new CciRenderer(chart, animator, viewPortHandler, 208);
                break;

            case 209:
                mainRenderer = new TrendAreaRenderer(chart, animator, viewPortHandler, 209);
                break;

            case 210:
                mainRenderer = new CandleRenderer(chart, animator, viewPortHandler, 210);
                break;

            case 214:
                mainRenderer = new TrendAreaRenderer(chart, animator, viewPortHandler, 214);
                break;
        }

        // A new renderer has its buffers set up before its first draw; when the code matched
        // nothing there is nothing to set up.
        if (mainRenderer != null) {
            mainRenderer.initBuffers();
        }
    }

    /**
     * Drawn after the aux renderer. drawCandles skips it while the view is touched and the chart
     * type is 202.
     */
    private DataRenderer secondaryRenderer;

    public DataRenderer getSecondaryRenderer() {
        return secondaryRenderer;
    }

    // 辅助指标显示类
    private DataRenderer auxRenderer;

    public DataRenderer getAuxRenderer() {
        return auxRenderer;
    }

    /**
     * Accepts only codes 201, 211 and 218; any other code leaves the aux slot empty.
     */
    public void createAuxRenderer(int chartType) {
        auxRenderer = null;
        switch (chartType) {

            case 201:
                auxRenderer = new CandleLineRenderer2(chart, animator, viewPortHandler, 201);
                break;

            case 211:
                auxRenderer = new CandleHighlightRenderer(chart, animator, viewPortHandler, 211);
                break;

            case 218:
                auxRenderer = new CandleStickRenderer2(chart, animator, viewPortHandler, 218);
                break;
        }

        if (auxRenderer != null) {
            auxRenderer.initBuffers();
        }
    }

    /**
     * Also records the requested code, which getRenderType later returns.
     */
    public void createSecondaryRenderer(int chartType) {
        secondaryRenderer = null;
        // Stored before the switch, so getRenderType reports the last requested code even when
        // that code created no renderer.
        this.renderType = chartType;
        switch (chartType) {
            case 99:
                secondaryRenderer = new CandleMarkerRenderer(chart, animator, viewPortHandler, 99);
                break;

            case 100:
                secondaryRenderer = new PivotRenderer(chart, animator, viewPortHandler, 100);
                break;

            case 101:
                secondaryRenderer = new MaRenderer(chart, animator, viewPortHandler, 101);
                break;

            case 102:
                secondaryRenderer = new BollRenderer2(chart, animator, viewPortHandler, 102);
                break;

            case 103:
                secondaryRenderer = new BollRenderer(chart, animator, viewPortHandler, 103);
                break;

            case 104:
                secondaryRenderer = new EnvelopeRenderer(chart, animator, viewPortHandler, 104);
                break;

            case 105:
                secondaryRenderer = new SarRenderer(chart, animator, viewPortHandler, 105);
                break;

            case 106:
                secondaryRenderer = new BBIRenderer(chart, animator, viewPortHandler, 106);
                break;

            case 203:
                secondaryRenderer = new MultiLineLegendRenderer(chart, animator, viewPortHandler, 203);
                break;

            case 204:
                secondaryRenderer = new CandleStickRenderer(chart, animator, viewPortHandler, 204);
                break;

            case 205:
                secondaryRenderer = new CandleLineRenderer(chart, animator, viewPortHandler, 205);
                break;

            case 206:
                secondaryRenderer = new GradientBarRenderer(chart, animator, viewPortHandler, 206);
                break;

            case 207:
                secondaryRenderer = new AreaRenderer(chart, animator, viewPortHandler, 207);
                break;

            case 208:
                secondaryRenderer = new ClosePriceRenderer(chart, animator, viewPortHandler, 208);
                break;

            case 209:
                secondaryRenderer = new TrendAreaRenderer(chart, animator, viewPortHandler, 209);
                break;

            case 210:
                secondaryRenderer = new CandleRenderer(chart, animator, viewPortHandler, 210);
                break;

            case 214:
                secondaryRenderer = new TrendAreaRenderer(chart, animator, viewPortHandler, 214);
                break;
        }

        if (secondaryRenderer != null) {
            secondaryRenderer.initBuffers();
        }
    }

    private int renderType;

    public int getRenderType() {
        return renderType;
    }

    /**
     * Draws the drawLines list in drawData, clipped to the viewport's bottom rect.
     */
    private DrawLineRenderer dividendRenderer;
    /**
     * Upper and lower indicator renderers differ only in the boolean flag given to the
     * constructor. setIndicatorItems feeds the upper one.
     */
    private IndicatorChartRenderer upperIndicatorRenderer;
    private IndicatorChartRenderer lowerIndicatorRenderer;

    // the buffer that holds all rectangle bars
    private HighLowBuffer barBuffer;
    /**
     * Four floats per visible entry: left x, y, right x, y of the candle body, which the path code
     * reads as index, index+1, index+2 and index+3. barBuffer uses the same stride; slot index is
     * the wick x, and index+1 and index+3 are the wick top and bottom.
     */
    private OpenCloseBarBuffer candleBuffer;

    /**
     * Reset at the start of each drawData call. Once set, a later candle with the same extreme y
     * does not replace the first match.
     */
    private boolean topFound = false;
    private boolean bottomFound = false;
    /**
     * Created once and reused across frames; drawCandles resets each path after drawing it.
     */
    private Path risePath;
    private Path fallPath;
    private Path equalPath;

    /**
     * Layout sizes in pixels, converted from dp in initPaints.
     */
    private float leftAxisWidth;
    private float paddingTop;
    private float paddingBottom;
    private float paddingRight;
    private float timeLabelHeight;
    private float textHeight;
    private float labelSpacing;
    private float circleRadius;
    private float lineGap;
    private float maxLabelWidth;
    // y positions of the horizontal reference lines
    private float[] lineBuffer;
    /**
     * Lower strip of the content rect. updateClipRect recomputes it on every drawGridLines call,
     * so it follows changes to the content rect.
     */
    RectF mainClipRect = new RectF();
    /**
     * Created lazily in drawLimitLines and reused. The same bounds are copied to the touch
     * listener's dragBounds.
     */
    private Rect iconRect;
    private float iconSize;
    /**
     * Read by position as chartItems.get(xIndex), so it needs an element for every highlighted
     * index.
     */
    protected List<ChartDataSet> chartItems;
    private List<KDrawLineData> drawLines;
    private List<KIndicatorItemData> indicatorItems;
    private List<KIndicatorItemData> secondaryIndicatorItems;
    private Paint textPaint3;
    /**
     * Used only by drawSpecialMark, which sets its alignment, size and colour on every call.
     */
    private Paint paint;
    // dashed lines: reference lines and the highlight cross
    private Paint dashPaint;

    /**
     * Allocates buffers only for chart type 202 and returns early when there is no candle data.
     * Example: 100 entries give 400 floats in each of the two candle buffers, and 3 extraFloats
     * give a 6-float lineBuffer.
     */
    @Override
    public void prepareData() {
        CandleData candleData = chart.getCandleData();
        if (candleData == null) {
            return;
        }

        CandleDataSet candleDataSet = candleData.getCandleDataSet();
        // 初始化数据、显示数据
        CandleStickChart lineChart = (CandleStickChart) chart;
        chartItems = lineChart.getData().getDataSets();

        // 线展示类型
        if (candleDataSet.getChartType() == 202) {
            // 数据源
            barBuffer = new HighLowBuffer(candleDataSet.getEntryCount() * 4);
            candleBuffer = new OpenCloseBarBuffer(candleDataSet.getEntryCount() * 4);
            lineBuffer = new float[candleDataSet.extraFloats.length * 2];

            // The three paths are created together, so checking risePath alone is enough to know
            // whether all three exist.
            if (risePath == null) {
                risePath = new Path();
                fallPath = new Path();
                equalPath = new Path();
            }
        }
    }

    /**
     * Sets up text metrics and sizes in pixels. textHeight is taken from the bounds of the first
     * character of the sample string only.
     */
    private void initPaints() {
        textPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint3.setStyle(Paint.Style.FILL);
        textPaint3.setTextSize(ChartUtils.convertDpToPixel(10f));
        textPaint3.setStrokeWidth(1f);

        leftAxisWidth = ChartUtils.convertDpToPixel(94f);
        paddingTop = ChartUtils.convertDpToPixel(8f);
        paddingBottom = ChartUtils.convertDpToPixel(8f);
        paddingRight = ChartUtils.convertDpToPixel(8f);

        Rect textRect = new Rect();
        String timeExample = "时间";
        // only the first character is measured
        textPaint3.getTextBounds(timeExample, 0, 1, textRect);
        textHeight = textRect.height();
        labelSpacing = ChartUtils.convertDpToPixel(7f);

        Paint valuePaint = new Paint();
        valuePaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        String example = "5555.5555";
        float valueTextWidth = valuePaint.measureText(example);
        // The widest expected value label is taken as the measured width of a fixed sample number
        // plus 2dp.
        maxLabelWidth = valueTextWidth + ChartUtils.convertDpToPixel(2f);

        circleRadius = ChartUtils.convertDpToPixel(10f);
        lineGap = ChartUtils.convertDpToPixel(3f);
    }

    /**
     * Needs textHeight and labelSpacing from initPaints. The dividend row raises the row count
     * from 6 to 8.
     */
    private void computeTimeLabelHeight() {
        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
        int bufferRow = 6;
        if (candleDataSet.showDividendRow) {
            bufferRow = 5 + 3;
        }
        // Example with textHeight 12 and labelSpacing 7: six rows give 6*12 + 7*7 = 121 plus 2dp;
        // eight rows give 96 + 63 = 159 plus 2dp.
        timeLabelHeight = textHeight * bufferRow + labelSpacing * (bufferRow + 1) + ChartUtils.convertDpToPixel(2f);
    }

    /**
     * prepareData runs before initPaints and before the indicator renderers and paints exist. It
     * uses none of them, but any change that makes it draw or measure would need this order
     * changed.
     */
    public CandleRenderer2(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        iconSize = ChartUtils.convertDpToPixel(30f);
        prepareData();
        initPaints();
        dividendRenderer = new DrawLineRenderer(this.chart);
        upperIndicatorRenderer = new IndicatorChartRenderer(this.chart, true);
        lowerIndicatorRenderer = new IndicatorChartRenderer(this.chart, false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
    }

    RectF scratchRect = new RectF();

    /**
     * Example: a content bottom of 1000 gives a clip strip from y = 776 to y = 1000, across the
     * full content width.
     */
    private void updateClipRect() {
        mainClipRect.top = chart.getContentRect().bottom * 0.776f;
        mainClipRect.bottom = chart.getContentRect().bottom;

        mainClipRect.left = chart.getContentRect().left;
        mainClipRect.right = chart.getContentRect().right;
    }

    /**
     * Expects candle data to be present; unlike prepareData there is no null check here.
     */
    @Override
    public void drawData(Canvas c) {
        CandleData candleData = chart.getCandleData();
        // Cleared on every frame so the extreme-value search in drawCandles starts over.
        topFound = false;
        bottomFound = false;
        // Recomputed on every frame because showDividendRow can change between frames.
        computeTimeLabelHeight();
        if (candleData.getCandleDataSet().isShowCandles()) {
            drawCandles(c, candleData.getCandleDataSet());

            // Dividend lines are drawn after the candles so they appear on top.
            // save/restoreToCount keeps the bottom-rect clip from affecting later drawing.
            if (drawLines != null && candleData.getCandleDataSet().getChartType() == 202) {
                int save = c.save();
                c.clipRect(viewPortHandler.getBottomRect());
                dividendRenderer.drawLines(c);
                c.restoreToCount(save);
            }
        }
    }

    /**
     * Fills (0, price) pairs from extraFloats. Example: extraFloats {10, 20} gives {0, 10, 0, 20}.
     * If extraFloats has fewer values than half of lineBuffer, the array read throws, and
     * drawValues catches that.
     */
    void fillLineBuffer(CandleDataSet dataSet) {
        for (int y = 0; y < lineBuffer.length; y += 2) {
            lineBuffer[y] = 0;
            lineBuffer[y + 1] = dataSet.extraFloats[y / 2];
        }
    }

    /**
     * Wall-clock time in milliseconds at the start of the latest drawCandles call.
     */
    private long lastDrawTime;

    /**
     * Draws the candles of the given data set and the attached renderers.
     *
     * @param canvas canvas
     */
    protected void drawCandles(Canvas canvas, final CandleDataSet dataSet) {
        // The visible range comes from the inherited minXIndex and maxXIndex. It is turned into
        // entry indices, the buffers are filled and mapped, and the results are grouped into paths
        // before the sub-renderers run.
        lastDrawTime = System.currentTimeMillis();
        MatrixTransformer trans = chart.getTransformer(dataSet.getAxisDependency());

        final float phaseY = animator.getScaleY();
        final float phaseX = animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();

        // The visible indices are turned back into positions in the entry list, then clamped to
        // the range 0 to size.
        Entry e1 = dataSet.getEntryAt(minXIndex);
        Entry e2 = dataSet.getEntryAt(maxXIndex);
        int minx = Math.max(dataSet.getEntryIndex(e1), 0);
        int maxx = Math.min(dataSet.getEntryIndex(e2) + 1, entries.size());

        // The last lineStyle entries are never drawn. Example: 100 entries with lineStyle 1 cap
        // maxx at 99.
        if (maxx > entries.size() - dataSet.lineStyle) {
            maxx = entries.size() - dataSet.lineStyle;
        }
        // Example: minx 20 and maxx 70 give range 50 and a bufferSize of 200 floats to walk in
        // steps of 4.
        int range = maxx - minx;

        // rendered count number, num = range * 4
        final int bufferSize = range * 4;
        final int centerSize = (int) Math.ceil(range * phaseY + minx);
        float[] bounds = null;
        // While touched, the extremes are the close-price bounds that match the polyline;
        // otherwise they are the full high/low bounds. x is a 0 placeholder. After mapping,
        // bounds[1] and bounds[3] are pixel y values compared exactly against buffer values.
        if (viewPortHandler.isTouched()) {
            bounds = new float[]{
                    0, dataSet.getMaxClose(),
                    0, dataSet.getMinClose()
            };
        } else {
            bounds = new float[]{
                    0, dataSet.getMaxValue(),
                    0, dataSet.getMinValue()
            };
        }

        // Candles, price line and value labels are drawn only for chart type 202; the
        // sub-renderers below run for every type.
        if (dataSet.getChartType() == 202) {
            // buffer dataset
            candleBuffer.setWidth(dataSet.getBodySpace());
            candleBuffer.setPhase(phaseY, phaseX);
            candleBuffer.setFrom(minx);
            candleBuffer.setTo(maxx);
            // A failed buffer build ends the whole method, so the sub-renderers are also skipped
            // for that frame.
            try {
                candleBuffer.buildBuffer(entries);
            } catch (Exception ex) {
                return;
            }
            // map bound to pixel
            trans.mapPointsForMode(candleBuffer.buffer, 401);

            barBuffer.setPhase(phaseY, phaseX);
            barBuffer.setFrom(minx);
            barBuffer.setTo(maxx);
            barBuffer.buildBuffer(entries);
            trans.mapPointsForMode(barBuffer.buffer, 401);
            trans.mapPointsForMode(bounds, 401);


            // text
            Paint paint = textPaint;

            paint.setStrokeWidth(dataSet.getBodyWidthRatio());
            paint.setTextSize(ChartUtils.convertDpToPixel(10));
            float paddingVertical = ChartUtils.convertDpToPixel(2);
            float paintWidth = ChartUtils.convertDpToPixel(25);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // offset uses integer division: a textHeight of 13 gives 6, not 6.5.
            int textHeight = (int) (Math.ceil(metrics.descent - metrics.top) + 2);
            float offset = textHeight / 2;

            // draw segment
            float bw = dataSet.getBodyWidthRatio();
            float hbw = bw / 2;

            int maxIndex = 0;
            int minIndex = 0;
            // Touched mode draws one polyline through each candle's left x and its index+1 y,
            // starting with moveTo at the first candle.
            if (viewPortHandler.isTouched()) {
                int rewrite = 0;
                for (int index = 0; index < bufferSize; index += 4) {
                    float y = candleBuffer.buffer[index + 1];

                    if (index == 0) {
                        risePath.moveTo(candleBuffer.buffer[index], y);
                    } else {
                        risePath.lineTo(candleBuffer.buffer[index], y);
                    }

                    // The first candle whose y equals the mapped maximum close becomes the anchor
                    // for the max label.
                    if (!topFound && y == bounds[1]) {
                        topFound = true;
                        maxIndex = index;
                    }

                    if (!bottomFound && y == bounds[3]) {
                        bottomFound = true;
                        minIndex = index;
                    }

                    // Entries are found by adding the buffer slot (index/4) to minx. The mark sits
                    // at the candle x, on the scaled content bottom.
                    if (entries.get((index / 4) + minx).isDividend()) {
                        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
                        drawSpecialMark(canvas, candleBuffer.buffer[index], chart.getContentRect().bottom * (candleDataSet).scale, true);
                    }
                    // Holds the last visited offset, used as the fallback anchor when no exact
                    // extreme match is found.
                    rewrite = index;
                }

                // fall back to the last point when no extreme was found
                float lastCloseValue = 0;
                if (dataSet.getEntries().size() > 2) {
                    lastCloseValue = dataSet.getEntries().get(dataSet.getEntries().size() - 2).getClose();
                }
                // If no exact match was found, the label goes on the last drawn candle, and the
                // stored close extremes are overwritten. The next touched frame maps these new
                // values into bounds.
                if (!topFound) {
                    maxIndex = rewrite;
                    dataSet.setMaxClose(lastCloseValue);
                }
                if (!bottomFound) {
                    minIndex = rewrite;
                    dataSet.setMinClose(lastCloseValue);
                }

                textPaint.setColor(dataSet.getCloseLineColor());
            } else {
                // A body whose index+1 y is above (smaller than) its index+3 y goes into the rise
                // path, the reverse into the fall path, and equal values into the equal path.
                for (int index = 0; index < bufferSize; index += 4) {
                    if (candleBuffer.buffer[index + 1] < candleBuffer.buffer[index + 3]) {
                        // FILL traces one closed outline around the body and a wick bw pixels wide
                        // centred on the barBuffer x, so a single fill paints both. Stroke style
                        // traces the wick and the body as one line that goes back over the wick
                        // segments.
                        if (dataSet.getIncreasingStyle() == Paint.Style.FILL) {
                            risePath.moveTo(barBuffer.buffer[index] + hbw, candleBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index] + hbw, barBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index] + hbw - bw, barBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index] + hbw - bw, candleBuffer.buffer[index + 1]);
                            risePath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 1]);
                            risePath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index] - hbw, candleBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index] - hbw, barBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index] - hbw + bw, barBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index] - hbw + bw, candleBuffer.buffer[index + 3]);
                            risePath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                        } else {
                            risePath.moveTo(barBuffer.buffer[index], barBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            risePath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 1]);
                            risePath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index], barBuffer.buffer[index + 3]);
                            risePath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            risePath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            risePath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                        }
                    } else if (candleBuffer.buffer[index + 1] > candleBuffer.buffer[index + 3]) {
                        if (dataSet.getDecreasingStyle() == Paint.Style.FILL) {
                            fallPath.moveTo(barBuffer.buffer[index] + hbw, candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index] + hbw, barBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index] + hbw - bw, barBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index] + hbw - bw, candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index] - hbw, candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index] - hbw, barBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index] - hbw + bw, barBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index] - hbw + bw, candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                        } else {
                            fallPath.moveTo(barBuffer.buffer[index], barBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(barBuffer.buffer[index], barBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                            fallPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                            fallPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                        }
                    } else {
                        // Always traced as a stroked outline; the equal path is drawn later with
                        // STROKE.
                        equalPath.moveTo(barBuffer.buffer[index], barBuffer.buffer[index + 1]);
                        equalPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                        equalPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 1]);
                        equalPath.lineTo(candleBuffer.buffer[index + 2], candleBuffer.buffer[index + 3]);
                        equalPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                        equalPath.lineTo(barBuffer.buffer[index], barBuffer.buffer[index + 3]);
                        equalPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                        equalPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 3]);
                        equalPath.lineTo(candleBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                        equalPath.lineTo(barBuffer.buffer[index], candleBuffer.buffer[index + 1]);
                    }

                    // Outside touched mode the extremes are matched on the wick ends from
                    // barBuffer, not on the body edges.
                    if (!topFound && barBuffer.buffer[index + 1] == bounds[1]) {
                        topFound = true;
                        maxIndex = index;
                    }

                    if (!bottomFound && barBuffer.buffer[index + 3] == bounds[3]) {
                        bottomFound = true;
                        minIndex = index;
                    }

                    if (entries.get((index / 4) + minx).isDividend()) {
                        CandleDataSet candleDataSet = chart.getCandleData().getCandleDataSet();
                        drawSpecialMark(canvas, barBuffer.buffer[index], chart.getContentRect().bottom * (candleDataSet).scale, true);
                    }
                }

                // disable dragging when a candle is no wider than the body width
                if ((candleBuffer.buffer[2] - candleBuffer.buffer[0]) <= bw) {
                    viewPortHandler.setDragEnabled(false);
                } else {
                    viewPortHandler.setDragEnabled(true);
                }

                // The rise path is drawn in riseColor; the fall and equal colours are set just
                // before their own paths.
                textPaint.setColor(dataSet.riseColor);
            }

            // draw the close price line
            float lastCloseValue = 0;
            if (dataSet.getEntries().size() > 2) {
                lastCloseValue = dataSet.getEntries().get(dataSet.getEntries().size() - 2).getClose();
            }
            // Only y is needed. drawCurrentPriceLine skips a line whose y falls below the main
            // chart rect.
            float earlyIndices[] = new float[]{0, lastCloseValue};
            trans.mapPointsForMode(earlyIndices, 401);
            drawCurrentPriceLine(canvas, earlyIndices[1]);

            // The touched polyline is stroked, so its open path is not filled as an area.
            if (viewPortHandler.isTouched()) {
                textPaint.setStyle(Paint.Style.STROKE);
            } else {
                textPaint.setStyle(dataSet.getIncreasingStyle());
            }
            canvas.drawPath(risePath, textPaint);
            // The paths are fields, so without reset the next frame would draw on top of this
            // frame's segments.
            risePath.reset();

            textPaint.setColor(dataSet.fallColor);
            textPaint.setStyle(dataSet.getDecreasingStyle());
            canvas.drawPath(fallPath, textPaint);
            fallPath.reset();

            // Doji-like candles use riseColor and are always stroked, whatever the increasing
            // style is.
            textPaint.setColor(dataSet.riseColor);
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(equalPath, textPaint);
            equalPath.reset();

            // Touched labels attach to the polyline points in candleBuffer; otherwise they attach
            // to the wick ends in barBuffer.
            if (viewPortHandler.isTouched()) {
                drawCandleValueLabels(canvas, dataSet, maxIndex, minIndex, bufferSize, offset);
            } else {
                drawCandleValueLabelsAlt(canvas, dataSet, maxIndex, minIndex, bufferSize, offset);
            }
        }

        // render auxiliary chart
        if (auxRenderer != null) {
            // Each sub-renderer gets the same visible indices and shared paints before drawing.
            // Renderers called later paint over earlier ones and see any paint changes those made.
            auxRenderer.firstVisible = minXIndex;
            auxRenderer.lastVisible = maxXIndex;
            auxRenderer.textPaint = textPaint;
            auxRenderer.linePaint = linePaint;
            auxRenderer.drawData(canvas);
        }

        // render secondary chart
        if (secondaryRenderer != null) {
            secondaryRenderer.firstVisible = minXIndex;
            secondaryRenderer.lastVisible = maxXIndex;
            secondaryRenderer.textPaint = textPaint;
            secondaryRenderer.linePaint = linePaint;
            // While touched with type 202, only the close polyline and the aux, extra and main
            // renderers are shown.
            if (!(dataSet.getChartType() == 202 && viewPortHandler.isTouched())) {
                secondaryRenderer.drawData(canvas);
            }
        }

        // render extra chart
        if (extraRenderers != null) {
            for (DataRenderer renderer : extraRenderers) {
                renderer.firstVisible = minXIndex;
                renderer.lastVisible = maxXIndex;
                renderer.textPaint = textPaint;
                renderer.linePaint = linePaint;
                renderer.drawData(canvas);
            }
        }

        // render main chart
        if (mainRenderer != null) {
            mainRenderer.firstVisible = minXIndex;
            mainRenderer.lastVisible = maxXIndex;
            mainRenderer.textPaint = textPaint;
            mainRenderer.linePaint = linePaint;
            mainRenderer.drawData(canvas);
        }
    }


    /**
     * Stored as well as forwarded; drawData tests the stored list for null before drawing the
     * lines.
     */
    public void setDrawLines(List<KDrawLineData> drawLines) {
        this.drawLines = drawLines;
        dividendRenderer.setLineData(drawLines);
    }

    /**
     * drawGridLines tests the stored list for null before drawing the upper indicator grid.
     */
    public void setIndicatorItems(List<KIndicatorItemData> indicatorItems) {
        this.indicatorItems = indicatorItems;
        upperIndicatorRenderer.setData(indicatorItems);
    }

    private List<DataRenderer> extraRenderers;

    /**
     * The main renderer's labels are clipped to the lower strip, and the clip is recomputed first
     * so it matches the current content rect.
     */
    @Override
    public void drawGridLines(Canvas canvas) {
        if (mainRenderer != null) {
            mainRenderer.textPaint = textPaint;
            mainRenderer.linePaint = linePaint;
            updateClipRect();
            int save = canvas.save();
            canvas.clipRect(mainClipRect);
            mainRenderer.drawLabels(canvas);
            canvas.restoreToCount(save);
        }

        if (secondaryRenderer != null) {
            secondaryRenderer.textPaint = textPaint;
            secondaryRenderer.linePaint = linePaint;
            secondaryRenderer.drawLabels(canvas);
        }

        if (extraRenderers != null) {
            for (DataRenderer renderer : extraRenderers) {
                renderer.textPaint = textPaint;
                renderer.linePaint = linePaint;
                renderer.drawLabels(canvas);
            }
        }

        // The upper indicator grid is drawn only for chart type 202 and is clipped to the
        // viewport's bottom rect; save/restore limits the clip to this block.
        if (indicatorItems != null && chart.getCandleData().getCandleDataSet().getChartType() ==
                202) { // 触摸时不画坐标
            int save = canvas.save();
            canvas.clipRect(viewPortHandler.getBottomRect());
            if (!viewPortHandler.isTouched()) {
                upperIndicatorRenderer.drawAll(canvas);
            }
            canvas.restoreToCount(save);
        }

        if (secondaryIndicatorItems != null) {
            lowerIndicatorRenderer.drawAll(canvas);
        }
    }

    /**
     * Draws a horizontal reference line at each extraFloats price. Lines that have a label get a
     * rounded label box at the right edge with the matching extraLabels text, and a box at the
     * left edge with the price itself.
     */
    @Override
    public void drawValues(Canvas canvas) {
        CandleDataSet dataSet = chart.getCandleData().getCandleDataSet();
        if (dataSet.getChartType() == 202) {
            MatrixTransformer trans = chart.getTransformer(dataSet.getAxisDependency());

            // If the buffer cannot be filled, nothing is drawn for this frame.
            try {
                fillLineBuffer(dataSet);
            } catch (Exception ex) {
                return;
            }
            trans.mapPointsForMode(lineBuffer, 401);

            Paint paint = textPaint;
            // Raw pixel stroke width of 2, not converted from dp.
            paint.setStrokeWidth(2);
            paint.setTextSize(ChartUtils.convertDpToPixel(10));

            dashPaint.setColor(dataSet.getReferenceLineColor());

            Paint.FontMetrics metrics = paint.getFontMetrics();
            int textHeight = (int) (Math.ceil(metrics.descent - metrics.top) + 2);
            float offset = textHeight / 2;

            // draw dotted lines
            float roundRadius = ChartUtils.convertDpToPixel(2);
            RectF alertRmf = new RectF(0, 0, 0, 0);
            float alertRadius = roundRadius * 2.5f;
            for (int index = 0; index < lineBuffer.length; index += 2) {
                // Lines within alertRadius of the scaled top or bottom are skipped so their label
                // boxes are not cut off. Example: a bottom of 1000 with scale 0.8 skips lines
                // lower than 800 minus 5dp.
                if (lineBuffer[index + 1] > chart.getContentRect().bottom * dataSet.scale - alertRadius ||
                        lineBuffer[index + 1] < chart.getContentRect().top * dataSet.scale + alertRadius) {
                    continue;
                }

                paint.setColor(dataSet.getReferenceLineColor());

                // the first and the last line are solid, the others dashed
                if (index != 0 && index != lineBuffer.length - 2) {
                    drawDashedLine(canvas, chart.getContentRect().left, lineBuffer[index + 1], chart.getContentRect().right,
                            lineBuffer[index + 1], dashPaint);
                } else {
                    canvas.drawLine(chart.getContentRect().left, lineBuffer[index + 1], chart.getContentRect().right,
                            lineBuffer[index + 1], textPaint);
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.RIGHT);
                // A line without a matching label is still drawn; only its label boxes are
                // skipped.
                if (dataSet.extraLabels.length <= index / 2) continue;

                // The right box spans from the right edge minus text width and two corner radii to
                // the right edge, and its height is half the offset plus a corner radius above and
                // below the line.
                float timeLabelWidth = paint.measureText(dataSet.extraLabels[index / 2]);
                alertRmf.left = chart.getContentRect().right - timeLabelWidth - roundRadius * 2;
                alertRmf.top = lineBuffer[index + 1] - offset * 0.5f - roundRadius;
                alertRmf.right = chart.getContentRect().right;
                alertRmf.bottom = lineBuffer[index + 1] + offset * 0.5f + roundRadius;

                // draw label background
                canvas.drawRoundRect(alertRmf, alertRadius, alertRadius, paint);

                paint.setColor(Color.WHITE);
                if (dataSet.extraLabels.length <= index / 2) continue;

                canvas.drawText(dataSet.extraLabels[index / 2], chart.getContentRect().right - roundRadius,
                        lineBuffer[index + 1] + offset * 0.5f, paint);

                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(dataSet.getReferenceLineColor());

                if (dataSet.extraLabels.length <= index / 2) continue;
                // The left box holds the price with trailing zeros removed and is measured with
                // the alignment set back to LEFT.
                float priceLabelWidth = paint.measureText(ChartUtils.removeTrailingZeros(
                        "" + dataSet.extraFloats[index / 2]));
                alertRmf.left = chart.getContentRect().left;
                alertRmf.top = lineBuffer[index + 1] - offset * 0.5f - roundRadius;
                alertRmf.right = chart.getContentRect().left + roundRadius * 2 + priceLabelWidth;
                alertRmf.bottom = lineBuffer[index + 1] + offset * 0.5f + roundRadius;

                canvas.drawRect(alertRmf, paint);

                paint.setColor(Color.WHITE);

                if (dataSet.extraLabels.length <= index / 2) continue;
                canvas.drawText(ChartUtils.removeTrailingZeros("" + dataSet.extraFloats[index / 2]),
                        chart.getContentRect().left + roundRadius,
                        lineBuffer[index + 1] + offset * 0.5f, paint);
            } // for

        } // if chart type
    }

    /**
     * Touched with type 202 uses the candle highlight; otherwise the line highlight is used and
     * the indicator renderers add their markers.
     */
    @Override
    public void drawHighlights(Canvas c, IndexedValue[] indices) {
        if (viewPortHandler.isTouched() &&
                chart.getCandleData().getCandleDataSet().getChartType() == 202) {
            drawHighlightCandles(c, indices);
        } else {
            drawHighlightLines(c, indices);
            if (upperIndicatorRenderer != null) {
                upperIndicatorRenderer.drawMarkers(c, indices);
            }

            if (lowerIndicatorRenderer != null) {
                lowerIndicatorRenderer.drawMarkers(c, indices);
            }
        }
    }

    /**
     * Each index is clamped to the visible range and written back into indices, so mainRenderer's
     * drawHighlighted sees the clamped values. Example: 120 with highest visible 99 becomes 99.
     */
    private void drawHighlightCandles(Canvas c, IndexedValue[] indices) {
        int xIndex = 0;
        for (int i = 0; i < indices.length; i++) {
            xIndex = indices[i].getIndex();
            if (xIndex < chart.getLowestVisibleXIndex()) {
                xIndex = chart.getLowestVisibleXIndex();
            }

            if (xIndex > chart.getHighestVisibleXIndex()) {
                xIndex = chart.getHighestVisibleXIndex();
            }

            indices[i].setIndex(xIndex);

            CandleDataSet set = chart.getCandleData().getCandleDataSet();
            if (set == null || !set.isShowHighlights()) {
                continue;
            }

            dashPaint.setColor(set.getLineColor());
            dashPaint.setStrokeWidth(set.getLineWidth());

            CandleEntry candleEntry = set.getEntryAt(xIndex);
            CandleEntry lastCandleEntry = null;
            // The previous entry is passed to the range listener and is null at index 0.
            if (xIndex >= 1) {
                lastCandleEntry = set.getEntryAt(xIndex - 1);
            }

            if (candleEntry != null) {
                OnChartGestureCallback listener = ((BarLineChartBase) chart).getOnChartGestureListener();
                // The close price, scaled by the animator's X phase.
                float yHighPos = candleEntry.getClose();
                yHighPos = yHighPos * animator.getScaleX();
                // The array holds two segments: a vertical line (x, yMax)-(x, yMin) at the
                // data-set position, then a horizontal line (xMin, y)-(xMax, y).
                float[] pts = new float[]{
                        chartItems.get(xIndex).position,
                        chart.getYChartMax(),
                        chartItems.get(xIndex).position,
                        chart.getYChartMin(),
                        chart.getXChartMin(),
                        yHighPos,
                        chart.getXChartMax(),
                        yHighPos
                };
                MatrixTransformer trans = chart.getTransformer(set.getAxisDependency());
                trans.mapPointsForMode(pts, 401);
                // After mapping, the horizontal line is stretched to the content rect edges and
                // the vertical line runs from the content top to the scaled content bottom.
                pts[4] = chart.getContentRect().left;
                // Both ends of the horizontal line are given the same mapped y.
                pts[5] = pts[7] = pts[5];
                pts[6] = chart.getContentRect().right;

                pts[1] = chart.getContentRect().top;
                CandleDataSet set1 = chart.getCandleData().getCandleDataSet();
                pts[3] = chart.getContentRect().bottom * set1.scale;

                // The listener receives the data set at xIndex, not the candle data set, along
                // with the mapped x pixel.
                if (listener != null) {
                    listener.onValueSelected(candleEntry,
                            chart.getCandleData().getDataSets().get(xIndex), pts[0]);
                }

                if (((BarLineChartBase) chart).getmKHighListener() != null) {
                    ((BarLineChartBase) chart).getmKHighListener().onCandleRangeSelected(candleEntry, lastCandleEntry, xIndex);
                }

                // drawMarkers can move pts[3] up to leave room for a dividend mark, so the label
                // call below gets the changed array.
                drawMarkers(c, pts, set.isShowHorizontalLine(), set.isShowVerticalLine(), candleEntry.isDividend());

                drawHighlightLabel(pts, c, xIndex, yHighPos, true);
            }
        }

        // for custom chart marker
        if (mainRenderer != null) {
            mainRenderer.drawHighlighted(c, indices);
        }
    }

    /**
     * Unlike the candle variant, a negative clamped index returns at once, which also skips the
     * remaining indices and the aux and main highlight calls.
     */
    private void drawHighlightLines(Canvas c, IndexedValue[] indices) {
        for (int i = 0; i < indices.length; i++) {
            int xIndex = indices[i].getIndex();
            if (xIndex < chart.getLowestVisibleXIndex()) {
                xIndex = chart.getLowestVisibleXIndex();
            }

            if (xIndex > chart.getHighestVisibleXIndex()) {
                xIndex = chart.getHighestVisibleXIndex();
            }

            if (xIndex < 0) {
                return;
            }

            indices[i].setIndex(xIndex);

            CandleDataSet set = chart.getCandleData().getCandleDataSet();
            if (set == null || !set.isShowHighlights()) {
                continue;
            }

            dashPaint.setColor(set.getLineColor());
            dashPaint.setStrokeWidth(set.getLineWidth());

            CandleEntry candleEntry = set.getEntryAt(xIndex);
            CandleEntry lastCandleEntry = null;
            if (xIndex >= 1) {
                lastCandleEntry = set.getEntryAt(xIndex - 1);
            }

            if (candleEntry == null) {
                continue;
            }

            OnChartGestureCallback listener = ((BarLineChartBase) chart).getOnChartGestureListener();
            float yHighPos = candleEntry.getClose() * animator.getScaleX();
            float[] pts = new float[]{
                    chartItems.get(xIndex).position,
                    chart.getYChartMax(),
                    chartItems.get(xIndex).position,
                    chart.getYChartMin(),
                    chart.getXChartMin(),
                    yHighPos,
                    chart.getXChartMax(),
                    yHighPos
            };
            // Uses mapPointsBase rather than the mode-based mapping used elsewhere.
            chart.getTransformer(set.getAxisDependency()).mapPointsBase(pts);

            if (listener != null) {
                listener.onValueSelected(candleEntry,
                        chart.getCandleData().getDataSets().get(xIndex), pts[0]);
            }

            // line chart types follow the touch position instead of the close price
            if (chart.getCandleData().getCandleDataSet().getChartType() == 202
                    || chart.getCandleData().getCandleDataSet().getChartType() == 203) {
                pts[4] = chart.getContentRect().left;
                float touchY = indices[i].getValue();
                if (touchY < chart.getContentRect().top * chart.getCandleData().getCandleDataSet().scale
                        + ChartUtils.convertDpToPixel(5)) {
                    touchY = chart.getContentRect().top * chart.getCandleData().getCandleDataSet().scale
                            + ChartUtils.convertDpToPixel(5);
                }
                if (touchY > chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().scale
                        - ChartUtils.convertDpToPixel(5)) {
                    if (chart.getCandleData().getCandleDataSet().getChartType() == 203) {
                        touchY = chart.getContentRect().bottom
                                * chart.getCandleData().getCandleDataSet().scale
                                - ChartUtils.convertDpToPixel(5);
                    } else {
                        // hides the horizontal line
                        touchY = Float.MAX_VALUE;
                    }
                }
                pts[7] = touchY;
                pts[5] = touchY;
                pts[6] = chart.getContentRect().right;
            }

            // For other types, both ends of the vertical line and the horizontal y are scaled.
            // Type 211 uses 0.92 in place of a scale of exactly 0.95; other scales pass through as
            // they are.
            if (chart.getCandleData().getCandleDataSet().getChartType() != 202
                    && chart.getCandleData().getCandleDataSet().getChartType() != 203) {
                if (chart.getCandleData().getCandleDataSet().getChartType() == 211) {
                    float scale = chart.getCandleData().getCandleDataSet().scale;
                    if (scale == 0.95f) {
                        scale = 0.92f;
                    }
                    pts[1] = chart.getContentRect().top * scale;
                    pts[3] = chart.getContentRect().bottom * scale;
                    pts[5] *= scale;
                    pts[7] *= scale;
                } else {
                    pts[1] = chart.getContentRect().top * chart.getCandleData().getCandleDataSet().scale;
                    pts[3] = chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().scale;
                    pts[5] *= chart.getCandleData().getCandleDataSet().scale;
                    pts[7] *= chart.getCandleData().getCandleDataSet().scale;
                }
            } else {
                // Types 202 and 203 keep the vertical line starting at the unscaled content top.
                pts[1] = chart.getContentRect().top;
                pts[3] = chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().scale;
            }

            // Types 201, 209 and 214 get no crosshair from here.
            if (chart.getCandleData().getCandleDataSet().getChartType() != 201
                    && chart.getCandleData().getCandleDataSet().getChartType() != 209
                    && chart.getCandleData().getCandleDataSet().getChartType() != 214) {
                drawMarkers(c, pts, set.isShowHorizontalLine(), set.isShowVerticalLine(), candleEntry.isDividend());
            }

            if (chart.getCandleData().getCandleDataSet().getChartType() == 202) {
                if (((BarLineChartBase) chart).getmKHighListener() != null) {
                    ((BarLineChartBase) chart).getmKHighListener().onCandleRangeSelected(candleEntry, lastCandleEntry, xIndex);
                }
                // Converts the touch line's pixel y back to a value, so the label shows the price
                // under the finger rather than the close.
                float[] values = new float[]{0, pts[5]};
                chart.getTransformer(set.getAxisDependency()).inversePointsForMode(values, 401);
                drawHighlightLabel(pts, c, xIndex, values[1], true);
            }

            // drawHighlightLabel computes its own value from pts[5] for type 203, so yHighPos is
            // not what gets shown.
            if (chart.getCandleData().getCandleDataSet().getChartType() == 203) {
                drawHighlightLabel(pts, c, xIndex, yHighPos, true);
            }
        }

        // Aux highlights are drawn before main highlights, so main draws on top.
        if (auxRenderer != null) {
            auxRenderer.drawHighlighted(c, indices);
        }

        if (mainRenderer != null) {
            mainRenderer.drawHighlighted(c, indices);
        }
    }

    /**
     * range is the buffer size and maxIndex and minIndex are buffer offsets, so offset > range/2
     * means the point is in the right half. Example: 200 floats with maxIndex 120 puts the label
     * on the left if it fits. The max label sits 2dp above its point and the min label 2dp below.
     */
    private void drawCandleValueLabels(Canvas canvas, CandleDataSet dataSet,
                                       int maxIndex, int minIndex, int range, float bottomHeight) {
        Paint paint = textPaint;

        // draw text
        paint.setColor(chart.getCandleData().getCandleDataSet().getShadowColorIncreasing());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ChartUtils.convertDpToPixel(10));
        // Length of the leader line from the point to the small dot before the text.
        float textWidth = ChartUtils.convertDpToPixel(10);
        float lineGap = ChartUtils.convertDpToPixel(2);
        float circleRadius = ChartUtils.convertDpToPixel(1);

        // draw max value
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ChartUtils.convertDpToPixel(10));
        paint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
        String maxValueLabel = ChartUtils.formatFloatDigits(dataSet.getMaxValue(), dataSet.highlightColor);
        float maxValueLabelWidth = paint.measureText(maxValueLabel);

        // The label goes on the left only for right-half points whose leader and text fit inside
        // the content left edge; otherwise it goes on the right.
        if (maxIndex > range / 2 && (candleBuffer.buffer[maxIndex] - maxValueLabelWidth -
                textWidth - lineGap * 3) >= chart.getContentRect().left) {
            canvas.drawLine(candleBuffer.buffer[maxIndex] - textWidth, candleBuffer.buffer[maxIndex + 1] - lineGap,
                    candleBuffer.buffer[maxIndex], candleBuffer.buffer[maxIndex + 1] - lineGap, paint);
            canvas.drawCircle(candleBuffer.buffer[maxIndex] - textWidth - circleRadius,
                    candleBuffer.buffer[maxIndex + 1] - lineGap,
                    circleRadius, paint);
            // Text x steps back from the leader end by the dot diameter, a gap and the label
            // width, so the text ends just before the dot.
            canvas.drawText(maxValueLabel,
                    candleBuffer.buffer[maxIndex] - textWidth - circleRadius * 2 - lineGap - maxValueLabelWidth,
                    candleBuffer.buffer[maxIndex + 1] + bottomHeight / 2 - lineGap,
                    paint);
        } else {
            canvas.drawLine(candleBuffer.buffer[maxIndex], candleBuffer.buffer[maxIndex + 1] - lineGap,
                    candleBuffer.buffer[maxIndex] + textWidth, candleBuffer.buffer[maxIndex + 1] - lineGap, paint);
            canvas.drawCircle(candleBuffer.buffer[maxIndex] + textWidth + circleRadius,
                    candleBuffer.buffer[maxIndex + 1] - lineGap,
                    circleRadius, paint);
            canvas.drawText(maxValueLabel,
                    candleBuffer.buffer[maxIndex] + textWidth + circleRadius * 2 + lineGap,
                    candleBuffer.buffer[maxIndex + 1] + bottomHeight / 2 - lineGap,
                    paint);
        }

        // draw min value
        paint.setColor(chart.getCandleData().getCandleDataSet().getShadowColorDecreasing());
        // The min label uses the decreasing shadow colour and the same left-or-right rule, offset
        // downward.
        String minValueLabel = ChartUtils.formatFloatDigits(dataSet.getMinValue(), dataSet.highlightColor);
        float minValueLabelWidth = paint.measureText(minValueLabel);
        paint.setStyle(Paint.Style.FILL);
        if (minIndex > range / 2 && (candleBuffer.buffer[minIndex] - minValueLabelWidth
                - textWidth - 3 * lineGap) >= chart.getContentRect().left) {
            canvas.drawLine(candleBuffer.buffer[minIndex] - textWidth, candleBuffer.buffer[minIndex + 1] + lineGap,
                    candleBuffer.buffer[minIndex], candleBuffer.buffer[minIndex + 1] + lineGap, paint);
            canvas.drawCircle(candleBuffer.buffer[minIndex] - textWidth - circleRadius,
                    candleBuffer.buffer[minIndex + 1] + lineGap,
                    circleRadius, paint);
            canvas.drawText(minValueLabel,
                    candleBuffer.buffer[minIndex] - minValueLabelWidth - textWidth - circleRadius * 2 - lineGap,
                    candleBuffer.buffer[minIndex + 1] + bottomHeight / 2 + lineGap,
                    paint);
        } else {
            canvas.drawLine(candleBuffer.buffer[minIndex], candleBuffer.buffer[minIndex + 1] + lineGap,
                    candleBuffer.buffer[minIndex] + textWidth, candleBuffer.buffer[minIndex + 1] + lineGap, paint);
            canvas.drawCircle(candleBuffer.buffer[minIndex] + textWidth + circleRadius,
                    candleBuffer.buffer[minIndex + 1] + lineGap,
                    circleRadius, paint);
            canvas.drawText(minValueLabel,
                    candleBuffer.buffer[minIndex] + textWidth + circleRadius * 2 + lineGap,
                    candleBuffer.buffer[minIndex + 1] + bottomHeight / 2 + lineGap,
                    paint);
        }
    }

    /**
     * Pixel y grows downward, so a y below the main chart rect's bottom is off the chart and is
     * skipped. The line is a 1dp dashed line across the full content width in a fixed colour.
     */
    private void drawCurrentPriceLine(Canvas canvas, float yPos) {
        if (yPos > chart.getMainChartRect().bottom) {
            return;
        }

        float startX = chart.getContentRect().left;
        float endX = chart.getContentRect().right;

        dashPaint.setColor(Color.parseColor("#4983F5"));
        dashPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1));
        drawDashedLine(canvas, startX, yPos, endX, yPos, dashPaint);
    }

    /**
     * Same layout as drawCandleValueLabels but anchored on barBuffer wick ends: the max label at
     * the index x with its index+1 y, the min label at the index+2 x with its index+3 y.
     */
    private void drawCandleValueLabelsAlt(Canvas canvas, CandleDataSet dataSet,
                                          int maxIndex, int minIndex, int range,
                                          float bottomHeight) {
        // draw text
        textPaint.setColor(chart.getCandleData().getCandleDataSet().getShadowColorIncreasing());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10));
        float textWidth = ChartUtils.convertDpToPixel(10);
        float lineGap = ChartUtils.convertDpToPixel(2);
        float circleRadius = ChartUtils.convertDpToPixel(1);
        Paint paint = textPaint;

        // draw max value
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ChartUtils.convertDpToPixel(10));
        paint.setStrokeWidth(ChartUtils.convertDpToPixel(0.6f));
        String maxValueLabel = ChartUtils.formatFloatDigits(dataSet.getMaxValue(), dataSet.highlightColor);
        float maxValueLabelWidth = paint.measureText(maxValueLabel);

        if (maxIndex > range / 2 && (barBuffer.buffer[maxIndex] - maxValueLabelWidth -
                textWidth - lineGap * 3) >= chart.getContentRect().left) {
            canvas.drawLine(barBuffer.buffer[maxIndex] - textWidth, barBuffer.buffer[maxIndex + 1] - lineGap,
                    barBuffer.buffer[maxIndex], barBuffer.buffer[maxIndex + 1] - lineGap, paint);
            canvas.drawCircle(barBuffer.buffer[maxIndex] - textWidth - circleRadius,
                    barBuffer.buffer[maxIndex + 1] - lineGap,
                    circleRadius, paint);
            canvas.drawText(maxValueLabel,
                    barBuffer.buffer[maxIndex] - textWidth - circleRadius * 2 - lineGap - maxValueLabelWidth,
                    barBuffer.buffer[maxIndex + 1] + bottomHeight / 2 - lineGap,
                    paint);
        } else {
            canvas.drawLine(barBuffer.buffer[maxIndex], barBuffer.buffer[maxIndex + 1] - lineGap,
                    barBuffer.buffer[maxIndex] + textWidth, barBuffer.buffer[maxIndex + 1] - lineGap, paint);
            canvas.drawCircle(barBuffer.buffer[maxIndex] + textWidth + circleRadius,
                    barBuffer.buffer[maxIndex + 1] - lineGap,
                    circleRadius, paint);
            canvas.drawText(maxValueLabel,
                    barBuffer.buffer[maxIndex] + textWidth + circleRadius * 2 + lineGap,
                    barBuffer.buffer[maxIndex + 1] + bottomHeight / 2 - lineGap,
                    paint);
        }

        // draw min value
        paint.setColor(chart.getCandleData().getCandleDataSet().getShadowColorDecreasing());
        String minValueLabel = ChartUtils.formatFloatDigits(dataSet.getMinValue(), dataSet.highlightColor);
        float minValueLabelWidth = paint.measureText(minValueLabel);
        paint.setStyle(Paint.Style.FILL);

        if (minIndex > range / 2 && (barBuffer.buffer[minIndex + 2] - minValueLabelWidth
                - textWidth - 3 * lineGap) >= chart.getContentRect().left) {
            canvas.drawLine(barBuffer.buffer[minIndex + 2] - textWidth, barBuffer.buffer[minIndex + 3] + lineGap,
                    barBuffer.buffer[minIndex + 2], barBuffer.buffer[minIndex + 3] + lineGap, paint);
            canvas.drawCircle(barBuffer.buffer[minIndex + 2] - textWidth - circleRadius,
                    barBuffer.buffer[minIndex + 3] + lineGap,
                    circleRadius, paint);
            canvas.drawText(minValueLabel,
                    barBuffer.buffer[minIndex + 2] - minValueLabelWidth - textWidth - circleRadius * 2 - lineGap,
                    barBuffer.buffer[minIndex + 3] + bottomHeight / 2 + lineGap,
                    paint);
        } else {
            canvas.drawLine(barBuffer.buffer[minIndex + 2], barBuffer.buffer[minIndex + 3] + lineGap,
                    barBuffer.buffer[minIndex + 2] + textWidth, barBuffer.buffer[minIndex + 3] + lineGap, paint);
            canvas.drawCircle(barBuffer.buffer[minIndex + 2] + textWidth + circleRadius,
                    barBuffer.buffer[minIndex + 3] + lineGap,
                    circleRadius, paint);
            canvas.drawText(minValueLabel,
                    barBuffer.buffer[minIndex + 2] + textWidth + circleRadius * 2 + lineGap,
                    barBuffer.buffer[minIndex + 3] + bottomHeight / 2 + lineGap,
                    paint);
        }
    }

    /**
     * Chooses the side by comparing xIndex with the middle visible index. With isTopLeft, a point
     * in the right half gets its label at the left edge. Example: visible 20..80 gives a middle of
     * 50, so xIndex 60 is labelled on the left.
     */
    private void drawHighlightLabel(float[] highLightArray, Canvas canvas, int xIndex,
                                    float yHighPos, boolean isTopLeft) {
        Paint paint = textPaint;
        paint.setTextSize(ChartUtils.convertDpToPixel(8f));

        int midIndex = (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2;
        CandleDataSet set = chart.getCandleData().getCandleDataSet();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) (Math.ceil(metrics.descent - metrics.top) + 2);
        float offset = textHeight / 2;
        float fontOffset = ChartUtils.convertDpToPixel(2);
        float[] highArray = new float[2];
        highArray[0] = 0;
        // The scale is divided out before the inverse mapping; the resulting value is used only
        // for type 203.
        highArray[1] = highLightArray[5];
        highArray[1] = highArray[1] / chart.getCandleData().getCandleDataSet().scale;
        MatrixTransformer tc = chart.getTransformer(set.getAxisDependency());
        tc.inversePoints(highArray);
        String value;
        if (chart.getCandleData().getCandleDataSet().getChartType() == 203) {
            value = ChartUtils.formatFloatDigits(highArray[1],
                    chart.getCandleData().getCandleDataSet().highlightColor);
        } else {
            value = ChartUtils.formatFloatDigits(yHighPos,
                    chart.getCandleData().getCandleDataSet().highlightColor);
        }
        float valueWidth = paint.measureText(value);

        // Ties at the middle index go to the right edge.
        boolean isLeft = (isTopLeft && xIndex > midIndex) || (!isTopLeft && xIndex < midIndex);

        if (isLeft) {
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getHighlightLabelColor());
            textPaint.setStyle(Paint.Style.FILL);

            canvas.drawRect(chart.getContentRect().left,
                    highLightArray[5] - offset * 0.5f - fontOffset,
                    chart.getContentRect().left + fontOffset * 2 + valueWidth,
                    highLightArray[5] + offset * 0.5f + fontOffset,
                    textPaint);

            textPaint.setColor(chart.getCandleData().getCandleDataSet().getHighlightTextColor());
            canvas.drawText(value, chart.getContentRect().left + fontOffset, highLightArray[5] + offset * 0.5f, textPaint);
        } else {
            textPaint.setColor(chart.getCandleData().getCandleDataSet().getHighlightLabelColor());
            textPaint.setStyle(Paint.Style.FILL);
            // The right branch switches to RIGHT alignment and restores LEFT afterwards; the left
            // branch relies on LEFT already being set.
            textPaint.setTextAlign(Paint.Align.RIGHT);

            canvas.drawRect(chart.getContentRect().right - fontOffset * 2 - valueWidth,
                    highLightArray[5] - offset * 0.5f - fontOffset,
                    chart.getContentRect().right,
                    highLightArray[5] + offset * 0.5f + fontOffset,
                    textPaint);

            textPaint.setColor(chart.getCandleData().getCandleDataSet().getHighlightTextColor());
            canvas.drawText(value, chart.getContentRect().right - fontOffset, highLightArray[5] + offset * 0.5f, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * The vertical line is drawn first. When there is a dividend mark, the bottom end is raised to
     * the height the mark would need, and that new value is written back into the caller's array.
     * The horizontal line is skipped if either y is Float.MAX_VALUE.
     */
    protected void drawMarkers(Canvas c, float[] highLightArray, boolean isShowHorizontal, boolean isShowVertical,
                               boolean isShowSpecialMark) {
        if (isShowVertical) {
            if (isShowSpecialMark) {
                // With isStart false, only the raised y is computed; no text is drawn.
                highLightArray[3] = drawSpecialMark(c, highLightArray[0], highLightArray[3], false);
            }
            drawDashedLine(c, highLightArray[0], highLightArray[1], highLightArray[2], highLightArray[3], dashPaint);
        }

        // draw horizontal line
        if (isShowHorizontal && highLightArray[5] != Float.MAX_VALUE && highLightArray[7] != Float.MAX_VALUE) {
            drawDashedLine(c, highLightArray[4], highLightArray[5], highLightArray[6], highLightArray[7], dashPaint);
        }
    }

    /**
     * Returns y raised by twice 4dp plus the text height, and centres the mark's text between y
     * and that value. Example at 3x density: y 800, adj 12, text height 30 gives 746, with the
     * text centred at 773.
     */
    private float drawSpecialMark(Canvas canvas, float x, float y, boolean isStart) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ChartUtils.convertDpToPixel(10));
        paint.setColor(chart.getCandleData().getCandleDataSet().getDividendMarkColor());
        float adj = ChartUtils.convertDpToPixel(4);
        float resultY = y - adj * 2 - getTextHeight(paint);
        if (isStart) {
            canvas.drawText("Q", x, (y + resultY) / 2 + getBaselineOffset(paint), paint);
        }
        return resultY;
    }

    /**
     * Full line height from the font's top to bottom, rounded up.
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
        return textHeight;
    }

    /**
     * Offset from the vertical center of the text to its baseline.
     *
     * @param paint paint
     * @return offset
     */
    private int getBaselineOffset(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Example: top -30 and bottom 8 give 38/2 - 8 = 11, so adding 11 to a centre y gives the
        // baseline.
        int fontBaselineOffset = (int) ((metrics.bottom - metrics.top) / 2 - metrics.bottom);
        return fontBaselineOffset;
    }


    /**
     * copyLimit.value shifts the drag icon from a point offset left of the content centre. The
     * icon is never placed left of right - offset; when it is held there, vertical dragging is
     * turned off. Example: width 1000 and offset 234 give an origin of 266; a value of 100 gives
     * 366, which is raised to 766.
     */
    @Override
    public void drawLimitLines(Canvas canvas, LabelValue copyLimit) {
        if (copyLimit != null) {
            float symbolWidth = ChartUtils.convertDpToPixel(48f);
            float offset = symbolWidth + iconSize;
            float xOrigin = chart.getContentRect().width() / 2 - offset;
            //直接计算图片的绘制位置
            float xPos = copyLimit.value + xOrigin;
            float forbidExceed = chart.getContentRect().right - offset;
            // 不允许滚出边界
            if (xPos < forbidExceed) {
                xPos = forbidExceed;
                viewPortHandler.allowDragY = false;
            } else {
                viewPortHandler.allowDragY = true;
            }

            // 纵向居中显示
            float newY = (chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().scale - iconSize) / 2;
            if (iconRect == null) {
                iconRect = new Rect(0, 0, 0, 0);
            }
            // The touch listener's drag bounds are set to the drawn icon rect, so the hit area
            // matches the icon. The listener must be a ChartTouchListener.
            iconRect.set((int) xPos, (int) newY, (int) (xPos + iconSize), (int) (newY + iconSize));
            ((ChartTouchListener) ((BarLineChartBase) (chart)).getmChartTouchListener()).dragBounds.set(iconRect);

            // draw drag icon
            if (((BarLineChartBase) chart).dragIconBitmap != null) {
                canvas.drawBitmap(((BarLineChartBase) chart).dragIconBitmap, null, iconRect, null);
            }
        }
    }

    /**
     * Draws the label vertically, 4dp left of the limit x, and centres it using its horizontal
     * text width as the column length. The alignment is set back to LEFT afterwards for other
     * users of textPaint.
     */
    @Override
    public void drawLimitLabels(Canvas canvas, LabelValue copyLimit) {
        if (copyLimit != null) {
            textPaint.setColor(chart.getCandleData().getCandleDataSet().defaultColor);
            textPaint.setTextSize(ChartUtils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            int textHeight = (int) (Math.ceil(metrics.descent - metrics.top) + 2);
            float centerOffsetY = textHeight / 2;
            float labelWidth;
            labelWidth = textPaint.measureText(copyLimit.label);
            float xPos = copyLimit.value - ChartUtils.convertDpToPixel(4f);
            float newY = (chart.getContentRect().bottom * chart.getCandleData().getCandleDataSet().scale - labelWidth) / 2;
            drawVerticalString(canvas, copyLimit.label, xPos, newY, centerOffsetY, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT); // revert align
        }
    }

    /**
     * Each UTF-16 unit is drawn on its own row, textHeight plus 4dp apart. The step is added
     * before drawing, so the first character sits one gap below fromY. An ellipsis is rotated 90
     * degrees about its own point and the canvas is rotated back straight after.
     */
    void drawVerticalString(Canvas canvas, String str, float fromX, float fromY, float textHeight, Paint firstPaint) {
        String everyWord;
        float startX = fromX;
        float startY = fromY;
        float textGap = textHeight + ChartUtils.convertDpToPixel(4f);
        for (int index = 0; index < str.length(); index++) {
            everyWord = str.substring(index, index + 1);
            startY = startY + textGap;
            if (everyWord.equals("…")) {
                canvas.rotate(90, startX, startY);
                canvas.drawText(everyWord, startX, startY, firstPaint);
                canvas.rotate(-90, startX, startY);
            } else {
                canvas.drawText(everyWord, startX, startY, firstPaint);
            }
        }
    }

    /**
     * Aux labels are drawn before main labels. Indicator overlays appear only for type 202 and
     * only when the view is not touched.
     */
    @Override
    public void drawExtras(Canvas canvas) {
        if (auxRenderer != null) {
            auxRenderer.drawLabels(canvas);
        }

        if (mainRenderer != null) {
            mainRenderer.drawLabels(canvas);
        }

        if (upperIndicatorRenderer != null && !viewPortHandler.isTouched() &&
                chart.getCandleData().getCandleDataSet().getChartType() == 202) {
            upperIndicatorRenderer.drawOverlay(canvas);
        }

        if (lowerIndicatorRenderer != null && !viewPortHandler.isTouched()
                && chart.getCandleData().getCandleDataSet().getChartType() == 202) {
            lowerIndicatorRenderer.drawOverlay(canvas);
        }
    }
}
