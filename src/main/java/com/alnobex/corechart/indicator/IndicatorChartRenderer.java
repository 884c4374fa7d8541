/*
 * Routes each indicator item in a list to one of fifteen drawing helpers, all built in the
 * constructor around the same chart and volume flag. A caller stores the items with setData and
 * then calls drawAll on each frame. drawAll sends every item that carries a non-empty value series
 * to the point/stick helper. Every other item with a draw descriptor is sent according to its draw
 * name. Axis labels are drawn after all items.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;

import java.util.List;

public class IndicatorChartRenderer {

    protected Paint paint;
    protected Paint textPaint;

    private PointStickRenderer pointStickRenderer;
    private TextRenderer textRenderer;
    private PointSlopeRenderer lineRenderer;
    private PositionLineRenderer partLineRenderer;
    private MultiColorLineRenderer partLineExRenderer;
    private IconRenderer iconRenderer;
    private SlRenderer slRenderer;
    private OhlcBarRenderer barRenderer;
    private CandleRenderer candleRenderer;
    private FilledCandleRenderer candleExRenderer;
    private StickLineRenderer stickLineRenderer;
    private VerticalDashGridRenderer verticalLineRenderer;
    private ValueLineRenderer defaultRenderer;
    private TradeSignRenderer tradeSignRenderer;
    private AxisLabelRenderer highlightRenderer;

    /**
     * Held by reference as given to setData; drawAll reads whatever list is stored at the moment
     * it runs, and null means nothing is drawn.
     */
    private List<KIndicatorItemData> datas;
    private IMainCandleChart chart;
    private boolean isVol;

    /**
     * Each helper gets the same chart and isVol, so they all map values against the same chart
     * state; initPaints runs last and only touches this class's own paints.
     */
    public IndicatorChartRenderer(IMainCandleChart chart, boolean isVol) {
        this.chart = chart;
        this.isVol = isVol;
        pointStickRenderer = new PointStickRenderer(chart, isVol);
        textRenderer = new TextRenderer(chart, isVol);
        lineRenderer = new PointSlopeRenderer(chart, isVol);
        partLineRenderer = new PositionLineRenderer(chart, isVol);
        partLineExRenderer = new MultiColorLineRenderer(chart, isVol);
        iconRenderer = new IconRenderer(chart, isVol);
        barRenderer = new OhlcBarRenderer(chart, isVol);
        candleRenderer = new CandleRenderer(chart, isVol);
        candleExRenderer = new FilledCandleRenderer(chart, isVol);
        slRenderer = new SlRenderer(chart, isVol);
        stickLineRenderer = new StickLineRenderer(chart, isVol);
        verticalLineRenderer = new VerticalDashGridRenderer(chart, isVol);
        defaultRenderer = new ValueLineRenderer(chart, isVol);
        tradeSignRenderer = new TradeSignRenderer(chart, isVol);
        highlightRenderer = new AxisLabelRenderer(chart, isVol);
        initPaints();
    }

    /**
     * textPaint is anti-aliased, 8dp high and right-aligned, so a drawn string ends at the x
     * coordinate it is given.
     */
    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(8f));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setData(List<KIndicatorItemData> datas) {
        this.datas = datas;
    }

    public void drawAll(Canvas canvas) {
        if (datas == null)
            return;

        for (KIndicatorItemData d : datas) {
            // A non-empty value series takes priority: such an item goes to pointStickRenderer
            // even if it also has a draw descriptor. Items with an empty series and no descriptor
            // are skipped silently.
            if (d.getDatas() != null && d.getDatas().size() != 0) {
                pointStickRenderer.draw(d, canvas);
            } else if (d.getDraw() != null) {
                // Matching is by exact, case-sensitive draw name; any name not listed here falls
                // through to defaultRenderer.
                switch (d.getDraw().getDraw_name()) {
                    case "DRAWKLINE":
                        candleRenderer.draw(d, canvas);
                        break;
                    case "PARTLINE2":
                        partLineExRenderer.draw(d, canvas);
                        break;
                    case "PARTLINE":
                        partLineRenderer.draw(d, canvas);
                        break;
                    case "DRAWICON":
                        iconRenderer.draw(d, canvas);
                        break;
                    case "DRAWTEXT":
                        textRenderer.draw(d, canvas);
                        break;
                    case "VERTLINE":
                        verticalLineRenderer.draw(d, canvas);
                        break;
                    case "DRAWLINE":
                        lineRenderer.draw(d, canvas);
                        break;
                    case "DRAWSL":
                        slRenderer.draw(d, canvas);
                        break;
                    case "STICKLINE":
                        stickLineRenderer.draw(d, canvas);
                        break;
                    // Because the trade signs are drawn first, anything the default renderer
                    // paints at the same spot lands on top of them.
                    case "AUTOFILTER":
                        // AUTOFILTER items are also passed to the default renderer
                        tradeSignRenderer.draw(d, canvas);
                        defaultRenderer.draw(d, canvas);
                        break;
                    case "DRAWKLINEEX":
                        candleExRenderer.draw(d, canvas);
                        break;
                    case "DRAWBARLINE":
                        barRenderer.draw(d, canvas);
                        break;
                    default:
                        defaultRenderer.draw(d, canvas);
                }
            }
        }
        // Runs after the loop, even when the list is empty, so the labels are painted over every
        // indicator drawn above.
        highlightRenderer.drawAxisLabels(canvas);
    }

    public void drawMarkers(Canvas canvas, IndexedValue[] values) {
    }

    public void drawOverlay(Canvas canvas) {
    }
}
