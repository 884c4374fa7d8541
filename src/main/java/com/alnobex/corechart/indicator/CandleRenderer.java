/*
 * Draws candlesticks from an indicator's kline list: each valid entry becomes a body rectangle
 * between open and close plus a thin wick rectangle from high to low, all gathered into the shared
 * path and filled once in the property color. Entries with a missing value are skipped, which
 * leaves a gap at that index.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorKlineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

public class CandleRenderer extends BaseIndicatorRenderer {

    private float wickWidth;
    private float candleWidth;

    public CandleRenderer(IMainCandleChart chart, boolean leftAxis) {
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
        paint.setStyle(Paint.Style.FILL);
        // Body space from the main data set, in index units, trimmed from each side of the
        // one-unit slot.
        candleWidth = chart.getCandleData().getDataSet().getBodySpace();
        for (int i = 0; i < data.getDraw().getDraw_kline_datas().size(); i++) {
            KIndicatorKlineData candle = data.getDraw().getDraw_kline_datas().get(i);
            if (!isValidCandle(candle)) {
                continue;
            }
            // At i = 3 with a body space of 0.1 the body spans x 2.6 to 3.4 before mapping.
            float[] open = new float[]{i - 0.5f + candleWidth, (float) candle.getO()};
            float[] high = new float[]{i, (float) candle.getH()};
            float[] close = new float[]{i + 0.5f - candleWidth, (float) candle.getC()};
            float[] low = new float[]{i, (float) candle.getL()};
            mapPoint(open);
            mapPoint(high);
            mapPoint(close);
            mapPoint(low);
            // Mapped y grows downward, so the smaller pixel y is the body's upper edge whether the
            // candle rises or falls.
            float bodyTop = Math.min(open[1], close[1]);
            float bodyBottom = Math.max(open[1], close[1]);
            path.moveTo(open[0], bodyTop);
            path.lineTo(close[0], bodyTop);
            path.lineTo(close[0], bodyBottom);
            path.lineTo(open[0], bodyBottom);
            // The wick is a rectangle wickWidth px wide, centered on the slot, from high down to
            // low.
            path.moveTo(high[0] - wickWidth / 2.0f, high[1]);
            path.lineTo(high[0] + wickWidth / 2.0f, high[1]);
            path.lineTo(low[0] + wickWidth / 2.0f, low[1]);
            path.lineTo(low[0] - wickWidth / 2.0f, low[1]);
        }
        canvas.drawPath(path, paint);
        // Reset so the next draw does not paint these candles again.
        path.reset();
    }

    /**
     * False for null, or when any of the four prices equals the missing-value marker.
     */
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
