/*
 * Draws the descriptor's single text string at every position whose price is not -100000.0. Each
 * string is centred horizontally on the candle index and vertically on the mapped price.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;

public class TextRenderer extends BaseIndicatorRenderer {

    public TextRenderer(IMainCandleChart chart, boolean isVol) {
        super(chart, isVol);
    }

    @Override
    public void draw(KIndicatorItemData d, Canvas canvas) {
        if (d.getDraw().getDraw_positions() == null) {
            return;
        }
        applyPaint(d.getProperties());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < d.getDraw().getDraw_positions().size(); i++) {
            // Only the price of each position is read; the x coordinate is the list index itself,
            // treated as the candle index.
            if (d.getDraw().getDraw_positions().get(i).getPrice() != -100000.0) {
                float[] pos = new float[]{i, (float) d.getDraw().getDraw_positions().get(i).getPrice()};
                mapPoint(pos);
                paint.setTextAlign(Paint.Align.CENTER);
                // The same string is drawn at every valid position; the baseline is pushed down so
                // that the glyphs' vertical middle sits on the mapped price.
                canvas.drawText(d.getDraw().getDraw_text(), pos[0], pos[1] + getTextCenterOffset(paint), paint);
            }
        }
    }

    /**
     * Returns half the full font height minus the bottom extent, truncated to int; for example,
     * top -10 and bottom 3 give (13/2) - 3 = 3.5, which becomes 3.
     */
    private int getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) ((fm.bottom - fm.top) / 2 - fm.bottom);
    }
}
