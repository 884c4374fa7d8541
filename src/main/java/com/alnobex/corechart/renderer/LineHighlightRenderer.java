/*
 * Renders a multi-line chart from the line data sets of the chart's LineChartData and draws its
 * highlight overlay. prepareData must run first: it reads the sets, picks stroke widths and dot
 * radii from the set count and lineStyle.selectedPoint, sizes the tooltip and allocates one
 * coordinate buffer per set. drawData fills each buffer with pixel positions through the left-axis
 * transformer and strokes a path through them. drawHighlights then reads the same buffers to place
 * the vertical line, dots and tooltip at a touched index, so it shows positions from the last
 * drawData pass.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.baseEntry.DataLineEntry;
import com.alnobex.corechart.renderer2.DataAccumulateBuffer;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.data.Entry;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.data.LineChartData;
import com.alnobex.corechart.data.LineChartDataSet;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.config.LineChartSetup;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one line per LineChartDataSet of the candle data. When lineStyle.selectedPoint names a set,
 * that line is drawn thicker and the area under it is filled with a gradient. On highlight it
 * draws a vertical line, a dot on each line and a tooltip.
 */
public class LineHighlightRenderer extends BaseChartRenderer {

    protected ICandleChart chart;
    /**
     * Reused for every data set's polyline; drawDataSet resets it after stroking so sets do not
     * accumulate into one path.
     */
    Path highlightPath;
    /**
     * Area outline for the selected set only, filled with fillPaint3 and reset after each fill.
     */
    Path fillPath;
    private LineChartSetup.LineChartSettings lineStyle;
    private List<LineChartDataSet> lineDataSets;
    /**
     * One buffer per line data set, in the same order as lineDataSets. Each holds x,y pixel pairs,
     * so entry j sits at [j*2] and [j*2+1].
     */
    private List<DataAccumulateBuffer> pointBuffers;

    private float pointRadius;
    private float pointBorderRadius;
    private float lineWidth;
    private float highlightStrokeWidth;
    /**
     * The tooltip background, marker shapes and all row text share this paint, so each step sets
     * its own color and alignment before drawing.
     */
    private Paint textPaint6;
    /**
     * Computed in prepareData from the row count and used as the height by both tooltip variants.
     */
    private float tooltipHeight;
    /**
     * Pixel height of one text row, measured once in the constructor; computeTooltipHeight depends
     * on it, so initPaints must run before prepareData.
     */
    private float textLineHeight;
    private float markerWidth;
    private float markerHeight;
    private float padding;
    private float lineSpacing;
    private float cornerRadius;
    private float markerGap;
    /**
     * Both rectangles are reused on each highlight draw rather than allocated per frame.
     */
    RectF tooltipRect = new RectF();
    RectF markerRect = new RectF();

    /**
     * Fill for the area under the selected set. It gets its gradient shader in prepareData only
     * when selectedPoint is set and lineColors is not null.
     */
    private Paint fillPaint3;

    public LineHighlightRenderer(ICandleChart chart, ChartAnimator animator,
                                 ViewPortHandler viewPortHandler){
        super(animator, viewPortHandler);
        this.chart = chart;
        highlightPath = new Path();
        // The chart's parameter must be a LineChartSettings; the cast throws a ClassCastException
        // otherwise.
        lineStyle = (LineChartSetup.LineChartSettings) chart.getParameter();
        markerWidth = ChartUtils.convertDpToPixel(10);
        markerHeight = ChartUtils.convertDpToPixel(1.5f);
        padding = ChartUtils.convertDpToPixel(8);
        lineSpacing = ChartUtils.convertDpToPixel(7);
        cornerRadius = ChartUtils.convertDpToPixel(2);
        markerGap = ChartUtils.convertDpToPixel(4);
        initPaints();
    }

