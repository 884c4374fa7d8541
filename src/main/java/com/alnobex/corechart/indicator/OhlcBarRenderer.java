/*
 * Draws OHLC bars from an indicator's kline list: for each valid entry, a left tick at the open, a
 * vertical line from high to low and a right tick at the close, stroked in one pass. With no
 * properties the bars are split into three paths by direction and stroked in fixed up, down and
 * flat colors; with properties every bar goes into the shared path in the property color. Entries
 * that are null or hold the missing-value marker are skipped.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorKlineData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class OhlcBarRenderer extends BaseIndicatorRenderer {

    /**
     * A non-null upPath is the flag for direction coloring; downPath and sameLevelPath are only
     * created along with it.
     */
    private Path upPath;
    private Path downPath;
    private Path sameLevelPath;
    private int upColor;
    private int downColor;

    public OhlcBarRenderer(IMainCandleChart chart, boolean leftAxis) {
        super(chart, leftAxis);
    }

    @Override
    protected void init() {
        super.init();
        // Rising bars use red and falling bars green; flat bars reuse the up color.
        upColor = Color.RED;
        downColor = Color.GREEN;
    }

    @Override
    public void draw(KIndicatorItemData data, Canvas canvas) {
        if (data.getDraw().getDraw_kline_datas() == null) {
            return;
        }
        applyPaint(data.getProperties());
        paint.setStyle(Paint.Style.STROKE);
        // Without properties the bars are colored by direction, otherwise all use the property color
        if (data.getProperties() == null || data.getProperties().size() == 0) {
            // These paths are created here and set back to null when properties are present, so
            // only draws without properties color bars by direction.
            if (upPath == null) {
                upPath = new Path();
                downPath = new Path();
                sameLevelPath = new Path();
            }
        } else {
            upPath = null;
            paint.setColor(Color.parseColor(color));
        }
        for (int i = 0; i < data.getDraw().getDraw_kline_datas().size(); i++) {
            KIndicatorKlineData candle = data.getDraw().getDraw_kline_datas().get(i);
            if (!isValidCandle(candle)) {
                continue;
            }
            Path p;
            if (upPath != null) {
                // Open above close goes to the down path and below to the up path: O = 10, C = 12
                // is rising and drawn red.
                if (candle.getO() > candle.getC()) {
                    p = downPath;
                } else if (candle.getO() < candle.getC()) {
                    p = upPath;
                } else {
                    p = sameLevelPath;
                }
            } else {
                p = path;
            }
            // The open tick spans x i - 0.5 to i and the close tick i to i + 0.5, so each bar
            // fills one index slot.
            float[] open = new float[]{i - 0.5f, (float) candle.getO()};
            float[] high = new float[]{i, (float) candle.getH()};
            float[] close = new float[]{i + 0.5f, (float) candle.getC()};
            float[] low = new float[]{i, (float) candle.getL()};
            mapPoint(open);
            mapPoint(high);
            mapPoint(close);
            mapPoint(low);
            p.moveTo(open[0], open[1]);
            // Ticks reuse the open's or close's mapped y with the center x, so they are
            // horizontal.
            p.lineTo(high[0], open[1]);
            p.moveTo(high[0], high[1]);
            p.lineTo(low[0], low[1]);
            p.moveTo(low[0], close[1]);
            p.lineTo(close[0], close[1]);
        }
        if (upPath != null) {
            paint.setColor(upColor);
            canvas.drawPath(upPath, paint);
            paint.setColor(downColor);
            canvas.drawPath(downPath, paint);
            paint.setColor(upColor);
            canvas.drawPath(sameLevelPath, paint);
            // All paths are reset after drawing so the next draw starts empty.
            upPath.reset();
            downPath.reset();
            sameLevelPath.reset();
        } else {
            canvas.drawPath(path, paint);
            path.reset();
        }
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
