/*
 * Draws a donut chart of PieData slices with a gap between slices, a wider outer radius for the
 * top slice, and leader lines ending in two-line captions for slices flagged drawExtra. setDatas
 * sorts, merges and flags the caller's list, then invalidates. onDraw moves the origin to the ring
 * center and builds each slice as one closed Path: an inner arc plus a reversed outer arc. While
 * captions are drawn, drawLabels widens minTop and maxBottom. onDraw then grows viewHeight and
 * requests a new layout when captions overflow, and onMeasure reports that height. Angles run
 * clockwise from the positive x axis, so -90 points straight up.
 */
package com.alnobex.corechart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alnobex.corechart.utils.ChartUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class PinView extends View {
    private List<PieData> datas;
    private float totalValue; //总价值，便于计算百分比
    /**
     * Read only in setDatas, so it must be set before setDatas to change slice colors.
     */
    private boolean useDefaultColor = true;
    private boolean needBottom; // 是否需要底部空间

    /**
     * Default colors by rank after sorting; the entry at rank five gets otherColor instead.
     */
    private int[] colors = new int[]{
            Color.parseColor("#6177E3"),
            Color.parseColor("#52BAC0"),
            Color.parseColor("#F7B500"),
            Color.parseColor("#F48559"),
            Color.parseColor("#AC6FCD")
    };
    private int otherColor = Color.parseColor("#F17373");

    private float innerRadius;
    private float outerRadius;
    private float largeRadius;
    private float dotRadius;
    private float lineLength;
    private float lineGap;
    private float gapWidth;
    private float strokeWidth;

    private float markerGap;

    private float upTextSize; //上标题字体
    private float downTextSize; //下标题字体
    private float labelTextSize;

    private float smallGap;
    private float tinyGap;

    private float markerMargin;
    private float markerLength;
    private float labelLineGap;
    private float labelPadding;

    /**
     * maxBottom and minTop start at the large radius and only ever grow outward as captions are
     * drawn; onDraw sizes the view from them.
     */
    private float maxBottom; // 最底部坐标
    private float minTop; // 最上部坐标
    private float verticalPadding;

    Paint fillPaint; // 填充画笔
    Paint strokePaint; //绘制引线的画笔
    Paint spacerPaint;
    TextPaint upTextPaint; // 填充文字画笔

    TextPaint downTextPaint; // 填充文字画笔
    RectF innerRect; // 扇形内圆弧
    RectF outerRect; // 扇形外圆弧
    RectF largeRect; // 扇形大半径
    RectF tempRect;

    //画path要用的一些path
    Path arcPath;
    Path linePath; //依附于arcPath的线条Path

    private float innerStartAngle; // 内圆弧起始角度
    private float outerStartAngle;
    private float innerGapAngle;
    private float outerGapAngle;

    private Context context;
    private int viewWidth;

    private int viewHeight;
    /**
     * Distance from the view bottom up to the ring center; starts at half the initial height and
     * becomes maxBottom after each draw.
     */
    private float centerOffset; // 用于表示中心线到底部的距离

    public PinView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * initDimens must run first, because initPaints builds its rectangles and stroke from the
     * radii and computeAngles divides by them.
     */
    private void init() {
        initDimens();
        initPaints();
        computeAngles();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(strokeWidth);
        spacerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        downTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        downTextPaint.setTextSize(downTextSize);
        upTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        upTextPaint.setTextSize(upTextSize);
        upTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        strokePaint.setStyle(Paint.Style.STROKE);
        innerRect = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        outerRect = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        largeRect = new RectF(-largeRadius, -largeRadius, largeRadius, largeRadius);
        tempRect = new RectF();
        arcPath = new Path();
        linePath = new Path();
    }

    private void initDimens() {
        ChartUtils.init(getContext());

        outerRadius = ChartUtils.convertDpToPixel(68);
        innerRadius = ChartUtils.convertDpToPixel(38);
        largeRadius = ChartUtils.convertDpToPixel(72);
        // The initial height fits only the large-radius ring; caption overflow enlarges it later
        // in onDraw.
        viewHeight = (int) (largeRadius * 2);
        minTop = -largeRadius;
        maxBottom = largeRadius;
        centerOffset = viewHeight / 2;

        gapWidth = ChartUtils.convertDpToPixel(3);
        dotRadius = ChartUtils.convertDpToPixel(3);
        lineLength = ChartUtils.convertDpToPixel(8);
        lineGap = ChartUtils.convertDpToPixel(8);

        strokeWidth = ChartUtils.convertDpToPixel(1);
        markerGap = ChartUtils.convertDpToPixel(3);
        upTextSize = ChartUtils.convertDpToPixel(12);
        downTextSize = ChartUtils.convertDpToPixel(10);
        labelTextSize = ChartUtils.convertDpToPixel(10);

        smallGap = ChartUtils.convertDpToPixel(5);
        tinyGap = ChartUtils.convertDpToPixel(3);
        markerMargin = ChartUtils.convertDpToPixel(10);
        markerLength = ChartUtils.convertDpToPixel(18);
        labelLineGap = ChartUtils.convertDpToPixel(2);
        labelPadding = ChartUtils.convertDpToPixel(4);
        verticalPadding = ChartUtils.convertDpToPixel(2);
    }

    private void computeAngles() {
        // 间隙宽度对应的圆心角（角度），起始角减去90度使其从正上方开始
        innerStartAngle = (float) (180f * (gapWidth / 2) / (Math.PI * innerRadius)) - 90;
        // gapWidth is treated as an arc length on each circle. Example at 1 px per dp:
        // 180*3/(π*38) ≈ 4.52° on the inner circle and 180*3/(π*68) ≈ 2.53° on the outer, so the
        // same gap spans a smaller angle on the larger circle.
        innerGapAngle = (float) (180f * gapWidth / (Math.PI * innerRadius));
        outerStartAngle = (float) (180f * (gapWidth / 2) / (Math.PI * outerRadius)) - 90;
        outerGapAngle = (float) (180f * gapWidth / (Math.PI * outerRadius));
    }

    public void setNeedBottom(boolean need) {
        this.needBottom = need;
    }

    public void setDefaultColor(boolean useDefaultColor) {
        this.useDefaultColor = useDefaultColor;
    }

    /**
     * Mutates and keeps the caller's list. The list must hold at least one entry, since get(0) is
     * read before any size check.
     */
    public void setDatas(List<PieData> datas) {
        this.datas = datas;
        this.totalValue = 0;
        sortByValue(datas); // 按从高到低排序
        // maxValue is read after sorting and before merging, so it is the largest original value.
        float maxValue = datas.get(0).value;
        if (datas.size() > 5) { // 如果大于5条流向就合并
            float otherValue = 0f;
            // Walking backward keeps the lower indices stable while removing. Example: eight
            // entries fold indices 7, 6 and 5 into one "其他" entry, leaving six.
            for (int i = datas.size() - 1; i >= 5; i--) { //需要从最后开始遍历和删除
                otherValue += datas.get(i).value;
                datas.remove(datas.get(i));
            }
            PieData pieData = new PieData();
            pieData.color = otherColor;
            pieData.value = otherValue;
            pieData.name = "其他";
            datas.add(pieData);
        }
        for (int i = 0; i < datas.size(); i++) {
            PieData data = datas.get(i);
            if (data != null) {
                if (useDefaultColor) {
                    // This branch is reached only for index 5, which is always the merged entry.
                    // It gets otherColor again; without default colors, the merged entry keeps the
                    // otherColor set above.
                    if (i >= colors.length) {
                        data.color = otherColor;
                    } else {
                        data.color = colors[i]; // 设置默认颜色
                    }
                }
                this.totalValue += data.value;
                // The three largest entries get leader lines and captions; the flags travel with
                // the objects through the reordering below.
                if (i < 3) {
                    datas.get(i).drawExtra = true;
                }

                // Example: values 40, 40, 20 clear bigRadius on the first entry, so no slice is
                // enlarged. A merged "其他" entry that equals the maximum does not clear it.
                if (i == 0) {
                    datas.get(0).bigRadius = true;
                } else {
                    //如果有多个相同的最大值且不是"其他"，第一条不使用大半径
                    if (data.value == maxValue && !TextUtils.equals("其他", data.name)) {
                        datas.get(0).bigRadius = false;
                    }
                }
            }
        }

        if (datas.size() >= 3) {
            // toArray takes a snapshot first, because each set overwrites a slot that a later step
            // still reads. Example: sorted 50, 30, 20, 10 becomes 20, 50, 30, 10.
            Object[] array = datas.toArray();
            ListIterator<PieData> listIterator = datas.listIterator();
            //将前三条重新排列为原第3、第1、第2条的顺序
            for (int i = 0; i < 3; i++) {
                listIterator.next();
                if (i == 0) {
                    listIterator.set((PieData) array[2]);
                } else if (i == 1) {
                    listIterator.set((PieData) array[0]);
                } else {
                    listIterator.set((PieData) array[1]);
                }
            }
        }

        invalidate();
    }

    private void sortByValue(List<PieData> datas) {
        Collections.sort(datas, new Comparator<PieData>() {
            @Override
            public int compare(PieData o1, PieData o2) {
                return Float.compare(o2.value, o1.value);
            }
        });
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // The height spec is ignored and viewHeight, possibly enlarged by onDraw, is always
        // reported; the width is the spec size as given.
        super.onMeasure(wSpec, hSpec);
        viewWidth = MeasureSpec.getSize(wSpec);
        setMeasuredDimension(viewWidth, viewHeight); // 直接用已算好的值
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a measure pass has set viewWidth.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Places the ring center centerOffset above the bottom edge, so after the first draw the
        // lowest caption ends exactly at the bottom.
        canvas.translate(viewWidth / (float) 2, viewHeight - centerOffset); // 将坐标系移动到中心点
        if (datas.size() == 1) {
            drawSingle(canvas);
        } else {
            drawMultiple(canvas);
        }

        // Takes effect on the next draw, because this frame was already translated with the old
        // offset.
        centerOffset = maxBottom; // 到底部的垂直距离

        // 根据文字实际占用的范围动态调整高度
        float top = minTop;
        float bottom = maxBottom;
        int totalHeight = (int) (bottom - top);
        // Example: minTop -120 and maxBottom 130 give 250. With viewHeight 144, the height becomes
        // 250 plus verticalPadding and layout is requested, which makes onMeasure report the new
        // height. Redrawing the same captions then leaves the height unchanged.
        if (totalHeight > viewHeight) {
            viewHeight = (int) (totalHeight + verticalPadding);
            requestLayout();
        }
    }

    /**
     * A single entry fills the whole ring and always gets a leader at 30°, below and to the right
     * of center, whatever its drawExtra flag.
     */
    private void drawSingle(Canvas canvas) {
        PieData data = datas.get(0);
        fillPaint.setColor(data.color);
        strokePaint.setColor(data.color);

        // The inner circle runs clockwise and the outer one counterclockwise, so the default
        // winding fill rule leaves the center hole unfilled.
        arcPath.addArc(innerRect, 0, 360);
        arcPath.addArc(outerRect, 0, -360);
        //绘制依附在fillPath上的线条
        drawLeader(outerRadius, 30, canvas, data);
        arcPath.close();
        canvas.drawPath(arcPath, fillPaint);
        canvas.drawPath(linePath, strokePaint);

        arcPath.reset();
        linePath.reset();
    }

    private void drawMultiple(Canvas canvas) {
        float innerCurrentSA = innerStartAngle;
        float outerCurrentSA = outerStartAngle;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            PieData data = datas.get(i);
            if (data != null) {
                fillPaint.setColor(data.color);
                strokePaint.setColor(data.color);
                // Slices share the circumference left after removing one gapWidth per slice.
                // Example at 1 px per dp, three slices, 50% share: (2π*38 - 9) * 0.5 ≈ 114.9 px of
                // arc, which toDegrees turns into about 173.2°.
                float percentage = data.value / totalValue; // 占比说明
                // 计算内圆弧角
                float innerAngle = toDegrees(innerRadius, (float) ((2 * Math.PI * innerRadius - size * gapWidth) * percentage));
                //内外圆弧同时变
                arcPath.addArc(innerRect, innerCurrentSA, innerAngle);
                innerCurrentSA += innerAngle + innerGapAngle;
                float outerAngle;
                if (data.bigRadius) { // 一般只有第一个角
                    // 计算大外圆弧角
                    outerAngle = toDegrees(largeRadius, (float) ((2 * Math.PI * largeRadius - size * gapWidth) * percentage));
                    // The outer edge is drawn backward from the slice end to its start. arcTo
                    // first adds a straight line from the inner arc's end, forming one radial
                    // side, and close adds the other.
                    arcPath.arcTo(largeRect, outerCurrentSA + outerAngle, -outerAngle);
                } else {
                    outerAngle = toDegrees(outerRadius, (float) ((2 * Math.PI * outerRadius - size * gapWidth) * percentage));
                    arcPath.arcTo(outerRect, outerCurrentSA + outerAngle, -outerAngle);
                }

                //绘制依附在fillPath上的线条
                if (data.drawExtra) {
                    drawLeader(data.bigRadius ? largeRadius : outerRadius, outerCurrentSA + (outerAngle / 2), canvas, data);
                }
                arcPath.close(); // 需要close，否则洞洞不会填充
                canvas.drawPath(arcPath, fillPaint);
                canvas.drawPath(linePath, strokePaint);

                // Both paths are reused for every slice, so they must be reset or earlier slices
                // would be filled again in the next color.
                arcPath.reset();
                linePath.reset();
                outerCurrentSA += outerAngle + outerGapAngle;
            }
        }
    }

    //画依附在fillPath上的线条
    private void drawLeader(float outerRadius, float startAngle, Canvas canvas, PieData data) {
        // Converts the polar point lineGap outside the ring to canvas coordinates. The dot is
        // added to arcPath so it is filled in the slice color.
        float dotStartX = (float) ((outerRadius + lineGap) * Math.cos(startAngle * Math.PI / 180));
        float dotStartY = (float) ((outerRadius + lineGap) * Math.sin(startAngle * Math.PI / 180));
        arcPath.addCircle(dotStartX, dotStartY, dotRadius, Path.Direction.CW); //添加圆点
        float lineStartX = (float) ((outerRadius + lineLength + lineGap) * Math.cos(startAngle * Math.PI / 180));
        float lineStartY = (float) ((outerRadius + lineLength + lineGap) * Math.sin(startAngle * Math.PI / 180));
        linePath.moveTo(dotStartX, dotStartY);
        linePath.lineTo(lineStartX, lineStartY);
        float labelDisWidth = measureLabel(data); //测量上下标题该延展到多长
        float finalWidth, labelStartX;
        // The side follows the radial line's end: captions go right of center when its x is
        // positive, otherwise left, and the horizontal line extends outward by the caption width.
        if (lineStartX > 0) {
            finalWidth = lineStartX + labelDisWidth;
            labelStartX = lineStartX + labelPadding;
        } else {
            finalWidth = lineStartX - labelDisWidth;
            labelStartX = lineStartX - labelPadding;
        }
        linePath.lineTo(finalWidth, lineStartY);
        drawLabels(labelStartX, lineStartY, canvas, data);//绘制文本
    }

    //绘制文本
    private void drawLabels(float startX, float startY, Canvas canvas, PieData data) {
        // The title is drawn upward from this y and the subtitle downward from startY +
        // labelLineGap, so the leader line sits between them.
        float upBeginY = startY - strokeWidth - labelLineGap + ChartUtils.convertDpToPixel(1); //ChartUtils.convertDpToPixel(1) 是微调文字下沉1dp

        upTextPaint.setColor(data.upColor);
        float width;
        float upTextWidth = upTextPaint.measureText(data.upTitle);
        float downTextWidth = TextUtils.isEmpty(data.downSubTitle) ? 0 : upTextPaint.measureText(data.downSubTitle);
        width = Math.max(upTextWidth, downTextWidth);
        // Clamps the text width so the caption stops at the view edge; with the origin at the
        // horizontal center, each edge is viewWidth/2 away. Example: viewWidth 400, startX 150 and
        // text width 80 give width 50.
        if (startX > 0) {
            if (startX + width > viewWidth / 2f) {
                width = viewWidth / 2f - startX;
            }
        } else {
            if (startX - width < -viewWidth / 2f) {
                width = viewWidth / 2f + startX;
            }
        }
        // isMock true shifts the layout up by its own height, so the title's bottom rests at
        // upBeginY.
        float upHeight = drawText(startX, upBeginY, data.upTitle, canvas, upTextPaint, (int) width, true);
        downTextPaint.setColor(data.downColor);

        float downHeight = TextUtils.isEmpty(data.downSubTitle) ? 0 : drawText(startX, startY + labelLineGap, data.downSubTitle, canvas, downTextPaint, (int) width, false);

        float bottom = startY + downHeight;
        if (bottom > maxBottom) {
            maxBottom = bottom;
        }
        float top = upBeginY - upHeight;
        if (top < minTop) {
            minTop = top - verticalPadding;
        }
    }

    /**
     * StaticLayout.Builder exists from API 23 (M), and older versions use the reflected
     * constructor. Both wrap to width, allow at most two lines, ellipsize at the end and return
     * the layout height.
     */
    private float drawText(float startX, float startY, String text, Canvas canvas, TextPaint paint, int width, boolean isMock) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawTextLayout(startX, startY, text, canvas, paint, width, isMock);
        } else {
            return drawTextReflect(startX, startY, text, canvas, paint, width, isMock); // 低版本通过反射调用StaticLayout构造方法
        }
    }

    private float drawTextLayout(float startX, float startY, String text, Canvas canvas, TextPaint paint, int width, boolean isMock) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(0, 1)
                .setIncludePad(true)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(2);
        canvas.save();
        if (startX > 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        StaticLayout layout = builder.build();
        canvas.translate(startX, startY + (isMock ? -layout.getHeight() : 0));
        layout.draw(canvas);
        canvas.restore();

        return layout.getHeight();
    }

    private float drawTextReflect(float startX, float startY, String text, Canvas canvas, TextPaint paint, int width, boolean isMock) {

        Class<?> cls = null;
        try {
            cls = Class.forName("android.text.StaticLayout");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }

        cls.getConstructors();

        Constructor constructor = null;
        try {
            constructor = cls.getConstructor(new Class[]{CharSequence.class,
                    Integer.TYPE, Integer.TYPE, TextPaint.class, Integer.TYPE,
                    Layout.Alignment.class, TextDirectionHeuristic.class,
                    Float.TYPE, Float.TYPE, Boolean.TYPE,
                    TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE});
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }

        StaticLayout layout = null;

        try {
            // Passes width as both the wrap width and the ellipsize width, with a spacing
            // multiplier of 1 and no extra spacing.
            layout = (StaticLayout) constructor.newInstance(
                    text, 0, text.length(),
                    paint, width,
                    Layout.Alignment.ALIGN_NORMAL,
                    TextDirectionHeuristics.FIRSTSTRONG_LTR,
                    1.0f, 0.0f, true,
                    TextUtils.TruncateAt.END,
                    width, 2);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (startX > 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        float shiftY = isMock ? -layout.getHeight() : 0;
        canvas.save();
        canvas.translate(startX, startY + shiftY);
        layout.draw(canvas);
        canvas.restore();

        return layout.getHeight();
    }

    //填充的文本长度不包括line和空隙
    private float measureLabel(PieData data) {
        // Returns the wider of title and subtitle plus labelPadding. Because the text starts
        // labelPadding out from the line's bend, the leader's horizontal line ends where the
        // widest text ends.
        float upTextWidth = 0f;
        upTextPaint.setTextSize(upTextSize);
        downTextPaint.setTextSize(downTextSize);
        if (upTextWidth < upTextPaint.measureText(data.upTitle)) {
            upTextWidth = upTextPaint.measureText(data.upTitle);
        }

        if (!TextUtils.isEmpty(data.downSubTitle)) {
            if (upTextWidth < downTextPaint.measureText(data.downSubTitle)) {
                upTextWidth = downTextPaint.measureText(data.downSubTitle);
            }
        }

        upTextWidth += labelPadding;
        return upTextWidth;
    }

    // 已知弧长和半径，求角度,公式：角度=(弧长/半径)*180°/π，这只是从弧度转角度，无须再减90度
    private float toDegrees(float radius, float arcLength) {
        // Example: an arc of 114.9 on radius 38 gives 180*114.9/(38π) ≈ 173.2°.
        return (float) (180f * arcLength / (radius * Math.PI));
    }
}
