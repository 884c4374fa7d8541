/*
 * Draws an indicator's value series, one value per candle index, in the style named by lineStyle
 * after the item's properties are applied. The styles are dotted or solid polylines, filled or
 * hollow circles, rotated crosses, bars rising from the bottom of the draw area, and volume bars
 * coloured by candle direction. Every style maps (index, value) through mapPoint into screen
 * pixels and skips the missing-value marker. The base class's shared path collects shapes and is
 * reset after each drawing so that the next call starts empty.
 */
package com.alnobex.corechart.indicator;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.data.KIndicatorItemData;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.utils.ChartUtils;

import java.util.List;

public class PointStickRenderer extends BaseIndicatorRenderer {

    /**
     * dotRadius and crossArmLength are both 2dp, converted to pixels once; a cross therefore spans
     * 4dp along each of its arms.
     */
    private float dotRadius;
    private float crossArmLength;
    private DashPathEffect dashEffect;

    public PointStickRenderer(IMainCandleChart chart, boolean isVol) {
        super(chart, isVol);
        dotRadius = ChartUtils.convertDpToPixel(2f);
        crossArmLength = ChartUtils.convertDpToPixel(2f);
        // Pattern of 5 px on and 5 px off in raw pixels, not dp, started 1 px into the pattern.
        dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    }

    @Override
    public void draw(KIndicatorItemData d, Canvas canvas) {
        // lineStyle is base-class state that is read only after applyPaint has handled the item's
        // properties, so the order of these two lines matters.
        applyPaint(d.getProperties());
        paint.setStyle(Paint.Style.STROKE);

        switch (lineStyle) {
            case "POINTDOT":
                drawCircles(d.getDatas(), canvas, true);
                break;
            case "CIRCLEDOT":
                drawCircles(d.getDatas(), canvas, false);
                break;
            // The bars go into the path and are drawn and reset before the solid line reuses the
            // same path, so the line is stroked over the bars.
            case "LINESTICK":
                drawStickBars(d.getDatas(), canvas);
                drawDotLine(d.getDatas(), canvas, false);
                break;
            case "CROSSDOT":
                drawCrossMarks(d.getDatas(), canvas);
                break;
            case "STICK":
                drawStickBars(d.getDatas(), canvas);
                break;
            case "VOLSTICK":
                drawVolumeBars(d.getDatas(), canvas);
                break;
            case "DOTLINE":
                drawDotLine(d.getDatas(), canvas, true);
                break;
            case "NODRAW":
                break;
            // Any unknown style falls back to the same dashed polyline as DOTLINE.
            default:
                drawDotLine(d.getDatas(), canvas, true);
                break;
        }
    }

    // -100000.0 marks a missing value and is skipped
    private void drawDotLine(List<Double> v, Canvas canvas, boolean isDash) {
        paint.setStyle(Paint.Style.STROKE);
        if (isDash)
            paint.setPathEffect(dashEffect);
        else
            paint.setPathEffect(null);

        // The first valid point starts the path with moveTo. Later points use lineTo, so a missing
        // value is bridged by a straight segment between its neighbours rather than breaking the
        // line.
        boolean firstValid = true;
        for (int i = 0; i < v.size(); i++) {
            float[] p = new float[]{i, v.get(i).floatValue()};
            if (v.get(i) != -100000.0) {
                mapPoint(p);
                if (firstValid)
                    path.moveTo(p[0], p[1]);
                else
                    path.lineTo(p[0], p[1]);
                firstValid = false;
            }
        }
        // If every value is missing, the path stays empty and nothing visible is drawn.
        canvas.drawPath(path, paint);
        path.reset();
    }

    private void drawCircles(List<Double> v, Canvas canvas, boolean isFill) {
        if (isFill)
            paint.setStyle(Paint.Style.FILL);
        else
            paint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < v.size(); i++) {
            float[] p = new float[]{i, v.get(i).floatValue()};
            if (v.get(i) != -100000.0) {
                mapPoint(p);
                canvas.drawCircle(p[0], p[1], dotRadius, paint);
            }
        }
    }

    private void drawCrossMarks(List<Double> v, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < v.size(); i++) {
            float[] p = new float[]{i, v.get(i).floatValue()};
            if (v.get(i) != -100000.0) {
                mapPoint(p);
                // The 45-degree rotation about the point turns the plus sign into an X;
                // restoreToCount undoes only this rotation, so later points are unaffected.
                int sc = canvas.save();
                canvas.rotate(45.0F, p[0], p[1]);
                canvas.drawLine(p[0], p[1] - crossArmLength, p[0], p[1] + crossArmLength, paint);
                canvas.drawLine(p[0] - crossArmLength, p[1], p[0] + crossArmLength, p[1], paint);
                canvas.restoreToCount(sc);
            }
        }
    }

    private void drawStickBars(List<Double> v, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        pointSize = chart.getCandleData().getDataSet().getBarSpace();
        for (int i = 0; i < v.size(); i++) {
            // barSpace trims both sides of the one-index slot; for example, a barSpace of 0.1
            // gives a bar from i-0.4 to i+0.4, which is 0.8 of a slot wide.
            float[] width1 = new float[]{i - 0.5f + pointSize, v.get(i).floatValue()};
            float[] width2 = new float[]{i + 0.5f - pointSize, v.get(i).floatValue()};
            if (v.get(i) != -100000.0) {
                mapPoint(width1);
                mapPoint(width2);
                // Each bar is a closed rectangle from the draw area's bottom edge up to the mapped
                // value. All bars share one path and are filled with a single drawPath call.
                path.moveTo(width1[0], getDrawRect().bottom);
                path.lineTo(width2[0], getDrawRect().bottom);
                path.lineTo(width2[0], width1[1]);
                path.lineTo(width1[0], width1[1]);
                path.close();
            }
        }
        canvas.drawPath(path, paint);
        path.reset();
    }

    private void drawVolumeBars(List<Double> v, Canvas canvas) {
        candles = chart.getCandleData().getDataSet().getEntries();
        paint.setStrokeWidth(chart.getCandleData().getDataSet().getStrokeWidth());
        // The stroke width is already applied before this check. If there are fewer candles than
        // values, no bar is drawn, so that candles.get(i) cannot go past the end of the list.
        if (candles == null || candles.size() < v.size()) {
            return;
        }
        pointSize = chart.getCandleData().getDataSet().getBarSpace();
        for (int i = 0; i < v.size(); i++) {
            float[] width1 = new float[]{i - 0.5f + pointSize, v.get(i).floatValue()};
            float[] width2 = new float[]{i + 0.5f - pointSize, v.get(i).floatValue()};
            if (v.get(i) != -100000.0) {
                mapPoint(width1);
                mapPoint(width2);
                // A flat candle (close equal to open) counts as increasing. Colour and style are
                // set per bar, and the last setting remains on the shared paint after the loop.
                if (candles.get(i).getClose() - candles.get(i).getOpen() >= 0) {
                    paint.setColor(chart.getCandleData().getDataSet().increasingColor);
                    paint.setStyle(chart.getCandleData().getDataSet().getIncreasingPaintStyle());
                } else if (candles.get(i).getClose() - candles.get(i).getOpen() < 0) {
                    paint.setColor(chart.getCandleData().getDataSet().decreasingColor);
                    paint.setStyle(chart.getCandleData().getDataSet().getDecreasingPaintStyle());
                }
                canvas.drawRect(width1[0], width1[1], width2[0], getDrawRect().bottom, paint);
            }
        }
    }
}
