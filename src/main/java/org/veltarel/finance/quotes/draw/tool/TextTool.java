/*
 * Places text labels on the chart. addData starts a module and opens an InputDialog, and the
 * dialog's OK callback stores the text on whichever module findEditingIndex returns. drawShapes
 * lays the text out with a StaticLayout capped at maxTextWidth, draws a bordered box, and records
 * that box in rectPoint as left, top, right, bottom. hitTest finds the touched label from those
 * boxes, and a tap on a selected label with no drag point reopens the editor with its text. The
 * paints, dialog and sizes are created in init, which must run before any of this.
 */
package org.veltarel.finance.quotes.draw.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.draw.module.KPointModule;
import org.veltarel.finance.quotes.draw.widget.InputDialog;
import org.veltarel.finance.quotes.draw.widget.KLChartBaseModule;

/**
 * <p>
 * 文本
 */
public class TextTool extends BaseDrawTool {

    private TextPaint textPaint;

    /**
     * Pixel sizes converted from dp in init: text wraps beyond 100dp, and the box adds 4dp padding
     * on each side.
     */
    private int maxTextWidth;
    private int padding;
    private int borderWidth;

    private InputDialog textEditor;
    private Rect textBounds;

    public TextTool(Context context) {
        super(context);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected void addData(MotionEvent event) {
        // The last module is flagged editStatus 1, and the dialog opens with empty text.
        super.addData(event);
        getLastModule().editStatus = 1;
        textEditor.show("");

    }

    /**
     * The index argument is not used. Every visible module with a recorded box is scanned, and the
     * first whose rectPoint contains the touch, edges included, is returned.
     */
    @Override
    protected int hitTest(MotionEvent event, int index) {
        //触摸的点是否在矩形区域内部
        for (int i = 0; i < modules.size(); i++) {
            KLChartBaseModule toolData = modules.get(i);
            if (toolData.showStatus == 1)
                continue;
            if (toolData.rectPoint != null) {
                if (event.getX() >= toolData.rectPoint[0] && event.getX() <= toolData.rectPoint[2]
                        && event.getY() >= toolData.rectPoint[1] && event.getY() <= toolData.rectPoint[3]) {
                    return i;
                }
            }

        }
        return -1;
    }

    @Override
    protected void onPointDrag(int index, MotionEvent event) {
        // dragPoint -1 means no anchor is being dragged, so the touch reopens the editor with the
        // selected module's current text.
        if (modules.get(selectedIndex).dragPoint == -1) {
            textEditor.show(modules.get(selectedIndex).text);
        }

    }

    @Override
    public void drawShapes(Canvas canvas) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).showStatus == 1)
                continue;
            paint.setColor(modules.get(i).color);
            textPaint.setColor(modules.get(i).color);
            currentPoint = modules.get(i).points.get(0);
            textPaint.setTextSize(AppUtils.dpToPx(context, modules.get(i).textSize));
            // Colors and text size are set before this check, but a module without text draws
            // nothing, not even its anchor.
            if (TextUtils.isEmpty(modules.get(i).text)) {
                continue;
            }
            if (canDraw(modules.get(i))) {
                for (KPointModule p : modules.get(i).points) {
                    drawPoint(paint, canvas, p.x, p.y);
                }
            }
            // Only modules with editStatus 1 get their text and border. The border paint is
            // stroked at alpha 178 out of 255.
            if (modules.get(i).editStatus == 1) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(178);
                // The layout width is the measured single-line width, capped at maxTextWidth, so
                // longer text wraps. Example: if maxTextWidth is 300px and the text measures
                // 420px, the layout is 300px wide and breaks onto more lines.
                float width = textPaint.measureText(modules.get(i).text);
                if (width > maxTextWidth) {
                    width = maxTextWidth;
                }

                StaticLayout staticLayout = new StaticLayout(modules.get(i).text, textPaint
                        , (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
                // Translating by padding places the text inside the box. save and restore keep the
                // translation from reaching later drawing.
                canvas.save();
                canvas.translate(currentPoint.x + padding, currentPoint.y + padding);
                staticLayout.draw(canvas);
                canvas.restore();
                //矩形大小
                textBounds.left = (int) currentPoint.x;
                textBounds.top = (int) currentPoint.y;
                textBounds.right = textBounds.left + staticLayout.getWidth() + padding * 2;
                textBounds.bottom = textBounds.top + staticLayout.getHeight() + padding * 2;

                // This replaces any rough box from updateText, and it is the box hitTest reads.
                modules.get(i).rectPoint = new int[]{
                        textBounds.left,
                        textBounds.top,
                        textBounds.right,
                        textBounds.bottom,
                };

                //画边框
                canvas.drawRect(modules.get(i).rectPoint[0], modules.get(i).rectPoint[1],
                        modules.get(i).rectPoint[2], modules.get(i).rectPoint[3], paint);

            }
        }
    }

    @Override
    public int getRequiredPointCount() {
        return 0;
    }

    @Override
    public void init() {
        padding = AppUtils.dpToPx(context, 4.0f);
        borderWidth = AppUtils.dpToPx(context, 1.0f);
        textEditor = new InputDialog(context);
        maxTextWidth = AppUtils.dpToPx(context, 100.0f);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The dialog's OK button routes the entered text to updateText.
        textEditor.setOnOkClickListener(text ->
                updateText(text));
        textBounds = new Rect();
    }

    private void updateText(String text) {
        // If findEditingIndex returns -1, the text is dropped and only a redraw happens.
        int index = findEditingIndex();
        if (index != -1) {

            modules.get(index).text = text;

            // Builds a rough box from the text bounds measured with the base paint, offset to the
            // anchor and widened by padding. drawShapes replaces it with the layout-based box when
            // it draws the label.
            paint.getTextBounds(modules.get(index).text, 0, modules.get(index).text.length(), textBounds);
            textBounds.left += modules.get(index).points.get(0).x - padding;
            textBounds.top += modules.get(index).points.get(0).y - padding;
            textBounds.right += modules.get(index).points.get(0).x + padding;
            textBounds.bottom += modules.get(index).points.get(0).y + 2 * padding;
            modules.get(index).rectPoint = new int[]{
                    textBounds.left,
                    textBounds.top,
                    textBounds.right,
                    textBounds.bottom,
            };
            chartView.invalidate();


        }
        chartView.invalidate();
    }

    @Override
    public boolean onDrag(MotionEvent e, MotionEvent currentX, float distanceX, float distanceY) {
        // Only a selected module reacts. When an anchor is being dragged, it moves to the touch: x
        // is snapped by snapToGrid and copied into sourxX, and y is truncated to an int. Either
        // way the chart is redrawn and told of the drag, and false is returned.
        if (selectedIndex != -1) {
            if (modules.get(selectedIndex).dragPoint != -1) {
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).x = snapToGrid(currentX.getX());
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).sourxX = snapToGrid(currentX.getX());
                modules.get(selectedIndex).points.get(modules.get(selectedIndex).dragPoint).y = (int) currentX.getY();

            }
            chartView.invalidate();
            chartView.onDrag(currentX);
        }
        return false;
    }

    @Override
    protected void addInitPoint(MotionEvent event) {

    }

    @Override
    public String getToolName() {
        return null;
    }

    @Override
    public int getToolType() {
        return 10;
    }
}