    @Override
    public void prepareData() {
        // The chart's candle data must be LineChartData for this cast to succeed.
        lineDataSets = ((LineChartData) chart.getCandleData()).getLineDataSets();

        // Must follow the assignment above, since the row count comes from the number of sets.
        computeTooltipHeight();
        pointBuffers = new ArrayList<>();
        // Lines get thinner as sets are added: up to 2 sets draw at 2dp, 3 sets at 1.5dp, 4 or
        // more at 1.2dp.
        if (lineDataSets.size() <= 2){
            lineWidth = ChartUtils.convertDpToPixel(2);
        }else if (lineDataSets.size() == 3){
            lineWidth = ChartUtils.convertDpToPixel(1.5f);
        }else{
            lineWidth = ChartUtils.convertDpToPixel(1.2f);
        }
        // With a selected set, all other lines drop to 1dp and the selected one uses
        // highlightStrokeWidth of 1.5dp, overriding the count-based width.
        if (lineStyle.selectedPoint != -1){
            lineWidth = ChartUtils.convertDpToPixel(1);
            highlightStrokeWidth = ChartUtils.convertDpToPixel(1.5f);
            if (lineStyle.lineColors != null){
                // Vertical gradient from lineColors[0] at y=0 to lineColors[1] at the content
                // bottom; lineColors must hold at least two entries.
                fillPaint3.setShader(new LinearGradient(0, 0, 0,
                        chart.getContentRect().bottom, lineStyle.lineColors[0],
                        lineStyle.lineColors[1], Shader.TileMode.REPEAT));
            }
        }
        // Larger 3dp dots are used only for up to three sets with no selection; the border radius
        // is 4.5dp in both branches.
        if (lineDataSets.size() <= 3 && lineStyle.selectedPoint == -1){
            pointRadius = ChartUtils.convertDpToPixel(3);
            pointBorderRadius = ChartUtils.convertDpToPixel(4.5f);
        }else{
            pointRadius = ChartUtils.convertDpToPixel(2.5f);
            pointBorderRadius = ChartUtils.convertDpToPixel(4.5f);
        }

        for(int i = 0; i < lineDataSets.size(); i++){
            LineChartDataSet lineSet = lineDataSets.get(i);
            // Two floats per entry, one x and one y; the list is rebuilt on every prepareData
            // call.
            DataAccumulateBuffer buffer = new DataAccumulateBuffer(lineSet.getEntryCount() * 2);
            pointBuffers.add(buffer);
        }
    }

    @Override
    public void drawData(Canvas canvas) {
        LineChartData candleData = (LineChartData) chart.getCandleData();
        for(int i = 0; i < lineDataSets.size(); i++){
            LineChartDataSet lineSet = lineDataSets.get(i);
            // Colors cycle through pointValues: with 3 colors, set 4 uses pointValues[1]. The same
            // modulo picks the highlight dot color, so a line and its dot match.
            fillPaint.setColor(lineStyle.pointValues[i % lineStyle.pointValues.length]);
            drawDataSet(canvas, lineSet, candleData.getChartDataSets(), pointBuffers.get(i), i);
        }
    }

    private void initPaints() {
        textPaint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint6.setTextSize(ChartUtils.convertDpToPixel(10));

        fillPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint3.setStyle(Paint.Style.FILL);
        fillPath = new Path();
        measureTextHeight();
    }

