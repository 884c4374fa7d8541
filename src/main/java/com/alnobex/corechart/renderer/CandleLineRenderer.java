/*
 * Draws the data set as two polylines, one through every entry's close point and one through every
 * open point, each run flat to the right edge of the content area. It then tags the last close and
 * open prices at that edge and, on highlight, adds a bottom label and a price tag for the chosen
 * entry. initBuffers must run before drawData, which fills buffer with pixel coordinates and sets
 * bufferSize; drawLabels and drawHighlighted read those coordinates, so they depend on drawData
 * having run first. All methods share textPaint and set its color, style, size and alignment
 * before use.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.CandleData;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.CandleShadow;
import com.alnobex.corechart.data.ChartDataSet;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.CandleBodyBuffer;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public class CandleLineRenderer extends DataRenderer {
    protected IMainCandleChart candleChart;
    private boolean highlightDrawn = false;
    private boolean valueDrawn = false;
    /**
     * Filled by drawLines; after mapping, slots 4k to 4k+3 hold the pixel coordinates for entry k.
     */
    private CandleBodyBuffer buffer;
    /**
     * Set by drawLines to four times the entry count; drawLabels reads bufferSize-3 and
     * bufferSize-1 as the last entry's close y and open y. If a build throws, it keeps the value
     * from the last successful pass.
     */
    private int bufferSize;

    public CandleLineRenderer(IMainCandleChart candleChart, ChartAnimator animator, ViewPortHandler viewPortHandler, int drawLevel) {
        super(animator, viewPortHandler, drawLevel);
        this.candleChart = candleChart;
    }

    @Override
    public void initBuffers() {
        CandleDataSet dataSet = this.candleChart.getCandleData().getCandleDataSet();
        // Allocates four floats per entry from getEntryCountTotal, so 50 entries give 200 floats;
        // drawLines writes into this buffer, so this must run before the first drawData.
        this.buffer = new CandleBodyBuffer(dataSet.getEntryCountTotal() * 4);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = this.candleChart.getCandleData();
        this.valueDrawn = false;
        this.highlightDrawn = false;
        this.drawLines(c, candleData.getCandleDataSet(), candleData.getDataSets());
    }

    private void drawLines(Canvas c, CandleDataSet dataSet, List<ChartDataSet> chartDataSets) {
        MatrixTransformer trans = this.candleChart.getTransformer(YAxis.AxisDependency.LEFT);
        float phaseY = this.animator.getScaleY();
        float phaseX = this.animator.getScaleX();
        List<CandleEntry> entries = dataSet.getEntries();
        int entryCount = entries.size();
        // Builds over the whole list, from 0 to entryCount, scaled by the animator's current
        // phases.
        this.buffer.setPhase(phaseY, phaseX);
        this.buffer.setFrom(0);
        this.buffer.setTo(entryCount);

        // If building throws, the frame draws no lines and bufferSize is left unchanged.
        try {
            this.buffer.buildBuffer(entries, chartDataSets);
        } catch (Exception e) {
            return;
        }

        // Converts the value coordinates in place to pixels through the left-axis transformer.
        trans.mapPointsForMode(this.buffer.buffer, 0x193);
        // four values per entry: close x, close y, open x, open y
        int j = 4 * (entryCount - 0);
        // For 30 entries this is 120, so the last close y sits at index 117 and the last open y at
        // 119.
        this.bufferSize = j;
        Math.ceil((float)(entryCount) * phaseY + 0);
        this.textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setStrokeWidth(1);

        this.textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getCloseColor());
        // Needs at least one entry. With none, j is 0 and nothing is drawn.
        if (j == 0) {
            return;
        }
        // The close path starts at the first entry's close point and the open path at its open
        // point.
        Path path = new Path();
        path.moveTo(buffer.buffer[0], buffer.buffer[0 + 1]);

        Path path1 = new Path();
        path1.moveTo(buffer.buffer[0+2], buffer.buffer[0+3]);
        // Steps one entry at a time; the first entry is skipped because moveTo already placed it.
        // With j = 12, lineTo runs for i = 4 and 8.
        for (int i = 0; i < j; i += 4)
        {
            if(i>0){
                path.lineTo(buffer.buffer[i],buffer.buffer[i+1]);
                path1.lineTo(buffer.buffer[i+2],buffer.buffer[i+3]);
            }
        }

        // Extends each line horizontally at the last entry's y to the right edge, where drawLabels
        // places the price tags.
        path.lineTo(candleChart.getContentRect().right,buffer.buffer[j-3]);
        path1.lineTo(candleChart.getContentRect().right,buffer.buffer[j-1]);

        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getCloseColor());
        textPaint.setStyle(Paint.Style.STROKE);
        // Both paths use the shadow width as stroke; the same paint is recolored to the open color
        // before the second path.
        textPaint.setStrokeWidth(dataSet.getShadowWidth());
        c.drawPath(path,textPaint);

        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getOpenColor());
        c.drawPath(path1,textPaint);
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, IndexedValue[] indices) {
        // For each highlight, proceeds only when the data set is visible and getEntryForXIndex
        // returns an entry whose x index matches exactly.
        for(int i = 0; i < indices.length; ++i) {
            int xIndex = indices[i].getIndex();
            CandleDataSet dataSet = this.candleChart.getCandleData().getCandleDataSet();
            if(dataSet != null && dataSet.isVisible()) {
                CandleEntry e = dataSet.getEntryForXIndex(xIndex);
                if(e != null && e.getXIndex() == xIndex) {
                    textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getCrosshairColor());
                    textPaint.setStrokeWidth(1);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
                    Paint.FontMetrics fm = textPaint.getFontMetrics();
                    // Half of ceil(descent - top) + 2, truncated: for descent - top = 10.3, ceil
                    // gives 11, plus 2 is 13, halved 6.5, truncated to 6.
                    float hTextLabel = (float) ((int) ((Math.ceil((double) (fm.descent - fm.top)) + 1.0d + 1.0d) / 2.0d));
                    CandleShadow lastShadow = (CandleShadow) e.getLeftEntry();
                    float xOffset = ChartUtils.convertDpToPixel(2);
                    // The bottom label text is the label of the chart data set at position xIndex;
                    // the tag text is the close scaled by the animator's x phase.
                    String datas = candleChart.getCandleData().getDataSets().get(xIndex).label;
                    float wLabel = this.textPaint.measureText(datas);
                    String top = ChartUtils.formatFloatDigits((e.getClose() * animator.getScaleX()), dataSet.highlightColor);
                    float tLabel = this.textPaint.measureText(top);

                    float yY = (e.getClose() - candleChart.getCandleData().getCandleDataSet().getYScale()) / candleChart.getCandleData().getCandleDataSet().getYScale() * 100f;
                    String rightBody = ChartUtils.formatNumber((double)yY, 2);
                    rightBody+="%";
                    float tLabel2 = this.textPaint.measureText(rightBody);
                    int centerIndex=(candleChart.getHighestVisibleXIndex()+candleChart.getLowestVisibleXIndex())/2;
                    // Treats xIndex as the entry's list position to read its close pixel y, and
                    // below its x, from the buffer built by drawData.
                    float adjustY = buffer.buffer[xIndex*4+1];

                    float x = 0;

                    float adjustX = buffer.buffer[xIndex*4];

                    // keep the bottom label inside the content area
                    if(adjustX-(wLabel/2)-xOffset>=candleChart.getContentRect().left){
                        // The box is wLabel + 2·xOffset wide. With left 0, right 300, wLabel 40
                        // and xOffset 2: adjustX 10 gives 10 - 20 - 2 = -12, so the box pins at 0;
                        // adjustX 290 gives 268, beyond 300 - 40 - 4 = 256, so it pins at 256;
                        // otherwise it centres on adjustX.
                        if (adjustX - (wLabel / 2) - xOffset > candleChart.getContentRect().right - wLabel - (xOffset*2)) {

                            x = candleChart.getContentRect().right - wLabel - (xOffset*2);
                        }else{

                            x = buffer.buffer[xIndex*4]-(wLabel/2)-xOffset;
                        }
                    }else{
                        x = candleChart.getContentRect().left;
                    }
                    // When getDrawEnd() returns 301 the price tag box sits inside the content area
                    // from its left edge; otherwise it sits outside, ending at the left edge, with
                    // right-aligned text.
                    if(candleChart.getCandleData().getCandleDataSet().getDrawEnd()==301){
                        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelBackgroundColor());
                        c.drawRect(x,candleChart.getContentRect().bottom,x+wLabel+2*xOffset,candleChart.getContentRect().bottom+hTextLabel+2*xOffset,textPaint);
                        c.drawRect(candleChart.getContentRect().left,adjustY-(hTextLabel/2f)-xOffset,candleChart.getContentRect().left+tLabel+2*xOffset,adjustY+(hTextLabel/2f)+xOffset,textPaint);
                        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelTextColor());
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        // The bottom label baseline sits hTextLabel + xOffset below the content
                        // bottom, inside the box drawn there.
                        c.drawText(datas,x+xOffset,candleChart.getContentRect().bottom+hTextLabel+xOffset,textPaint);
                        c.drawText(top,candleChart.getContentRect().left+xOffset,adjustY+(hTextLabel/2),textPaint);

                    }else{
                        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelBackgroundColor());
                        c.drawRect(x,candleChart.getContentRect().bottom,x+wLabel+2*xOffset,candleChart.getContentRect().bottom+hTextLabel+2*xOffset,textPaint);

                        c.drawRect(candleChart.getContentRect().left-tLabel-2*xOffset,adjustY-(hTextLabel/2f)-xOffset,candleChart.getContentRect().left,adjustY+(hTextLabel/2f)+xOffset,textPaint);

                        textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getLabelTextColor());
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        c.drawText(top,candleChart.getContentRect().left-xOffset,adjustY+(hTextLabel/2),textPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        c.drawText(datas,x+xOffset,candleChart.getContentRect().bottom+hTextLabel+xOffset,textPaint);

                    }
                }
            }
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        // Needs at least one entry, since the last entry is read at size - 1, and a prior drawData
        // pass that set bufferSize.
        CandleDataSet dataSet = this.candleChart.getCandleData().getCandleDataSet();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(ChartUtils.convertDpToPixel(8));
        float xOffset = ChartUtils.convertDpToPixel(2);
        float rightOffset = ChartUtils.convertDpToPixel(10);
        float bottomOffset = ChartUtils.convertDpToPixel(25);
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float hTextLabel = (float) ((int) ((Math.ceil((double) (fm.descent - fm.top)) + 1.0d + 1.0d) / 2.0d));
        float targetPrice = (dataSet.getEntries().get(dataSet.getEntries().size() - 1)).getClose();
        String prise = ChartUtils.formatFloatDigits(targetPrice, dataSet.highlightColor);
        float tLabel = this.textPaint.measureText(prise);
        this.textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getCloseColor());
        // The close tag box runs leftward from the right edge by the text width plus 2·xOffset and
        // is centred on the last close y, where drawLines ended the close line.
        c.drawRect((candleChart.getContentRect().right-tLabel)-2*xOffset,buffer.buffer[this.bufferSize-3]-0.5f*hTextLabel-xOffset,candleChart.getContentRect().right,buffer.buffer[this.bufferSize-3]+0.5f*hTextLabel+xOffset,this.textPaint);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        this.textPaint.setColor(Color.WHITE);
        // White text is right-aligned xOffset in from the edge; a baseline at y + hTextLabel/2
        // places it roughly centred in the box.
        c.drawText(ChartUtils.formatFloatDigits(targetPrice, dataSet.highlightColor),(candleChart.getContentRect().right-xOffset),buffer.buffer[this.bufferSize-3]+0.5f*hTextLabel,this.textPaint);
        // Restores left alignment on the shared paint before the open tag.
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(candleChart.getCandleData().getCandleDataSet().getOpenColor());
        // The same tag for the last open price, centred on bufferSize-1, the y where the open line
        // ends.
        targetPrice = (dataSet.getEntries().get(dataSet.getEntries().size() - 1)).getOpen();
        prise = ChartUtils.formatFloatDigits(targetPrice, dataSet.highlightColor);
        tLabel = this.textPaint.measureText(prise);
        c.drawRect((candleChart.getContentRect().right-tLabel)-2*xOffset,buffer.buffer[this.bufferSize-1]-0.5f*hTextLabel-xOffset,candleChart.getContentRect().right,buffer.buffer[this.bufferSize-1]+0.5f*hTextLabel+xOffset,this.textPaint);
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        this.textPaint.setColor(Color.WHITE);
        c.drawText(ChartUtils.formatFloatDigits(targetPrice, dataSet.highlightColor),(candleChart.getContentRect().right-xOffset),buffer.buffer[this.bufferSize-1]+0.5f*hTextLabel,this.textPaint);
        this.textPaint.setTextAlign(Paint.Align.LEFT);

    }
}
