/*
 * Draws golden-ratio levels between two chart points, with each set held in a module. drawShapes
 * orders the points by height and joins them. It then draws a right-edge label and a line for the
 * 1 and 0 levels, and for each checked goldenValues entry in between, placing a level at bottom y
 * minus its ratio times the height. Label values come from mapping each y back through the
 * inverted chart matrices. setGoldenValues replaces the level list and hands it to modules in
 * editStatus 1, and init builds the paints and label sizes, so it must run before drawing.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.MotionEvent;

import androidx.recyclerview.widget.SortedList;

import java.util.Collections;
import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;
import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;

public class GoldenRatioTool extends BaseDrawTool {

    /**
     * Scratch references; hitTest and drawShapes each reassign them before use, so they pass
     * nothing between calls.
     */
    private KPointModule topPoint; // 顶部点
    private KPointModule bottomPoint; // 底部点


    /**
     * Reused as the target of every Matrix.invert call, so mapping a level allocates no new
     * matrix.
     */
    Matrix matrix = new Matrix();

    private Paint linePaint; // 专用画笔，线性
    private Paint textPaint; // 文字画笔

    private PathEffect dashEffect;
    private float textHeight;
    private float labelBoxHeight;
    private boolean isNightMode;
    /**
     * updateRect, called from drawLabel, sets it, and each level line then ends at its left edge,
     * so a line must be drawn after its label.
     */
    private Rect labelRect = new Rect(); // 最后一个标签的区域
    float textPadding;

    public GoldenRatioTool(Context context) {
        super(context);
    }


    @Override
    protected int hitTest(MotionEvent e, int index) {
        // A hit is a touch within lineTolerance (strictly) of either end level, or inside the area the
        // two points span per isBetweenX and isBetweenY.
        if (Math.abs(e.getY() - modules.get(index).points.get(0).y) < lineTolerance) {
            return index;
        }

        if (Math.abs(e.getY() - modules.get(index).points.get(1).y) < lineTolerance) {
            return index;
        }

        topPoint = modules.get(index).points.get(0);
        bottomPoint = modules.get(index).points.get(1);

        if (isInXRange(topPoint, bottomPoint, e)) {
            if (isInYRange(topPoint, bottomPoint, e)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    protected void onPointDrag(int i, MotionEvent e) {

    }

    @Override
    protected void addInitPoint(MotionEvent e) {
        // The new point is appended to the last module, whose editStatus becomes 1; the chart is
        // then redrawn and notifyLabelChanged gets step 1.
        KPointModule mPoint = createPoint(e);
        getLastModule().points.add(mPoint);
        getLastModule().editStatus = 1;
        chartView.invalidate();
        chartView.notifyLabelChanged(e, 1, getToolName(), getRequiredPointCount());
    }

    @Override
    protected void addData(MotionEvent e) {
        super.addData(e);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus != 1) {
                paint.setAlpha(255);
                paint.setColor(modules.get(i).color);
                linePaint.setColor(modules.get(i).color);

                paint.setStrokeWidth(modules.get(i).strokeWidth);
                if (canDraw(modules.get(i))) {
                    for (KPointModule pm : modules.get(i).points) {
                        drawPoint(paint, canvas, pm.x, pm.y);
                    }
                }

                if (isSelected(modules.get(i))) { // 完成

                    // 确保 topPoint 是 Y 坐标较小的点，bottomPoint 是较大的点
                    if (modules.get(i).points.get(0).y < modules.get(i).points.get(1).y) {
                        topPoint = modules.get(i).points.get(0);
                        bottomPoint = modules.get(i).points.get(1);
                    } else {
                        topPoint = modules.get(i).points.get(1);
                        bottomPoint = modules.get(i).points.get(0);
                    }

                    paint.setStyle(Paint.Style.STROKE);

                    paint.setAlpha(255);
                    // 绘制两点连线
                    canvas.drawLine(topPoint.x, topPoint.y, bottomPoint.x, bottomPoint.y, paint);
                    float height = Math.abs(bottomPoint.y - topPoint.y);

                    // Only the y entries are used; each is mapped through the inverse of every
                    // chart matrix in list order, turning the screen y into the value printed on
                    // the label.
                    float[] one = new float[]{0, topPoint.y};
                    float[] zero = new float[]{0, bottomPoint.y};

                    for (int i1 = 0; i1 < matrices.size(); i1++) {
                        matrices.get(i1).invert(matrix);
                        matrix.mapPoints(one);
                        matrix.mapPoints(zero);
                    }


                    linePaint.setPathEffect(null);
                    // One label width serves every level: the formatted top value followed by the
                    // text 1.000, plus 16 dp. Because every label gets this width, labelRect.left
                    // is the same for all of them and all level lines end at one x.
                    float bg = textPaint.measureText(StringNumberUtil.formatGrouped(one[1], decimalDigits, false) + "1.000") + AppUtils.dpToPx(context, 16);

                    LogUtils.error("drawtraceBg", bg, StringNumberUtil.formatGrouped(one[1], decimalDigits, false) + "1.000");
                    drawLabel(canvas, topPoint.y, one[1], 1, bg);
                    drawLabel(canvas, bottomPoint.y, zero[1], 0, bg);

                    paint.setAlpha(255);
                    // Drawn after drawLabel so that labelRect is set, with alpha back at 255
                    // because drawLabel lowered it for the label fill.
                    canvas.drawLine(0, topPoint.y, labelRect.left, topPoint.y, paint);
                    canvas.drawLine(0, bottomPoint.y, labelRect.left, bottomPoint.y, paint);

                    for (KLGoldenValue kl : goldenValues) {
                        if (kl.checked) {
                            // Ratios 1 and 0 are skipped here because they were already drawn as
                            // the solid top and bottom lines.
                            if (kl.value != 1 && kl.value != 0) {
                                // 根据比例计算当前黄金分割线的Y值
                                float goldenY = bottomPoint.y - kl.value * height;
                                linePaint.setPathEffect(dashEffect);

                                float[] goldenPoint = new float[]{0, goldenY};

                                for (Matrix m : matrices) {
                                    // 应用逆矩阵变换
                                    m.invert(matrix);
                                    matrix.mapPoints(goldenPoint);
                                }

                                drawLabel(canvas, goldenY, goldenPoint[1], kl.value, bg);
                                drawDashedLine(canvas, 0, goldenY, labelRect.left, goldenY, linePaint);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setGoldenValues(List<KLGoldenValue> goldenValue) {
        // The same list object is handed to modules in editStatus 1, so later changes to
        // goldenValues show in those modules too.
        goldenValues.clear();
        goldenValues.addAll(goldenValue);
        Collections.sort(goldenValues, new SortedList.Callback<KLGoldenValue>() {
            @Override
            public int compare(KLGoldenValue left, KLGoldenValue right) {
                return 1;
            }

            @Override
            public void onInserted(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public boolean areContentsTheSame(KLGoldenValue oldItem, KLGoldenValue newItem) {
                return false;
            }

            @Override
            public boolean areItemsTheSame(KLGoldenValue item1, KLGoldenValue item2) {
                return false;
            }
        });

        chartView.invalidate();

        for (KLChartBaseModule kl : modules) {
            if (kl.editStatus == 1) {
                kl.goldenValue = goldenValues;
            }
        }
    }

    @Override
    public void init() {
        float effect = AppUtils.dpToPx(context, 2);
        // Dashes and gaps are 2 dp each, with the pattern starting 1 px in.
        dashEffect = new DashPathEffect(new float[]{effect, effect, effect, effect}, 1); //设置虚线的间隔和点的长度
        path = new Path();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        //文字
        textPaint.setTextSize(AppUtils.dpToPx(context, 9));
        textPaint.setColor(0xffffffff);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half of the rounded-up text height plus 2, cast to int: if descent minus top is 27.3,
        // ceil gives 28, plus 2 is 30, and halved is 15. labelBoxHeight then adds padding on both
        // sides plus 4.
        textHeight = (int) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
        textPadding = AppUtils.dpToPx(context, 2);
        labelBoxHeight = textHeight + 2 * textPadding + 4;

        // Read only here, so the label alpha follows the theme in force when init last ran.
        isNightMode = cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode();

    }

    /**
     * Places the label box against the right edge of the chart, textWidth wide and centred on y;
     * the int casts drop fractions.
     */
    public void updateRect(float y, float textWidth) {
        labelRect.left = (int) (chartView.getWidth() - textWidth);
        labelRect.right = chartView.getWidth();
        labelRect.top = (int) (y - labelBoxHeight / 2);
        labelRect.bottom = (int) (y + labelBoxHeight / 2);
    }

    /**
     * Draws the box in the module colour with reduced alpha, then the formatted value 4 dp from
     * its left edge and the ratio to three decimals 12 dp after the value text, both on a baseline
     * textPadding above the box bottom. It leaves paint in FILL style with lowered alpha, which is
     * why drawShapes sets alpha back to 255 after labelling.
     */
    public void drawLabel(Canvas canvas, float y, float value, float ratio, float textWidth) {
        updateRect(y, textWidth);
        // 画背景
        paint.setStyle(Paint.Style.FILL);
        if (isNightMode) {
            // 0.6 gives alpha 153 and 0.7 gives 178 after truncation.
            paint.setAlpha((int) (255 * 0.6f)); // 设置透明度
        } else {
            paint.setAlpha((int) (255 * 0.7f)); // 设置透明度
        }
        canvas.drawRect(labelRect, paint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(StringNumberUtil.formatGrouped(value, decimalDigits, false), labelRect.left + AppUtils.dpToPx(context, 4), labelRect.bottom - textPadding, textPaint);// 文字
        textPaint.setTextAlign(Paint.Align.LEFT);
        float t = textPaint.measureText(StringNumberUtil.formatGrouped(value, decimalDigits, false));
        canvas.drawText(StringNumberUtil.formatGrouped(ratio, 3, false), labelRect.left + t + AppUtils.dpToPx(context, 12), labelRect.bottom - textPadding, textPaint);// 文字

    }

    public void drawDashedLine(Canvas canvas, float xStart, float yStart, float xEnd, float yEnd, Paint paint) {
        // Reuses the inherited path and sets dashEffect on the given paint, which keeps that
        // effect after the call.
        path.reset();
        path.moveTo(xStart, yStart);
        path.lineTo(xEnd, yEnd);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getToolType() {
        return 9;
    }

    @Override
    public String getToolName() {
        return "黄金分割";
    }

    @Override
    public int getRequiredPointCount() {
        return 2;
    }

}
