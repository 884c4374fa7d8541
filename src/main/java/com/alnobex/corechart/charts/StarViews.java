/*
 * Draws calendar event markers on a candle chart and, for one selected marker, a callout with a
 * card for each of its entries. drawLights maps each light's xValue through the chart's left-axis
 * transformer and draws a dot for every non-negative level. When showFront or showBack is set, it
 * then calls drawLight for selectedIndex. drawLight places the callout point, draws the leader
 * lines and sizes the card stack, then hands each entry to drawCard. drawCard lays out the title,
 * effect badges, values, time and importance stars from top to bottom. Widths, ratios and colours
 * come from the chart's candle data set, so the chart and its data must be set before anything is
 * drawn.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alnobex.corechart.components.YAxis;
import com.alnobex.corechart.data.CandleDataSet;
import com.alnobex.corechart.interfaces.IMainCandleChart;
import com.alnobex.corechart.renderer.DataRenderer;
import com.alnobex.corechart.utils.CalendarEffect;
import com.alnobex.corechart.utils.CalendarEntry;
import com.alnobex.corechart.utils.CalendarLight;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.MatrixTransformer;
import org.ellalix.utils.DensityUtils;

import java.util.ArrayList;

public class StarViews extends View {
    protected IMainCandleChart chart;
    Paint paint;
    private float dotRadius;
    private float ringRadius;
    /**
     * Shared by drawLights and drawLight; selectedIndex indexes into this list.
     */
    private ArrayList<CalendarLight> calendarLights;
    public boolean visible = true;
    /**
     * 当前选中的日历下标
     */
    public int selectedIndex;
    /**
     * showFront draws the callout with its dashed line down to the marker; showBack draws the same
     * callout without that dashed line.
     */
    public boolean showFront;
    public boolean showBack;
    private Paint outlinePaint;
    /**
     * starSize is the outer radius and starStroke the inner radius of each importance star; gap
     * separates the value labels on one line.
     */
    private float starSize;
    private float starStroke;
    private float padding;
    private float gap;

    public void setmChart(IMainCandleChart chart) {
        this.chart = chart;
    }


    public StarViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        //先初始化资源
        dotRadius = ChartUtils.convertDpToPixel(3.5f);
        ringRadius = ChartUtils.convertDpToPixel(2);
        starSize = ChartUtils.convertDpToPixel(5);
        starStroke = ChartUtils.convertDpToPixel(3);
        padding = ChartUtils.convertDpToPixel(2);
        gap = ChartUtils.convertDpToPixel(16);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(ChartUtils.convertDpToPixel(14));
        outlinePaint = new Paint();
    }


    /**
     * 设置日历数据
     *
     * @param calendarLights
     */
    public void setCalendarLights(ArrayList<CalendarLight> calendarLights) {
        this.calendarLights = calendarLights;
    }

    public void hide() {
        visible = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLights(canvas);
    }

    /**
     * 画日历点和弹框
     */
    public void drawLights(Canvas canvas) {
        // Any missing chart, data or list makes the whole view draw nothing.
        if (calendarLights == null || chart == null || chart.getCandleData() == null || chart.getCandleData().getDataSet() == null) {
            return;
        }
        if (!visible) {
            return;
        }
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        float[] pos = new float[calendarLights.size() * 2];
        for (int i = 0; i < calendarLights.size(); i++) {
            pos[i * 2] = calendarLights.get(i).xValue;
        }
        trans.mapPointsBase(pos);
        for (int i = 0; i < calendarLights.size(); i++) {
            CalendarLight light = calendarLights.get(i);
            // Negative levels get no dot and are skipped here.
            if (light.level < 0) {
                continue;
            }
            // The marker row height is the content bottom scaled by the data set's barSpace; e.g.
            // bottom 400 and barSpace 0.8 place the dots at y 320.
            drawDot(canvas, colorForType(Math.abs(light.level)), pos[i * 2], chart.getContentRect().bottom * chart.getCandleData().getDataSet().barSpace, dotRadius, ringRadius, paint);
        }
        if (showFront) {
            drawLight(canvas, selectedIndex, false);
        }
        if (showBack) {
            drawLight(canvas, selectedIndex, true);
        }
    }

    /**
     * 画弹框的内容
     *
     * @param index
     */
    public void drawLight(final Canvas canvas, int index, boolean isBack) {
        if (calendarLights == null || calendarLights.size() == 0) {
            return;
        }
        if (index > calendarLights.size() - 1) {
            return;
        }
        // A fresh paint keeps the stroke width and text sizes set here out of the shared paint
        // used for the dots.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        MatrixTransformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        paint.setStrokeWidth(chart.getCandleData().getDataSet().getLineWidth());
        CalendarLight light = calendarLights.get(index);
        int color = colorForType(Math.abs(light.level));
        // The deep tint (alpha 191) colours the leader lines; the light tint (alpha 76) colours
        // the dashed line and the point's halo.
        int colorDeep = Color.argb(191, Color.red(color), Color.green(color), Color.blue(color));
        int colorLight = Color.argb(76, Color.red(color), Color.green(color), Color.blue(color));
        paint.setColor(colorDeep);
        final float[] pos = new float[]{0, 0};
        // An explicit position overrides xValue; without one, only x is meaningful and the y is
        // replaced right after mapping.
        if (light.position == null) {
            pos[0] = light.xValue;
        } else {
            pos[0] = light.position[0];
            pos[1] = light.position[1];
        }
        trans.mapPointsForMode(pos, 403);
        if (light.position == null) {
            // With no explicit position, the callout point sits 20dp above the marker row.
            pos[1] = chart.getContentRect().bottom * chart.getCandleData().getDataSet().barSpace - ChartUtils.convertDpToPixel(20);
        }
        //画虚线
        if (!isBack) {
            // The dashed line runs from the top of the marker dot (row height minus dotRadius) to
            // the callout point.
            DataRenderer.drawDashedLine(canvas, colorLight, pos[0], chart.getContentRect().bottom * chart.getCandleData().getDataSet().barSpace - dotRadius, pos[0], pos[1], chart.getCandleData().getDataSet(), true);
        }

        float chartWidth;
        // Before layout the view width is 0, so a width is derived from the data set's barSpaceX
        // instead.
        if (getWidth() == 0) {
            chartWidth = chart.getCandleData().getDataSet().barSpaceX / 0.43f - DensityUtils.dpToPx(getContext(), 24f);
        } else {
            chartWidth = getWidth();
        }
        // The elbow points away from the nearer side and is shorter near the centre. E.g. with
        // width 800, x 450 gives -5dp, x 600 gives -22dp, x 350 gives +5dp and x 200 gives +22dp.
        float horiWidth = (pos[0] > chartWidth / 2 ? pos[0] < chartWidth * 5 / 8 ? -ChartUtils.convertDpToPixel(5) : -ChartUtils.convertDpToPixel(22) : pos[0] > chartWidth * 3 / 8 ? ChartUtils.convertDpToPixel(5) : ChartUtils.convertDpToPixel(22));
        // The elbow rises when the point is in the lower half of the chart and drops when it is in
        // the upper half, by the same length as horiWidth.
        float startY = pos[1] + (pos[1] > chart.getHeight() / 2 ? -Math.abs(horiWidth) : Math.abs(horiWidth));
        float endX = pos[0] + horiWidth;
        // First segment: a diagonal from the point to (x + horiWidth, startY).
        canvas.drawLine(pos[0], pos[1], endX, startY, paint);
        endX += horiWidth;
        // endX is now x + 2 * horiWidth, so this horizontal segment covers the second step of the
        // elbow.
        canvas.drawLine(endX, startY, pos[0] + horiWidth, startY, paint);
        //画点
        paint.setColor(colorLight);
        canvas.drawCircle(pos[0], pos[1], dotRadius, paint);
        paint.setColor(color);
        canvas.drawCircle(pos[0], pos[1], ringRadius, paint);

        // setup text formats
        float height1;
        paint.setTextSize(ChartUtils.convertDpToPixel(9));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half of a rounded line height: e.g. descent - top = 13.2 gives ceil 14, plus 2 is 16,
        // halved is 8. height1 is for 9dp text and height2 for 11dp text.
        height1 = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);

        paint.setTextSize(ChartUtils.convertDpToPixel(11));
        Paint.FontMetrics fm2 = paint.getFontMetrics();
        float height2 = (int) ((Math.ceil(fm2.descent - fm2.top) + 2) / 2);

        float height3 = ChartUtils.convertDpToPixel(26);
        // A card with a one-line title is 26dp plus one title line plus two small lines;
        // importHeight adds room for a second title line.
        float itemHeight = height3 + (padding / 2 + height2) + height1 * 2;
        float importHeight = itemHeight + height2 + padding * 1.5f;

        //计算弹框的高度
        float cardHeight = 0;
        // These per-entry adjustments must match the ones in the card loop below, or the spine
        // length and the card positions drift apart.
        for (int i = 0; i < light.items.size(); i++) {
            cardHeight += light.items.get(i).titleLines.length == 1 ? itemHeight : importHeight;
            if (light.items.get(i).lastValue.contains("修正前")) {
                cardHeight += 1 * height1 + padding * 3.5f;
            }
            if (light.items.get(i).influenceDesc.size() > 0) {
                cardHeight += padding * 3.5f + height1;
            }
            // Entries with a non-zero dataType get no value line, so their height shrinks.
            if (light.items.get(i).dataType != 0) {      //预测值
                cardHeight -= padding * 3.0f + height1;
            }
        }
        // A padding gap separates consecutive cards.
        cardHeight += (light.items.size() - 1) * padding;
        //画弹框
        float topPadding = startY - cardHeight / 2;
        // x of the vertical spine bar, 3.5dp beyond the elbow's end in the direction of horiWidth.
        float bottomPadding = (horiWidth > 0 ? endX : endX) + (horiWidth > 0 ? ChartUtils.convertDpToPixel(3.5f) : -ChartUtils.convertDpToPixel(3.5f));
        if (topPadding < 10) {
            topPadding = 10;
        }
        if (topPadding > chart.getHeight() - cardHeight - 10) {
            topPadding = chart.getHeight() - cardHeight - 10;
        }
        float bottomMargin = cardHeight + topPadding;
        paint.setStrokeWidth(ChartUtils.convertDpToPixel(3));
        canvas.drawLine(bottomPadding, topPadding, bottomPadding, bottomMargin, paint);
        // To the right, a card starts just past the spine; to the left, it ends just before the
        // spine, since every card is barSpaceX wide.
        float cardLeft = horiWidth > 0 ? bottomPadding + ChartUtils.convertDpToPixel(3.5f) : bottomPadding - ChartUtils.convertDpToPixel(3.5f) - chart.getCandleData().getDataSet().barSpaceX;
        //画卡片
        for (int i = 0; i < light.items.size(); i++) {

            CalendarEntry day = light.items.get(i);
            float dayHeight = day.titleLines.length == 1 ? itemHeight : importHeight;
            if (day.lastValue.contains("修正前")) {
                dayHeight += 1 * height1 + padding * 3.5f;
            }
            if (day.dataType != 0) {
                dayHeight = dayHeight - height1 - padding * 3.0f;
            }
            if (day.influenceDesc.size() > 0) {
                dayHeight += padding * 3.5f + height1;
            }

            // Each card's top is the previous top plus the previous card's height and a padding
            // gap, using the same rules as dayHeight.
            if (i > 0) {
                CalendarEntry dayPrev = light.items.get(i - 1);
                topPadding += (dayPrev.titleLines.length == 1 ? itemHeight : importHeight) + padding;
                if (dayPrev.influenceDesc.size() > 0) {
                    topPadding += padding * 3.5f + height1;
                }
                if (dayPrev.lastValue.contains("修正前")) {
                    topPadding = topPadding + height1 + padding * 3.5f;
                }
                if (dayPrev.dataType != 0) {
                    topPadding = topPadding - height1 - padding * 3.0f;
                }
            }
            // Background colour comes from the data set's colour list, indexed by the light's
            // importance.
            paint.setColor(getChartColor(Math.abs(light.level)));
            drawCard(canvas, day, cardLeft, topPadding, height2, height1, dayHeight, paint);
        }
    }

    /**
     * Draws one entry's card at left/top, barSpaceX wide and dayHeight tall. It moves a local top
     * cursor down through the title lines, effect badges, value line and time/star line, and
     * changes the passed paint's colour, size and alignment as it goes.
     */
    public void drawCard(Canvas c, CalendarEntry day, float left, float top, float height2, float height1, float dayHeight, Paint paint) {
        c.drawRect(left, top, left + chart.getCandleData().getDataSet().barSpaceX, top + dayHeight, paint);
        //画标题
        paint.setTextSize(ChartUtils.convertDpToPixel(11));
        paint.setColor(chart.getCandleData().getDataSet().fillColor);
        // Title baselines start 4 padding below the card top, with 2 extra padding between title
        // lines.
        top += padding * 4;
        for (int i = 0; i < day.titleLines.length; i++) {
            top += height2;
            if (i > 0) {
                top += padding * 2;
            }
            c.drawText(day.titleLines[i], left + padding, top, paint);
        }
        //画日历效应
        top += padding * 3 + height1;
        float effectLeft = left;
        boolean fill = false;
        for (int i = 0; i < day.influenceDesc.size(); i++) {
            CalendarEffect effect = day.influenceDesc.get(i);
            // Positive effects use the increasing colour and negative ones the decreasing colour:
            // ±1 is an outlined badge in that colour, larger magnitudes are a filled badge with
            // white text, and 0 is outlined in the fill colour.
            if (effect.effect > 0) {
                outlinePaint.setColor(chart.getCandleData().getDataSet().getIncreasingColor());
                if (effect.effect != 1) {
                    paint.setColor(Color.WHITE);
                    fill = true;
                } else {
                    paint.setColor(chart.getCandleData().getDataSet().getIncreasingColor());
                    fill = false;
                }
            } else if (effect.effect >= 0) {
                fill = false;
                outlinePaint.setColor(chart.getCandleData().getDataSet().fillColor);
                paint.setColor(chart.getCandleData().getDataSet().fillColor);
            } else {
                outlinePaint.setColor(chart.getCandleData().getDataSet().getDecreasingColor());
                if (effect.effect != -1) {
                    paint.setColor(Color.WHITE);
                    fill = true;
                } else {
                    paint.setColor(chart.getCandleData().getDataSet().getDecreasingColor());
                    fill = false;
                }
            }
            // Only the first badge shifts the baseline down by half a padding and switches the
            // text to 9dp; later badges reuse both.
            if (i == 0) {
                top += padding * 0.5f;
                paint.setTextSize(ChartUtils.convertDpToPixel(9));
            }
            String text = effect.desc;
            float textWidth = paint.measureText(text);
            // Badge box: from 1.5 padding above the small line's height up to one padding below
            // the baseline, and two paddings wider than the text.
            RectF rectEffect = new RectF(effectLeft + padding, top - height1 - 1.5f * padding, effectLeft + padding + textWidth + padding * 2, top + padding);
            //圆角矩形
            outlinePaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
            c.drawRoundRect(rectEffect, padding, padding, outlinePaint);
            // 画text
            c.drawText(text, rectEffect.left + padding, rectEffect.bottom - padding - ChartUtils.convertDpToPixel(0.5f), paint);
            if (i < day.influenceDesc.size() - 1) {
                // The next badge starts the text width plus five paddings to the right.
                effectLeft += (textWidth + padding + padding * 4);
            }
        }
        if (day.influenceDesc.size() > 0) {
            top += height1 + padding * 3;
        }

        float starContainerX = chart.getCandleData().getDataSet().barSpaceX;
        //画预测值
        int textWidth;
        paint.setColor(Color.rgb(137, 137, 137));
        // Width available to the value line: the card width minus a padding on each side.
        textWidth = (int) ((int) starContainerX - padding * 2);
        // Shrinks the value text so the previous, forecast and published labels fit on one line.
        float fontSize = fitTextSize(paint, day, 9, textWidth);
        paint.setTextSize(ChartUtils.convertDpToPixel(fontSize));

        // Without the revision marker, all three values share one line. With it, the previous
        // value gets its own line, and the forecast and published values go on the next line,
        // still starting after the previous value's width.
        if (!day.lastValue.contains("修正前")) {
            if (day.dataType == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
                //画前值
                String strPre = "前值:" + day.lastValue;
                c.drawText(strPre, left + padding, top, paint);
                float breakWidth = paint.measureText(strPre);
                float breakLeft = left + padding + breakWidth + gap;
                paint.setColor(Color.rgb(71, 176, 24));
                //画预测值
                String strExpect = "预测值:" + day.forecast;
                c.drawText(strExpect, breakLeft, top, paint);
                breakLeft += paint.measureText(strExpect) + gap;
                //画公布值
                paint.setColor(Color.rgb(226, 85, 52));
                String strCurrent = "公布值:" + day.result;
                c.drawText(strCurrent, breakLeft, top, paint);
                top += padding * 3 + height1;
            }
            //画重要性
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(chart.getCandleData().getDataSet().fillColor);
            c.drawText(day.time, left + padding, top, paint);
            // Stars begin after the time text plus starSize and 3 paddings, so the first star's
            // left edge clears the text by 3 paddings.
            float paddingLeft = paint.measureText(day.time) + starSize + padding * 3;
            //画星星
            for (int i = 0; i < day.level; i++) {
                // day.level stars are drawn in full colour and the rest up to 5 are dimmed. They
                // are spaced starSize*2+padding apart, around the middle of the importance text
                // line.
                drawStar(c, defaultColor(5), left + paddingLeft + (starSize * 2 + padding) * i, top - height1 / 2, starSize, starStroke, paint);
            }
            // Fills the rest of five positions with dimmed stars; a level of 5 or more leaves none
            // dimmed.
            for (int i = day.level; i < 5; i++) {
                drawStar(c, Color.argb(102, 163, 175, 199), left + paddingLeft + (starSize * 2 + padding) * i, top - height1 / 2, starSize, starStroke, paint);
            }
        } else {
            if (day.dataType == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
                //画前值
                String strLastValue = "前值:" + day.lastValue;
                c.drawText(strLastValue, left + padding, top, paint);
                float breakWidth = paint.measureText(strLastValue);
                float breakLeft = left + padding + breakWidth + gap;
                top += padding * 3 + height1;
                paint.setColor(Color.rgb(71, 176, 24));
                //画预测值
                String strExpectValue = "预测值:" + day.forecast;
                c.drawText(strExpectValue, breakLeft, top, paint);
                breakLeft += paint.measureText(strExpectValue) + gap;
                //画公布值
                paint.setColor(Color.rgb(226, 85, 52));
                String strCurrentValue = "公布值:" + day.result;
                c.drawText(strCurrentValue, breakLeft, top, paint);
                top += padding * 3 + height1;
            }
            //画重要性
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(chart.getCandleData().getDataSet().fillColor);
            c.drawText(day.time, left + padding, top, paint);
            float paddingLeft = paint.measureText(day.time) + starSize + padding * 3;
            //画星星
            for (int i = 0; i < day.level; i++) {
                drawStar(c, defaultColor(5), left + paddingLeft + (starSize * 2 + padding) * i, top - height1 / 2, starSize, starStroke, paint);
            }
            for (int i = day.level; i < 5; i++) {
                drawStar(c, Color.argb(102, 163, 175, 199), left + paddingLeft + (starSize * 2 + padding) * i, top - height1 / 2, starSize, starStroke, paint);
            }
        }
    }

    /**
     * Same mapping as StarView: types 3, 4 and 5 have their own colours and any other value gets
     * the default.
     */
    int colorForType(int type) {
        int color;
        switch (type) {
            case 3:
                color = Color.rgb(71, 176, 24);
                break;
            case 4:
                color = Color.rgb(254, 173, 46);
                break;
            case 5:
                color = Color.rgb(243, 83, 46);
                break;
            default:
                color = Color.rgb(63, 151, 227);
                break;
        }
        return color;
    }

    /**
     * Tries sizes from maxSize down to 1 and returns the first where the three labels plus two
     * gaps are narrower than width. E.g. with maxSize 9, if 9dp text is too wide but 8dp fits, it
     * returns 8. If no size fits, it returns maxSize rather than 1.
     */
    private float fitTextSize(Paint paint, CalendarEntry day, int maxSize, int width) {
        for (int i = maxSize; i > 0; i--) {
            paint.setTextSize(ChartUtils.convertDpToPixel(i));
            float textWidth = paint.measureText("前值:" + day.lastValue + "预测值:" + day.forecast + "公布值:" + day.result);
            textWidth += gap * 2;
            if (textWidth < width) return i;
        }
        return maxSize;
    }

    /**
     * Uses colors[importance - 1] when importance is within the list, e.g. importance 2 with three
     * colours gives colors[1]. Otherwise it falls back to the base colour with alpha importance *
     * 51, e.g. 4 gives 204.
     */
    int getChartColor(int importance) {
        int[] colors = chart.getCandleData().getDataSet().colorList;
        int chartColor;
        if (importance > 0 && colors.length >= importance) {
            chartColor = colors[importance - 1];
        } else {
            chartColor = Color.argb(importance * 51, 254, 191, 46);
        }
        return chartColor;
    }

    /**
     * Alpha grows by 51 per level, so 5 gives full opacity.
     */
    int defaultColor(int importance) {
        return Color.argb(importance * 51, 254, 191, 46);
    }

    private void drawDot(Canvas c, int color, float x, float y, float r1, float r2,
                         Paint paint) {
        paint.setColor(Color.argb(76, Color.red(color),
                Color.green(color), Color.blue(color)));
        paint.setStyle(Paint.Style.FILL);
        c.drawCircle(x, y, r1, paint);
        paint.setColor(color);
        c.drawCircle(x, y, r2, paint);
    }

    /**
     * Builds a five-pointed star from 10 vertices that alternate between the outer and inner
     * radius. It steps 0.628 rad (36°) each time, starting at -π/2 so the first point is straight
     * up in canvas coordinates.
     */
    private void drawStar(Canvas mCanvas, int color, float x, float y, float mStarRadius, float mInnerRadius,
                          Paint paint) {
        Path path = new Path();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        double currDegrees = -Math.PI / 2;
        // 外半径与内半径交替
        boolean outer = true;
        for (int i = 0; i < 10; i++) {
            float radius = outer ? mStarRadius : mInnerRadius;
            if (i == 0) {
                path.moveTo(
                        x + (float) (radius * Math.cos(currDegrees)),
                        y + (float) (radius * Math.sin(currDegrees)));
            } else {
                path.lineTo(
                        x + (float) (radius * Math.cos(currDegrees)),
                        y + (float) (radius * Math.sin(currDegrees)));
            }
            currDegrees += 0.62831855f;
            outer = !outer;
        }

        mCanvas.drawPath(path, paint);
    }

}
