/*
 * Builds candlesticks from an indicator's kline list into the shared path, a body rectangle from
 * open to close and a 1 dp wick rectangle from high to low for each valid entry, then fills the
 * whole path once in the property color. Entries that are null or hold the missing-value marker
 * are skipped and leave a gap at that index.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorKlineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

public class FilledCandleRenderer extends BaseIndicatorRenderer {

    private float wickWidth;
    private float candleWidth;

    public FilledCandleRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    protected void init() {
        super.init();
        wickWidth = ChartUtils.convertDpToPixel(1);
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        if (data.getDraw().getDraw_kline_datas() == null) {
            return;
        }
        applyPaint(data.getProperties());
        // Body space in index units, cut from both sides of each slot: 0.2 at i = 5 gives a body
        // from x 4.7 to 5.3 before mapping.
        candleWidth = chart.getCandleData().getDataSet().getBodySpace();
        for (int i = 0; i < data.getDraw().getDraw_kline_datas().size(); i++) {
            KIndicatorKlineData candle = data.getDraw().getDraw_kline_datas().get(i);
            if (!isValidCandle(candle)) {
                continue;
            }
            float[] open = new float[]{i - 0.5f + candleWidth, (float) candle.getO()};
            float[] high = new float[]{i, (float) candle.getH()};
            float[] close = new float[]{i + 0.5f - candleWidth, (float) candle.getC()};
            float[] low = new float[]{i, (float) candle.getL()};
            mapPoint(open);
            mapPoint(high);
            mapPoint(close);
            mapPoint(low);
            // Min and max of the mapped y order the edges on screen, so rising and falling candles
            // give the same rectangle.
            path.moveTo(open[0], Math.min(open[1], close[1]));
            path.lineTo(close[0], Math.min(open[1], close[1]));
            path.lineTo(close[0], Math.max(open[1], close[1]));
            path.lineTo(open[0], Math.max(open[1], close[1]));
            path.moveTo(high[0] - wickWidth / 2.0f, high[1]);
            path.lineTo(high[0] + wickWidth / 2.0f, high[1]);
            path.lineTo(low[0] + wickWidth / 2.0f, low[1]);
            path.lineTo(low[0] - wickWidth / 2.0f, low[1]);
        }
        // Fill style is set right before drawing, since applyPaint sets no style.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        path.reset();
    }

    private boolean isValidCandle(KIndicatorKlineData data) {
        if (data == null) {
            return false;
        } else if (data.getC() == getNullValue() ||
                data.getH() == getNullValue() ||
                data.getL() == getNullValue() ||
                data.getO() == getNullValue()) {
            return false;
        } else {
            return true;
        }
    }
}
