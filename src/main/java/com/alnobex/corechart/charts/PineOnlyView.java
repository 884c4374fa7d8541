/*
 * Draws a plain donut chart with no labels: one colored ring segment per PieData, in list order,
 * separated by gaps of lineWidth. setDatas stores the list, may recolor it, sums totalValue and
 * invalidates. onDraw moves the origin to the view center and draws either a full ring for one
 * entry or one closed inner-plus-reversed-outer arc path per entry. The height is fixed at the
 * outer diameter, and the width comes from the measure spec.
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

import com.alnobex.corechart.utils.ChartUtils;

import java.util.List;

public class PineOnlyView extends View {
    private List<PieData> datas;
    private float totalValue; //总价值，便于计算百分比
    /**
     * Read only in setDatas, so it must be set before setDatas to affect colors.
     */
    private boolean useDefaultColor = true;

    private int[] colors = new int[]{
            Color.parseColor("#6177E3"),
            Color.parseColor("#52BAC0"),
            Color.parseColor("#F7B500"),
            Color.parseColor("#F48559"),
            Color.parseColor("#58B0F0"),
            Color.parseColor("#AC6FCD")
    };
    private int otherColor = Color.parseColor("#F17373");

    private float innerRadius;
    private float outerRadius;
    /**
     * Width of the gap left between adjacent slices, used both in computeAngles and in slice
     * sizing in drawMultiple.
     */
    private float lineWidth;


    Paint fillPaint; // 填充画笔
    RectF innerRect; // 扇形内圆弧
    RectF outerRect; // 扇形外圆弧
    RectF tempRect;



    Path arcPath;

    private float innerStartAngle; // 内圆弧起始角度
    private float outerStartAngle;
    private float innerGapAngle;
    private float outerGapAngle;

    private Context context;
    private int viewWidth;

    private int viewHeight;

    public PineOnlyView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PineOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        initDimens();
        initRects();
        computeAngles();
    }

    private void initRects() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerRect = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        outerRect = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        tempRect = new RectF();
        arcPath = new Path();
    }

    private void initDimens() {
        ChartUtils.init(getContext());

        outerRadius = ChartUtils.convertDpToPixel(56);
        innerRadius = ChartUtils.convertDpToPixel(38);
        viewHeight = (int) (outerRadius * 2);
        lineWidth = ChartUtils.convertDpToPixel(1);

    }

    private void computeAngles() {
        // 间隙宽度对应的圆心角（角度），起始角减去90度使其从正上方开始
        innerStartAngle = (float) (180f * (lineWidth / 2) / (Math.PI * innerRadius)) - 90;
        // Example at 1 px per dp: the 1 px gap is 180/(38π) ≈ 1.51° on the inner circle and
        // 180/(56π) ≈ 1.02° on the outer. Each start angle is half that past -90, so slices begin
        // just clockwise of the top.
        innerGapAngle = (float) (180f * lineWidth / (Math.PI * innerRadius));
        outerStartAngle = (float) (180f * (lineWidth / 2) / (Math.PI * outerRadius)) - 90;
        outerGapAngle = (float) (180f * lineWidth / (Math.PI * outerRadius));
    }

    public void setDefaultColor(boolean useDefaultColor) {
        this.useDefaultColor = useDefaultColor;
    }

    /**
     * Keeps the caller's list and sums its values into totalValue. With default colors on, each
     * slice gets the color of its position, and slices past the palette get otherColor.
     */
    public void setDatas(List<PieData> datas) {
        this.datas = datas;
        this.totalValue = 0;
        for (int i = 0; i < datas.size(); i++) {
            PieData data = datas.get(i);
            if (data != null) {
                if (useDefaultColor) {
                    data.color = i < colors.length ? colors[i] : otherColor;
                }
                this.totalValue += data.value;
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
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
        canvas.translate(viewWidth / (float) 2, viewHeight / (float) 2); // 将坐标系移动到中心点
        if (datas.size() == 1) {
            drawSingle(canvas);
        } else {
            drawMultiple(canvas);
        }
    }
    private void drawSingle(Canvas canvas) {
        PieData data = datas.get(0);
        fillPaint.setColor(data.color);
        // Opposite directions for the two circles let the default winding fill rule leave the
        // inner hole empty.
        arcPath.addArc(innerRect, 0, 360);
        arcPath.addArc(outerRect, 0, -360);
        arcPath.close();
        canvas.drawPath(arcPath, fillPaint);
        arcPath.reset();
    }

    private void drawMultiple(Canvas canvas) {
        float innerCurrentSA = innerStartAngle;
        float outerCurrentSA = outerStartAngle;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            PieData data = datas.get(i);
            if (data != null) {
                fillPaint.setColor(data.color);
                // totalValue must be positive for the angles to be finite. Each slice gets its
                // share of the circumference left after one lineWidth gap per slice. Example at 1
                // px per dp, four slices, 25% share: (2π*56 - 4) * 0.25 ≈ 86.96 px on the outer
                // radius, about 88.98°.
                float percentage = data.value / totalValue; // 占比说明
                // 计算内圆弧角
                float innerAngle = toDegrees(innerRadius, (float) ((2 * Math.PI * innerRadius - size * lineWidth) * percentage));
                //内外圆弧同时变
                arcPath.addArc(innerRect, innerCurrentSA, innerAngle);
                innerCurrentSA += innerAngle + innerGapAngle;
                float outerAngle = toDegrees(outerRadius, (float) ((2 * Math.PI * outerRadius - size * lineWidth) * percentage));
                // The outer arc runs backward from the slice end. arcTo joins it to the inner
                // arc's end with a straight radial edge, and close draws the other edge back to
                // the inner start.
                arcPath.arcTo(outerRect, outerCurrentSA + outerAngle, -outerAngle);
                arcPath.close(); // 需要close，否则洞洞不会填充
                canvas.drawPath(arcPath, fillPaint);
                // arcPath is shared by all slices, so it is reset before the next color is
                // applied.
                arcPath.reset();
                // The outer track advances by its own gap angle, so each gap stays lineWidth wide
                // at both radii.
                outerCurrentSA += outerAngle + outerGapAngle;
            }
        }
    }



    // 已知弧长和半径，求角度,公式：角度=(弧长/半径)*180°/π，这只是从弧度转角度，无须再减90度
    private float toDegrees(float radius, float arcLength) {
        return (float) (180f * arcLength / (radius * Math.PI));
    }
}
