/*
 * Draws the KDJ sub chart. drawData fills a three-line buffer with one x,y pair per line for each
 * visible bar, maps it to pixels with the right-axis transformer and strokes K, D and J as three
 * paths in the data set's first, second and third line colours. drawLabels writes the title at the
 * top of the sub chart, followed by the three values of the bar one before the highest visible x
 * index, each in its line's colour. initBuffers has to run before drawData, since the buffer is
 * sized from the entry count at that time.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.CandleEntry;
import com.alnobex.corechart.data.KdjIndicator;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer2.ThreeLineBuffer;
import com.alnobex.corechart.utils.ChartDefaults;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the K, D and J lines of the KDJ sub chart against the right axis, and a "KDJ(n,m1,m2)"
 * title with the values of the last visible bar.
 */
public class KdjRenderer extends HighlightRenderer {

    private ThreeLineBuffer kdjBuffer;
    /**
     * The three paths are reused across draws, and each is reset before its line is rebuilt.
     */
    private final Path[] paths = new Path[]{new Path(), new Path(), new Path()};

    public KdjRenderer(IMainCandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int type) {
        super(chart, animator, viewPortHandler, type);
    }

    @Override
    public void initBuffers() {
        // Six floats per bar: an x and a y for each of the three lines.
        kdjBuffer = new ThreeLineBuffer(candleChart.getCandleData().getDataSet().getEntryCountTotal() * 6);
    }

    @Override
    public void drawData(Canvas c) {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        List<CandleEntry> entries = dataSet.getEntries();
        int from = Math.max(firstVisible, 0);
        // The last lineStyle entries are kept out of the range; with 100 entries, lastVisible 120
        // and lineStyle 1, to is 99.
        int to = Math.min(lastVisible, entries.size() - dataSet.lineStyle);
        // Nothing is drawn for an empty range or when the first bar's indicator isn't a
        // KdjIndicator.
        if (to <= from || !(entries.get(from).getEntry() instanceof KdjIndicator))
            return;

        kdjBuffer.setPhase(animator.getScaleX(), animator.getScaleY());
        kdjBuffer.setFrom(from);
        kdjBuffer.setTo(to);
        kdjBuffer.fillBuffer(entries);
        MatrixTransformer trans = candleChart.getTransformer(YAxis.AxisDependency.RIGHT);
        trans.mapPointsForMode(kdjBuffer.buffer, 402);

        int[] colors = {dataSet.getFirstLineColor(), dataSet.getSecondLineColor(), dataSet.getThirdLineColor()};
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ChartUtils.convertDpToPixel(1f));
        for (int line = 0; line < 3; line++) {
            paths[line].reset();
            for (int j = 0; j < (to - from) * 6; j += 6) {
                float x = kdjBuffer.buffer[j + line * 2];
                float y = kdjBuffer.buffer[j + line * 2 + 1];
                if (j == 0)
                    paths[line].moveTo(x, y);
                else
                    paths[line].lineTo(x, y);
            }
            linePaint.setColor(colors[line]);
            c.drawPath(paths[line], linePaint);
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        CandleDataSet dataSet = candleChart.getCandleData().getDataSet();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(10f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The title baseline sits at the fraction barSpace + 0.06 of the content bottom, plus half
        // the text height and 2 dp.
        float y = candleChart.getContentRect().bottom * (dataSet.barSpace + 0.06f)
                + (float) Math.ceil(fm.descent - fm.top) / 2f + ChartUtils.convertDpToPixel(2f);
        float x = candleChart.getContentRect().left + padding;
        // The numbers in the title are ChartDefaults barGap, minDecimalDigits and
        // maxDecimalDigits, used as they stand.
        String title = "KDJ(" + ChartDefaults.barGap + "," + ChartDefaults.minDecimalDigits + "," + ChartDefaults.maxDecimalDigits + ")";
        textPaint.setColor(dataSet.getTitleColor());
        c.drawText(title, x, y, textPaint);
        x += textPaint.measureText(title) + labelOffset;

        // Values are read one below the highest visible x index; a missing entry or a non-KDJ
        // indicator leaves only the title drawn.
        CandleEntry e = dataSet.getEntryForXIndex(candleChart.getHighestVisibleXIndex() - 1);
        if (e == null || !(e.getEntry() instanceof KdjIndicator))
            return;
        KdjIndicator kdj = (KdjIndicator) e.getEntry();
        // Each value is formatted to two digits and drawn after the previous text, separated by
        // labelOffset.
        String[] texts = {"K:" + ChartUtils.formatFloatDigits(kdj.getKValue(), 2),
                "D:" + ChartUtils.formatFloatDigits(kdj.getDValue(), 2),
                "J:" + ChartUtils.formatFloatDigits(kdj.getJValue(), 2)};
        int[] colors = {dataSet.getFirstLineColor(), dataSet.getSecondLineColor(), dataSet.getThirdLineColor()};
        for (int i = 0; i < 3; i++) {
            textPaint.setColor(colors[i]);
            c.drawText(texts[i], x, y, textPaint);
            x += textPaint.measureText(texts[i]) + labelOffset;
        }
    }
}
