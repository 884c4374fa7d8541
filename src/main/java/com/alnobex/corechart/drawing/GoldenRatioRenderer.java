/*
 * Draws retracement levels between two points of a drawing. The point with the larger value is
 * labelled 1 and the other 0, and each checked ratio other than 0 and 1 adds a dashed level at
 * bottom plus distance times ratio. Each level gets a filled label box from drawLabel at the right
 * edge of the content rect. Its line runs from the content left edge to the left edge of the box
 * that setBounds last stored.
 */
package com.alnobex.corechart.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.KDrawGoldenValue;
import com.alnobex.corechart.data.KDrawLineData;
import com.alnobex.corechart.data.KDrawPoint;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;
import org.ellalix.log.LogUtils;
import org.ellalix.utils.StringNumberUtil;

/***
 * 黄金分割线绘制
 */
public class GoldenRatioRenderer extends BaseLineRenderer {

    /**
     * Label box of the most recent drawLabel call; each line drawn after a label reads its left
     * edge.
     */
    protected Rect bounds;
    private Paint linePaint;
    private Paint textPaint;
    private PathEffect dashEffect;
    private float labelHeight;
    private float textHeight;
    private float padding;
    private KDrawPoint startPoint;
    private KDrawPoint endPoint;

    public GoldenRatioRenderer(IMainCandleChart chart) {
        super(chart);
        float dashWidth = ChartUtils.convertDpToPixel(2);
        dashEffect = new DashPathEffect(new float[]{dashWidth, dashWidth, dashWidth, dashWidth}, 1f);
        bounds = new Rect();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ChartUtils.convertDpToPixel(9));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half of the font's descent minus top plus 2, rounded up and then truncated; e.g. 13.2
        // gives (14 + 2) / 2 = 8.
        this.textHeight = (int) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
        padding = ChartUtils.convertDpToPixel(2);
        // Box height is the text height, plus padding above and below, plus 4 px. With textHeight
        // 8 and padding 2 px that is 16.
        labelHeight = textHeight + padding * 2 + 4f;
    }

    @Override
    public void draw(KDrawLineData drawLineData, Canvas c) {
        paint.setStrokeWidth(drawLineData.storkWidth);
        paint.setColor(drawLineData.color);
        path.reset();
        linePaint.setColor(drawLineData.color);
        if (drawLineData.points.size() < 2) return;
        startPoint = drawLineData.points.get(0);
        endPoint = drawLineData.points.get(1);

        KDrawPoint topPoint;//上部分点
        KDrawPoint bottomPoint;
        // The larger yValue becomes the level labelled 1, whichever point was placed first. On a
        // tie the second point is taken as top.
        if (startPoint.yValue > endPoint.yValue) {
            topPoint = startPoint;
            bottomPoint = endPoint;
        } else {
            topPoint = endPoint;
            bottomPoint = startPoint;
        }
        //数值差
        float distance = Math.abs(startPoint.yValue - endPoint.yValue);
        float[] pointsTop = new float[]{topPoint.xIndex, topPoint.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsTop, 401);
        topPoint.x = pointsTop[0];
        topPoint.y = pointsTop[1];
        String value = StringNumberUtil.formatGrouped(topPoint.yValue, chart.getCandleData().getDataSet().highlightColor, false) + "1.000";
        // One width is used for every label so all boxes share the same left edge. It is the top
        // value's text with "1.000" appended, measured, plus 16 dp.
        float bgWidth = textPaint.measureText(value) + ChartUtils.convertDpToPixel(16);
        LogUtils.debug("zhangsannnnBg", bgWidth, value);
        // drawLabel must run before the line, since setBounds fills in the bounds.left where the
        // line stops.
        drawLabel(c, pointsTop[1], topPoint.yValue, 1f, bgWidth);
        c.drawLine(chart.getContentRect().left, pointsTop[1], bounds.left, pointsTop[1], paint);


        float[] pointsBottom = new float[]{bottomPoint.xIndex, bottomPoint.yValue,};
        chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsBottom, 401);
        bottomPoint.x = pointsBottom[0];
        bottomPoint.y = pointsBottom[1];
        drawLabel(c, pointsBottom[1], bottomPoint.yValue, 0f, bgWidth);
        c.drawLine(chart.getContentRect().left, pointsBottom[1], bounds.left, pointsBottom[1], paint);
        c.drawLine(pointsTop[0], pointsTop[1], pointsBottom[0], pointsBottom[1], paint);

        for (KDrawGoldenValue goldenValue : drawLineData.goldenValue) {
            if (!goldenValue.checked) continue;
            // Ratios 0 and 1 coincide with the two anchor levels already drawn, so they are
            // skipped.
            if (goldenValue.value == 0 || goldenValue.value == 1) {
                continue;
            }
            // Only the y is used. For example, bottom 100, top 200 and ratio 0.618 place the level
            // at value 161.8.
            float[] pointsGold = new float[]{0f, bottomPoint.yValue + (distance * goldenValue.value),};
            chart.getTransformer(YAxis.AxisDependency.LEFT).mapPointsForMode(pointsGold, 401);
            drawLabel(c, pointsGold[1], bottomPoint.yValue + (distance * goldenValue.value), goldenValue.value, bgWidth);
            linePaint.setPathEffect(dashEffect);
            drawDashedLine(c, chart.getContentRect().left, pointsGold[1], bounds.left, pointsGold[1], linePaint);
        }
    }

    public void setBounds(float centerY, float width) {
        // The box is right-aligned with the content rect and vertically centred on centerY, with
        // each edge truncated to whole pixels.
        bounds.left = (int) (chart.getContentRect().right - width);
        bounds.right = (int) (chart.getContentRect().right);
        bounds.top = (int) (centerY - labelHeight / 2);
        bounds.bottom = (int) (centerY + labelHeight / 2);
    }

    public void drawLabel(Canvas c, float drawX, float yValue, float percent, float width) {
        setBounds(drawX, width);
        paint.setStyle(Paint.Style.FILL);
        // The box uses the line color at alpha 178 (0.7 × 255, truncated). Alpha goes back to 255
        // so the lines drawn next are opaque.
        paint.setAlpha((int) (0.7f * 255));
        c.drawRect(bounds, paint);
        paint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Text baselines sit padding above the box bottom. The value text starts 4 dp inside the
        // box, and the ratio text starts 12 dp after the measured width of the value text.
        c.drawText(StringNumberUtil.formatGrouped((double) yValue, chart.getCandleData().getDataSet().highlightColor, false), bounds.left + ChartUtils.convertDpToPixel(4), bounds.bottom - padding, textPaint);
        float w = textPaint.measureText(StringNumberUtil.formatGrouped((double) yValue, chart.getCandleData().getDataSet().highlightColor, false));
        c.drawText(StringNumberUtil.formatGrouped(percent, 3, false), bounds.left + w + ChartUtils.convertDpToPixel(12), bounds.bottom - padding, textPaint);
    }

    /**
     * 画虚线
     */
    public void drawDashedLine(Canvas canvas, float startX, float startY, final float stopX, final float stopY, Paint paint) {
        // Reuses the shared path, so earlier content is cleared first.
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }
}