    private void drawDataSet(Canvas canvas, LineChartDataSet lineSet, List<ChartDataSet> chartDataSets,
                             DataAccumulateBuffer buffer, int setIndex) {

        // fillPaint is shared with the base class; switching it to stroke makes the path draw as a
        // line instead of a filled shape.
        fillPaint.setStyle(Paint.Style.STROKE);
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = animator.getScaleY();
        float phaseX = animator.getScaleX();

        List<GCommonEntry> entries =  lineSet.getEntries();
        Entry firstEntry = lineSet.getEntryAt(minXIndex);
        Entry lastEntry = lineSet.getEntryAt(maxXIndex);
        // The range handed to the buffer is clamped so it starts no lower than 1 and ends no
        // higher than entries.size() - 1.
        int minx = Math.max(lineSet.getEntryIndex(firstEntry), 0);
        int maxx = Math.min(lineSet.getEntryIndex(lastEntry) + 1, entries.size());
        if (maxx > entries.size() - 1){
            maxx = entries.size() - 1;
        }
        if (minx < 1){
            minx = 1;
        }
        // Animator phases, the range and the chart data sets go to the buffer before it is built;
        // mapPointsBase then converts its values with the left-axis transformer.
        buffer.setPhase(phaseY, phaseX);
        buffer.setFrom(minx);
        buffer.setTo(maxx);
        buffer.buildBuffer(entries, chartDataSets);
        trans.mapPointsBase(buffer.buffer);
        if(lineStyle.selectedPoint == setIndex){
            fillPaint.setStrokeWidth(highlightStrokeWidth);
        }else{
            fillPaint.setStrokeWidth(lineWidth);
        }

        // flag records whether the path has a start point: the first kept entry becomes a moveTo
        // and every later one a lineTo.
        boolean flag = false;
        for(int j = 0; j < entries.size(); j ++){
            Entry e = entries.get(j);
            // Entries holding Float.MAX_VALUE get no point. Because flag stays set, the next kept
            // entry joins the previous one with a straight segment.
            if (e.getVal() == Float.MAX_VALUE){
                continue;
            }
            if (flag == false){
                highlightPath.moveTo(buffer.buffer[j * 2], buffer.buffer[j * 2 + 1]);
                if(lineStyle.selectedPoint == setIndex){
                    fillPath.moveTo(buffer.buffer[j * 2], buffer.buffer[j * 2 + 1]);
                }
                flag = true;
            }else{
                highlightPath.lineTo(buffer.buffer[j * 2], buffer.buffer[j * 2 + 1]);
                if(lineStyle.selectedPoint == setIndex){
                    fillPath.lineTo(buffer.buffer[j * 2], buffer.buffer[j * 2 + 1]);
                }
            }
        }
        // Closes the area by going down to the content bottom at the last entry's x, across to the
        // first buffered x, then back up. fillPaint3 then fills everything between the line and
        // the bottom edge.
        if(lineStyle.selectedPoint == setIndex){
            fillPath.lineTo(buffer.buffer[(entries.size() - 1) * 2], chart.getContentRect().bottom);
            fillPath.lineTo(buffer.buffer[0], chart.getContentRect().bottom);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint3);
            fillPath.reset();
        }
        // The line is stroked after the fill so it stays visible on top of the gradient.
        canvas.drawPath(highlightPath, fillPaint);
        highlightPath.reset();
    }

    @Override
    public void drawValues(Canvas canvas) {

    }

    @Override
    public void drawExtras(Canvas canvas) {

    }

    @Override
    public void drawGridLines(Canvas canvas) {

    }

    @Override
    public void drawHighlights(Canvas canvas, IndexedValue[] indexes) {
        // Only the first IndexedValue is used. The guard compares the index against the first
        // set's buffer, and the same index is then read from every set's buffer.
        int index = indexes[0].getIndex();
        if (index < 0 || pointBuffers.isEmpty() || index * 2 >= pointBuffers.get(0).buffer.length){
            return;
        }
        // All sets share the x position of the first set's point at that index.
        float x = pointBuffers.get(0).buffer[index * 2];

        // The vertical line takes its color from lineStyle.topOffset and its width from
        // gridStrokeWidth, and spans the full content height.
        int lineColor = lineStyle.topOffset;
        if(lineDataSets == null || lineDataSets.size() == 0){
            return;
        }
        drawLine(canvas, lineColor, x, chart.getContentRect().top,
                x, chart.getContentRect().bottom, lineStyle.gridStrokeWidth);
        // A single set gets its own dot and a per-entry tooltip. Several sets get one combined
        // tooltip built from the first set's entry, plus a dot on each line.
        if (lineDataSets.size() == 1){
            LineChartDataSet lineSet = lineDataSets.get(0);
            drawHighlightPoint(canvas, x, pointBuffers.get(0).buffer[index * 2 + 1],
                    lineStyle.pointValues[0]);

            if (lineStyle.drawAxis) {
                drawEntryTooltip(canvas, (DataLineEntry)lineSet.getEntries().get(index), index, lineSet);
            }
        }else{
            if (lineStyle.drawAxis) {
                drawMultiSetTooltip(canvas, lineDataSets.get(0), index);
            }
            for(int i = 0; i < lineDataSets.size(); i++){
                drawHighlightPoint(canvas, x, pointBuffers.get(i).buffer[index * 2 + 1],
                        lineStyle.pointValues[i % lineStyle.pointValues.length]);
            }
        }
        // After drawing, the listener receives the first set's entries and the highlighted index.
        if (highlightListener != null) {
            highlightListener.onEntriesHighlighted(lineDataSets.get(0).getEntries(), index);
        }
    }

    @Override
    public void drawLimitLines(Canvas canvas, LabelValue labelValue) {

    }

    @Override
    public void drawLimitLabels(Canvas canvas, LabelValue labelValue) {

    }

    /**
     * Draws two concentric circles: an outer one of radius pointBorderRadius in the color stored
     * in lineStyle.pointRadius, then the set's color at pointRadius on top. Leaves linePaint in
     * FILL style.
     */
    private void drawHighlightPoint(Canvas canvas, float x, float y, int pointColor){
        linePaint.setColor(lineStyle.pointRadius);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, pointBorderRadius, linePaint);
        linePaint.setColor(pointColor);
        canvas.drawCircle(x, y, pointRadius, linePaint);
    }

    /**
     * Single-set tooltip whose width is the widest label plus the widest value plus padding on
     * both sides. Each row draws its label left-aligned after the padding and its value
     * right-aligned before the right padding.
     */
    public void drawEntryTooltip(Canvas canvas, DataLineEntry e, int index, LineChartDataSet lineSet){

        textPaint6.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint6.setColor(lineStyle.tickCount);

        float maxDescWidth = measureMaxDescWidth(e);
        float maxValueWidth = measureMaxValueWidth(e);
        float width = maxDescWidth + maxValueWidth + padding * 2;
        float x, y;
        // The tooltip goes to the side away from the touch: past the middle of the visible range
        // it sits at the left edge, otherwise at the right. With visible indexes 0 to 20, index 15
        // is past 10 and lands left. Here y holds the right edge, not a vertical position.
        if(index > (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2){
            x = chart.getContentRect().left;
            y = x + width;
        }else{
            y = chart.getContentRect().right;
            x = y - width;
        }
        tooltipRect.left = x;
        tooltipRect.right = y;
        tooltipRect.top = chart.getContentRect().top;
        tooltipRect.bottom = tooltipRect.top + tooltipHeight;

        // The background uses lineStyle.tickCount as its color and is drawn before the entry
        // check, so an out-of-range index still leaves an empty box.
        canvas.drawRoundRect(tooltipRect, cornerRadius, cornerRadius, textPaint6);
        float ty = tooltipRect.top + lineSpacing;

        if (lineSet.getEntries() == null || index >= lineSet.getEntries().size()){
            return;
        }

        for(int i = 0; i < e.getMarkDesc().length; i++){
            // Each row starts in the set's color. With a listener it keeps that color unless
            // onDescPaint changes it; without one it is replaced by the data set's descColor.
            textPaint6.setColor(lineSet.getColor());

            String valString = e.getMarkValue()[i];
            String descString = e.getMarkDesc()[i];
            if (highlightListener != null) {
                highlightListener.onDescPaint(index, i, textPaint6);
            }else{
                textPaint6.setColor(((LineChartDataSet)chart.getCandleData().getDataSet()).descColor);
            }

            textPaint6.setTextAlign(Paint.Align.LEFT);
            // Labels end with a full-width colon, matching the text measured in
            // measureMaxDescWidth.
            canvas.drawText(descString + "：", x + padding, ty + textLineHeight, textPaint6);

            if (highlightListener != null) {
                highlightListener.onValuePaint(index, i, textPaint6);
            }else{
                textPaint6.setColor(((LineChartDataSet)chart.getCandleData().getDataSet()).valueColor);
            }

            float descWidth = textPaint6.measureText(descString + "：");
            textPaint6.setTextAlign(Paint.Align.RIGHT);
            if(!TextUtils.isEmpty(valString)){
                canvas.drawText(valString, tooltipRect.right - padding, ty + textLineHeight, textPaint6);
            }
            // Each row advances by one text height plus spacing, the same step
            // computeTooltipHeight counts per row.
            ty += textLineHeight + lineSpacing;
        }
    }

    /**
     * Combined tooltip for several sets, built from the first set's entry at index. Each row after
     * the first gets a colored marker matching line i - 1; otherwise rows are laid out as in the
     * single-set tooltip.
     */
    public void drawMultiSetTooltip(Canvas canvas, LineChartDataSet lineSet, int index){
        textPaint6.setTextSize(ChartUtils.convertDpToPixel(10));
        textPaint6.setColor(lineStyle.tickCount);

        float width = measureTooltipWidth(index) + padding * 2;
        float x, y;
        if(index > (chart.getHighestVisibleXIndex() + chart.getLowestVisibleXIndex()) / 2){
            x = chart.getContentRect().left;
            y = x + width;
        }else{
            y = chart.getContentRect().right;
            x = y - width;
        }
        tooltipRect.left = x;
        tooltipRect.right = y;
        tooltipRect.top = chart.getContentRect().top;
        tooltipRect.bottom = tooltipRect.top + tooltipHeight;

        canvas.drawRoundRect(tooltipRect, cornerRadius, cornerRadius, textPaint6);

        if (lineSet.getEntries() == null || index >= lineSet.getEntries().size()){
            return;
        }

        // Row texts come from the first set's entry only; the other sets affect only the measured
        // width.
        GCommonEntry e = lineDataSets.get(0).getEntries().get(index);

        float offY = tooltipRect.top + lineSpacing;
        float offX = 0;
        for(int i = 0; i < e.getMarkDesc().length; i++){
            String valString = e.getMarkValue()[i];
            if(TextUtils.isEmpty(valString)){
                // Empty values are shown as two dashes, so every row draws a value.
                valString = "--";
            }
            String descString = e.getMarkDesc()[i];
            if (i != 0){//第一个是日期
                // Centers the marker bar vertically on the text row, then pushes it down 3 pixels.
                markerRect.top = offY + (textLineHeight - markerHeight) / 2 + 3;
                markerRect.left = x + padding;
                markerRect.right = markerRect.left + markerWidth;
                markerRect.bottom = markerRect.top + markerHeight;

                textPaint6.setColor(lineStyle.pointValues[(i - 1) % lineStyle.pointValues.length]);
                canvas.drawRect(markerRect, textPaint6);
                textPaint6.setColor(lineStyle.tickCount);
                // Draws a dot over the bar: a 3dp circle in the tooltip background color, then a
                // 2dp circle in the line color, leaving a 1dp ring.
                canvas.drawCircle((markerRect.left + markerRect.right) / 2,
                        (markerRect.top + markerRect.bottom) / 2, ChartUtils.convertDpToPixel(3), textPaint6);
                textPaint6.setColor(lineStyle.pointValues[(i - 1) % lineStyle.pointValues.length]);
                canvas.drawCircle((markerRect.left + markerRect.right) / 2,
                        (markerRect.top + markerRect.bottom) / 2, ChartUtils.convertDpToPixel(2), textPaint6);

                // offX is set here and never reset inside the loop, so every row from index 1 on
                // is shifted right by markerWidth + markerGap, while row 0 starts at the padding.
                offX = markerWidth + markerGap;
            }


            if (highlightListener != null) {
                highlightListener.onDescPaint(index, i, textPaint6);
            }else{
                textPaint6.setColor(((LineChartDataSet)chart.getCandleData().getDataSet()).descColor);
            }

            textPaint6.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(descString + "：", x + padding + offX, offY + textLineHeight, textPaint6);

            if (highlightListener != null) {
                highlightListener.onValuePaint(index, i, textPaint6);
            }else{
                textPaint6.setColor(((LineChartDataSet)chart.getCandleData().getDataSet()).valueColor);
            }
            float descWidth = textPaint6.measureText(descString + "：");
            textPaint6.setTextAlign(Paint.Align.RIGHT);
            if(!TextUtils.isEmpty(valString)){
                canvas.drawText(valString, tooltipRect.right - padding, offY + textLineHeight, textPaint6);
            }

            offY += textLineHeight + lineSpacing;
        }
    }

    /**
     * Measures only the first character of the sample string at the 10dp size set in initPaints;
     * the result becomes the row height used for layout.
     */
    private void measureTextHeight(){
        Rect bounds = new Rect();
        textPaint6.getTextBounds("时间", 0, 1, bounds);
        this.textLineHeight = bounds.height();
    }

    /**
     * The tooltip has 4 rows for a single set, otherwise one row per set plus one. With 3 sets
     * that gives 4 rows, so the height is 4 row heights, 5 spacings and 1dp extra.
     */
    private void computeTooltipHeight() {
        int markCount = 0;
        if (lineDataSets.size() == 1){
            markCount = 4;
        }else{
            markCount = lineDataSets.size() + 1;
        }
        tooltipHeight = markCount * textLineHeight + (markCount + 1) * lineSpacing
                + ChartUtils.convertDpToPixel(1);
    }

    /**
     * Starts from the width of a fixed sample row and widens to the largest label + marker + gap +
     * value across all sets at index. With a single set only the sample width counts; the caller
     * adds padding on both sides.
     */
    private float measureTooltipWidth(int index){
        String sampleText = "时间：2019.10.15";
        float width = textPaint6.measureText(sampleText);
        if(lineDataSets != null && lineDataSets.size() > 1){
            for(int i = 0; i < lineDataSets.size(); i++){
                DataLineEntry entry = (DataLineEntry) lineDataSets.get(i).getEntries().get(index);

                float maxDescWidth = measureMaxDescWidth(entry);
                float maxValueWidth = measureMaxValueWidth(entry);
                float w = maxDescWidth + markerWidth + markerGap + maxValueWidth;

                if (w > width){
                    width = w;
                }
            }
        }

        return width;
    }

    /**
     * The floor is the width of the fixed sample label with its colon, so the label column is
     * never narrower than that. Each label is measured with the same colon that drawing appends.
     */
    private float measureMaxDescWidth(DataLineEntry e){
        float maxDescWidth = textPaint6.measureText("时间：");
        for(int i = 0; i < e.getMarkDesc().length; i ++){
            String descString = e.getMarkDesc()[i];
            float descWidth = textPaint6.measureText(descString + "：");
            if (descWidth > maxDescWidth){
                maxDescWidth = descWidth;
            }
        }
        return maxDescWidth;
    }

    /**
     * Starts from the entry's time text when present, then takes the widest non-empty mark value;
     * returns 0 when both are absent.
     */
    private float measureMaxValueWidth(DataLineEntry e){
        float maxValueWidth = 0;
        if(!TextUtils.isEmpty(e.getTime())){
            maxValueWidth = textPaint6.measureText(e.getTime());
        }
        for (int i = 0; i < e.getMarkDesc().length; i ++){
            String valString = e.getMarkValue()[i];
            if (TextUtils.isEmpty(valString)){
                continue;
            }
            float valueWidth = textPaint6.measureText(valString);
            if (valueWidth > maxValueWidth) {
                maxValueWidth = valueWidth;
            }
        }
        return maxValueWidth;
    }

}
