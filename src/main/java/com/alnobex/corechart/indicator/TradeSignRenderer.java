/*
 * Draws arrow-and-label tags at candles, using each draw position's price as a code from 1 to 4
 * rather than as a price. Codes 1 and 4 put an upward arrow under the candle low with a label box
 * below it. Codes 2 and 3 put a downward arrow above the high with a box above it. Each code uses
 * its own pair of colours from the candle dataset. If a label box would cross the left or right
 * edge of the content area, it is moved sideways beside the arrow with a short connector line.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.data.KIndicatorTextData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

public class TradeSignRenderer extends BaseIndicatorRenderer {

    /**
     * stemLength, wedgeHeight, wedgeWidth, stemWidth, stemOffset, padding, edgeGap and the box
     * sizes are fixed dp values converted to pixels once in init; boxRect is reused for every tag.
     */
    private float stemLength;
    private float wedgeHeight;
    private float stemWidth;
    private float wedgeWidth;
    private float stemOffset;
    private float padding;
    private float textOffset;
    private RectF boxRect;
    private float boxWidth;
    private float boxHeight;
    private float strokeWidth2;
    private float edgeGap;

    public TradeSignRenderer(IMainCandleChart chart, boolean isVol) {
        super(chart, isVol);
    }

    @Override
    protected void init() {
        super.init();
        stemLength = ChartUtils.convertDpToPixel(5f);
        wedgeHeight = ChartUtils.convertDpToPixel(2f);
        wedgeWidth = ChartUtils.convertDpToPixel(4f);
        stemOffset = ChartUtils.convertDpToPixel(3f);
        padding = ChartUtils.convertDpToPixel(2f);
        stemWidth = ChartUtils.convertDpToPixel(1f);
        boxRect = new RectF();
        boxWidth = ChartUtils.convertDpToPixel(24f);
        boxHeight = ChartUtils.convertDpToPixel(14f);
        strokeWidth2 = ChartUtils.convertDpToPixel(0.5f);
        edgeGap = ChartUtils.convertDpToPixel(4f);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ChartUtils.convertDpToPixel(9f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half of the rounded-up text height plus 2, truncated to int; for example, descent 3 and
        // top -12 give (15 + 2) / 2 = 8.5, which becomes 8, and the text is later lowered by half
        // of that from the box centre.
        textOffset = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
    }

    @Override
    public void draw(KIndicatorItemData d, Canvas canvas) {
        candles = chart.getCandleData().getDataSet().getEntries();
        if (d.getDraw().getDraw_positions() == null) {
            return;
        }
        // The tags read candle highs and lows by the same index, so nothing is drawn unless there
        // are at least as many candles as positions.
        if (candles != null && candles.size() >= d.getDraw().getDraw_positions().size()) {
            for (int i = 0; i < d.getDraw().getDraw_positions().size(); i++) {
                // Code 0 means no tag. Values other than 0 to 4 match no branch and are also
                // ignored.
                if (d.getDraw().getDraw_positions().get(i).getPrice() == 0.0) {
                    continue;
                } else if (d.getDraw().getDraw_positions().get(i).getPrice() == 1.0) {
                    float[] pos = new float[]{i, candles.get(i).getLow()};
                    mapPoint(pos);
                    drawUpTag(chart.getCandleData().getDataSet().longOpenColor,
                            chart.getCandleData().getDataSet().longOpenLabelColor, "多开", pos, canvas);
                } else if (d.getDraw().getDraw_positions().get(i).getPrice() == 2.0) {
                    float[] pos = new float[]{i, candles.get(i).getHigh()};
                    mapPoint(pos);
                    drawDownTag(chart.getCandleData().getDataSet().shortOpenColor,
                            chart.getCandleData().getDataSet().shortOpenLabelColor, "空开", pos, canvas);
                } else if (d.getDraw().getDraw_positions().get(i).getPrice() == 3.0) {
                    float[] pos = new float[]{i, candles.get(i).getHigh()};
                    mapPoint(pos);
                    drawDownTag(chart.getCandleData().getDataSet().closeColor,
                            chart.getCandleData().getDataSet().closeLabelColor, "多平", pos, canvas);
                } else if (d.getDraw().getDraw_positions().get(i).getPrice() == 4.0) {
                    float[] pos = new float[]{i, candles.get(i).getLow()};
                    mapPoint(pos);
                    drawUpTag(chart.getCandleData().getDataSet().closeColor,
                            chart.getCandleData().getDataSet().closeLabelColor, "空平", pos, canvas);
                }
            }
        }
    }

    private void drawUpTag(int color, int color2, String text, float[] pos, Canvas canvas) {
        // The tip starts stemOffset below the low. The outline widens to wedgeWidth over
        // wedgeHeight and then narrows to stemWidth down to stemOffset + stemLength. The outline
        // is not closed explicitly, but a fill closes it.
        path.moveTo(pos[0], pos[1] + stemOffset);
        path.lineTo(pos[0] + wedgeWidth / 2, pos[1] + stemOffset + wedgeHeight);
        path.lineTo(pos[0] + stemWidth / 2, pos[1] + stemOffset + wedgeHeight);
        path.lineTo(pos[0] + stemWidth / 2, pos[1] + stemOffset + stemLength);
        path.lineTo(pos[0] - stemWidth / 2, pos[1] + stemOffset + stemLength);
        path.lineTo(pos[0] - stemWidth / 2, pos[1] + stemOffset + wedgeHeight);
        path.lineTo(pos[0] - wedgeWidth / 2, pos[1] + stemOffset + wedgeHeight);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        path.reset();

        // By default the box is centred under the arrow, padding below the end of the stem.
        boxRect.left = pos[0] - boxWidth / 2;
        boxRect.right = pos[0] + boxWidth / 2;
        boxRect.top = pos[1] + stemOffset + stemLength + padding;
        boxRect.bottom = boxRect.top + boxHeight;
        paint.setStyle(Paint.Style.STROKE);

        float distance = 0;
        float line = 0;
        // A box that crosses the left edge is moved right by distance = half boxWidth + edgeGap +
        // padding (12 + 4 + 2 = 18 dp). It is also raised by half its height plus padding, so it
        // sits beside the stem end, joined by a short horizontal connector. Only one side is ever
        // corrected.
        if (boxRect.left < chart.getContentRect().left) {
            distance = (pos[0] - boxRect.left) + edgeGap + padding;
            line = -(boxHeight / 2 + padding);
            canvas.drawLine(pos[0] - stemWidth / 2 + 0.5f, pos[1] + stemOffset + stemLength,
                    pos[0] - stemWidth / 2 + edgeGap, pos[1] + stemOffset + stemLength, paint);
        } else if (boxRect.right > chart.getContentRect().right) {
            distance = -((boxRect.right - pos[0]) + edgeGap + padding);
            line = -(boxHeight / 2 + padding);
            canvas.drawLine(pos[0] - stemWidth / 2 + 2.5f, pos[1] + stemOffset + stemLength,
                    pos[0] - stemWidth / 2 - edgeGap + 2.5f, pos[1] + stemOffset + stemLength, paint);
        }
        boxRect.left += distance;
        boxRect.right += distance;
        boxRect.top += line;
        boxRect.bottom += line;
        // The corner radius equals half the box height, which makes pill-shaped ends. The outline
        // is stroked in the tag colour first and then filled with color2, so the fill covers the
        // inner half of the stroke.
        canvas.drawRoundRect(boxRect, boxHeight / 2, boxHeight / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color2);
        canvas.drawRoundRect(boxRect, boxHeight / 2, boxHeight / 2, paint);
        paint.setColor(color);
        // Adding distance keeps the centred text over the box after any sideways move.
        canvas.drawText(text, pos[0] + distance, boxRect.top + boxHeight / 2 + textOffset / 2, paint);
    }

    /**
     * A mirror of drawUpTag: the arrow points down toward the candle high, and the box sits above
     * the end of the stem.
     */
    private void drawDownTag(int color, int color2, String text, float[] pos, Canvas canvas) {
        paint.setColor(color);
        path.moveTo(pos[0], pos[1] - stemOffset);
        path.lineTo(pos[0] + wedgeWidth / 2, pos[1] - stemOffset - wedgeHeight);
        path.lineTo(pos[0] + stemWidth / 2, pos[1] - stemOffset - wedgeHeight);
        path.lineTo(pos[0] + stemWidth / 2, pos[1] - stemOffset - stemLength);
        path.lineTo(pos[0] - stemWidth / 2, pos[1] - stemOffset - stemLength);
        path.lineTo(pos[0] - stemWidth / 2, pos[1] - stemOffset - wedgeHeight);
        path.lineTo(pos[0] - wedgeWidth / 2, pos[1] - stemOffset - wedgeHeight);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        path.reset();

        boxRect.left = pos[0] - boxWidth / 2;
        boxRect.right = pos[0] + boxWidth / 2;
        // The box is built upward from its bottom edge, which lies padding above the end of the
        // stem.
        boxRect.bottom = pos[1] - stemOffset - stemLength - padding;
        boxRect.top = boxRect.bottom - boxHeight;

        float distance = 0;
        float line = 0;
        // When the box is moved sideways, it is lowered by half its height plus padding, the
        // opposite of the upward tag, so that it lines up with the stem end.
        if (boxRect.left < chart.getContentRect().left) {
            distance = (pos[0] - boxRect.left) + edgeGap + padding;
            line = boxHeight / 2 + padding;
            canvas.drawLine(pos[0] - stemWidth / 2 + 0.5f, pos[1] - stemOffset - stemLength,
                    pos[0] - stemWidth / 2 + edgeGap, pos[1] - stemOffset - stemLength, paint);
        } else if (boxRect.right > chart.getContentRect().right) {
            distance = -((boxRect.right - pos[0]) + edgeGap + padding);
            line = boxHeight / 2 + padding;
            canvas.drawLine(pos[0] - stemWidth / 2 + 2.5f, pos[1] - stemOffset - stemLength,
                    pos[0] - stemWidth / 2 - edgeGap + 2.5f, pos[1] - stemOffset - stemLength, paint);
        }
        boxRect.left += distance;
        boxRect.right += distance;
        boxRect.top += line;
        boxRect.bottom += line;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(boxRect, boxHeight / 2, boxHeight / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color2);
        canvas.drawRoundRect(boxRect, boxHeight / 2, boxHeight / 2, paint);
        paint.setColor(color);
        canvas.drawText(text, pos[0] + distance, boxRect.top + boxHeight / 2 + textOffset / 2, paint);
    }
}
