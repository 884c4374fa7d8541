/*
 * Draws a column chart in which each entry carries several items, drawn either stacked upward from
 * the content bottom or each rising from the zero line, depending on dashedGrid. prepareData sizes
 * an x/y buffer from the config's entry count. drawData fills that buffer, maps it to pixels,
 * takes each bar's x from it and draws every item as a filled rectangle. drawHighlights reuses the
 * same buffer and bar width to redraw one entry in its click colors, report it to the highlight
 * listener and draw a vertical line through it. prepareData must run before drawData, and
 * drawHighlights reads whatever the last drawData left.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.baseEntry.DataAccumulateEntry;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.AccumulateConfig;
import com.alnobex.corechart.data.AccumulateRangeIndicator;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.DataAccItemModel;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.config.ColumnChartSetup.ColumnChartSettings;
import com.alnobex.corechart.renderer2.DataAccumulateBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import org.ellalix.log.LogUtils;

import java.util.List;

public class AccumulateBarRenderer extends BaseChartRenderer {

    protected ICandleChart mChart;
    /**
     * Chart parameters cast to ColumnChartSettings; dashedGrid picks the bar layout and
     * enableAnimation picks the day or night color set.
     */
    protected ColumnChartSettings mSettings;
    /**
     * Upper bound on bar width: 13 dp converted to pixels.
     */
    private float mMaxBarWidth;

    /**
     * One x and one y slot per entry; created by prepareData, mapped to pixels in drawData, then
     * read again by drawHighlights for the highlighted bar's x.
     */
    private DataAccumulateBuffer mBufferCache;

    Path mBarPath;
    /**
     * Set by the latest drawData and reused by drawHighlights so highlighted bars match the drawn
     * ones.
     */
    private float mBarWidth;
    private DataAccumulateEntry mCurrentEntry;

    public AccumulateBarRenderer(ICandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        this.mSettings = (ColumnChartSettings) chart.getParameter();
        mMaxBarWidth = ChartUtils.convertDpToPixel(13);

        mBarPath = new Path();
    }

    @Override
    public void prepareData() {
        AccumulateRangeIndicator accumulateRangeIndicator = (AccumulateRangeIndicator) mChart.getCandleData();
        AccumulateConfig config = accumulateRangeIndicator.getConfig();

        // Two floats per entry, so buffer[i * 2] is entry i's x.
        mBufferCache = new DataAccumulateBuffer(config.getEntryCount() * 2);
    }

    @Override
    public void drawData(Canvas canvas) {
        AccumulateRangeIndicator mCandleData = (AccumulateRangeIndicator) mChart.getCandleData();
        drawAccumulateBars(canvas, mCandleData.getConfig(), mCandleData.getXLabels());
    }

    private void drawAccumulateBars(Canvas canvas, AccumulateConfig config, List<ChartDataSet> 成交龙虎伯 ) {
            // Width per label times 0.5555556, capped at mMaxBarWidth: for example, a 900-pixel
            // content width and 10 labels give 90 × 0.5555556 ≈ 50 pixels before the cap.
            mBarWidth = mChart.getContentRect().width() / 成交龙虎伯.size() * 0.5555556f;

            mBarWidth = (mBarWidth > mMaxBarWidth) ? mMaxBarWidth : mBarWidth;

            MatrixTransformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
            float width = animator.getScaleX();
            float height = animator.getScaleY();

            List<GCommonEntry> om = config.getEntries();
            // The entries at the inherited minXIndex and maxXIndex bound the range handed to the
            // buffer.
            Entry entryMin = config.getEntryForXIndex(minXIndex);
            Entry entryMax = config.getEntryForXIndex(maxXIndex);

            int startIndex = Math.max(config.getEntryIndex(entryMin), 0);
            int endIndex = Math.min(config.getEntryIndex(entryMax) + 1, om.size());
            // The range is clamped to [1, size - 1]: with 20 entries and the whole range visible,
            // start 0 becomes 1 and end 20 becomes 19.
            if (endIndex > om.size() - 1) {
                endIndex = om.size() - 1;
            }
            if (startIndex < 1) {
                startIndex = 1;
            }
            mBufferCache.setPhase(width, height);
            mBufferCache.setFrom(startIndex);
            mBufferCache.setTo(endIndex);
            mBufferCache.buildBuffer(om,成交龙虎伯);
            // Converts the buffer from values to pixels in place before any bar x is read from it.
            trans.mapPointsBase(mBufferCache.buffer);


        // Pixel y of value 0, the base of every bar in the dashedGrid layout.
        float[] position = {0, 0};
        trans.mapPointsBase(position);
        float[] point = new float[2];
            // Every entry is drawn, not only the clamped range; only the x slot of the buffer is
            // read here.
            for (int i = 0; i < om.size(); i++) {

                //只使用x轴用于点击时绘图
                 float rightx = mBufferCache.buffer[i * 2];

                LogUtils.error("demotagxxx", rightx ,(mBarWidth / 2));

                mCurrentEntry = (DataAccumulateEntry) om.get(i);
                List<DataAccItemModel> list = mCurrentEntry.getItemData();

                // baseY is the content bottom, and lastHieght sums the pixel heights already
                // stacked in this entry.
                float baseY = mChart.getContentRect().bottom;
                float lastHieght = 0;
                for(int k=0;k<list.size();k++){
                    // Only point[1] matters; the mapped x left in point[0] is never used.
                    point[1] = ChartUtils.parseFloatSafe(list.get(k).y);
                    trans.mapPointsBase(point);
                    // dashedGrid draws each item from the zero line to its own y, so items
                    // overlap; otherwise items stack.
                    if (mSettings.dashedGrid) {

                        mBarPath.moveTo(rightx - (mBarWidth / 2),position[1]);
                        mBarPath.lineTo(rightx + (mBarWidth / 2), position[1]);
                        mBarPath.lineTo(rightx + (mBarWidth / 2), point[1]);
                        mBarPath.lineTo(rightx - (mBarWidth / 2), point[1]);
                    } else {
                        mBarPath.moveTo(rightx - mBarWidth / 2, baseY - lastHieght);
                        mBarPath.lineTo(rightx + mBarWidth / 2, baseY - lastHieght);
                        // Each item adds its height measured from the content bottom: with baseY
                        // 500, a first item mapping to 450 fills 500 to 450, and a second mapping
                        // to 470 adds 30 pixels, filling 450 to 420.
                        lastHieght = lastHieght + baseY - point[1];
                        mBarPath.lineTo(rightx + mBarWidth / 2, baseY - lastHieght);
                        mBarPath.lineTo(rightx - mBarWidth / 2, baseY - lastHieght);
                    }
                    // enableAnimation false uses the day colors, true the night colors;
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    if (!mSettings.enableAnimation) {
                        fillPaint.setColor(Color.parseColor(list.get(k).dayTimeNotClickColor));
                    } else {
                        fillPaint.setColor(Color.parseColor(list.get(k).nightTimeNotClickColor));
                    }
                    canvas.drawPath(mBarPath, fillPaint);
                    // Reset after every item so each fill covers only its own rectangle.
                    mBarPath.reset();
                }
            }

    }


    /**
     * Values, grid lines, limit lines, limit labels and extras draw nothing for this chart.
     */
    @Override
    public void drawValues(Canvas canvas) {

    }

    @Override
    public void drawGridLines(Canvas canvas) {

    }

    @Override
    public void drawLimitLines(Canvas canvas, LabelValue labelInfo) {

    }

    @Override
    public void drawLimitLabels(Canvas canvas, LabelValue labelInfo) {

    }

    @Override
    public void drawHighlights(Canvas canvas, IndexedValue[] indices) {
        MatrixTransformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        AccumulateRangeIndicator mCandleData = (AccumulateRangeIndicator) mChart.getCandleData();

        float[] position = {0, 0};
        trans.mapPointsBase(position);

        List<GCommonEntry> om = mCandleData.getConfig().getEntries();
        // Only the first index is used, so the array must hold at least one; out-of-range indices
        // draw nothing.
        int highlightIndex = indices[0].getIndex();
        if (highlightIndex < 0 || highlightIndex >= om.size()) {
            return;
        }
        DataAccumulateEntry entry = (DataAccumulateEntry) om.get(highlightIndex);
        List<DataAccItemModel> list = entry.getItemData();

        float baseY = mChart.getContentRect().bottom;
        float lastHieght = 0;

        // Bar x comes from the buffer mapped by the last drawData.
        float rightx = mBufferCache.buffer[highlightIndex * 2];
        float[] point = new float[2];


        // Same geometry as drawAccumulateBars, so the click-colored rectangles cover that entry's
        // normal bars exactly.
        for(int k=0;k<list.size();k++) {

            point[1] = ChartUtils.parseFloatSafe(list.get(k).y);
            trans.mapPointsBase(point);
            if (mSettings.dashedGrid) {

                LogUtils.error("demotagxxx", rightx ,(mBarWidth / 2));
                mBarPath.moveTo(rightx - (mBarWidth / 2), position[1]);
                mBarPath.lineTo(rightx + (mBarWidth / 2), position[1]);
                mBarPath.lineTo(rightx + (mBarWidth / 2), point[1]);
                mBarPath.lineTo(rightx - (mBarWidth / 2), point[1]);
            } else {
                mBarPath.moveTo(rightx - mBarWidth / 2, baseY - lastHieght);
                mBarPath.lineTo(rightx + mBarWidth / 2, baseY - lastHieght);
                lastHieght = lastHieght + baseY - point[1];
                mBarPath.lineTo(rightx + mBarWidth / 2, baseY - lastHieght);
                mBarPath.lineTo(rightx - mBarWidth / 2, baseY - lastHieght);
            }
            if (!mSettings.enableAnimation) {
                fillPaint.setColor(Color.parseColor(list.get(k).daytimeClickColor));
            } else {
                fillPaint.setColor(Color.parseColor(list.get(k).nightTimeClickColor));
            }
            fillPaint.setStrokeWidth(0);
            canvas.drawPath(mBarPath, fillPaint);
            mBarPath.reset();

        }
        if (highlightListener != null) {
            // The boolean is true for entries in the second half: with 10 entries, index 5 gives
            // true and index 4 gives false.
            highlightListener.onEntrySelected(entry, highlightIndex >= (om.size() / 2), highlightIndex);
        }

        // Vertical line at the bar's x spanning the content height, using the settings' topOffset
        // and gridStrokeWidth.
        float startX = rightx;
        float startY = mChart.getContentRect().bottom;
        float endX = rightx;
        float endY = mChart.getContentRect().top;
        drawLine(canvas, mSettings.topOffset, startX, endY, endX, startY, mSettings.gridStrokeWidth);
    }

    @Override
    public void drawExtras(Canvas c) {

    }
}
