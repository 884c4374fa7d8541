/*
 * Supplies the shared state for chart renderers: the animator, a highlight listener and four
 * anti-aliased paints, all configured once in the constructor. Subclasses implement the abstract
 * draw steps. Each step takes a Canvas except prepareData, and the limit-line and highlight steps
 * also take the value or indexes to draw. drawLine borrows linePaint for single segments. The
 * listener stored here is the one a subclass such as the line highlight renderer calls back while
 * it draws a highlight.
 */
package com.alnobex.corechart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.data.GCommonEntry;
import com.alnobex.corechart.utils.ChartUtils;
import com.alnobex.corechart.utils.IndexedValue;
import com.alnobex.corechart.utils.LabelValue;
import com.alnobex.corechart.utils.ViewPortHandler;

import java.util.List;

public abstract class BaseChartRenderer extends ChartRendererBase {

    protected HighlightListener highlightListener;
    protected ChartAnimator animator;
    protected Paint fillPaint;
    protected Paint strokePaint;

    protected Paint textPaint;
    protected Paint linePaint;

    public BaseChartRenderer(ChartAnimator chartView, ViewPortHandler viewPortHandler){
        super(viewPortHandler);
        this.animator = chartView;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(63, 63, 63));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9dp converted to pixels, so the default value text scales with screen density.
        textPaint.setTextSize(ChartUtils.convertDpToPixel(9));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f);
        linePaint.setColor(Color.rgb( 255, 187, 115));
    }

    public void setHighlightListener(HighlightListener l){
        this.highlightListener = l;
    }

    public abstract void prepareData();
    public abstract void drawData(Canvas canvas);
    public abstract void drawLimitLines(Canvas canvas, LabelValue labelValue);
    public abstract void drawHighlights(Canvas canvas, IndexedValue[] indexes);
    public abstract void drawValues(Canvas canvas);
    public  abstract void drawLimitLabels(Canvas canvas, LabelValue labelValue);
    public abstract void drawGridLines(Canvas canvas);
    public abstract void drawExtras(Canvas canvas);

    /**
     * Overwrites linePaint's color and stroke width on every call, so the constructor's orange
     * color and 2px width last only until the first call. Any later use of linePaint must set its
     * own color first.
     */
    public void drawLine(Canvas canvas, int color,
                            float sx, float sy, float ex, float ey, float strokeWidth){
        linePaint.setColor(color);
        linePaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(sx, sy, ex, ey, linePaint);
    }

    /**
     * Callbacks a renderer invokes while drawing a highlight. onDescPaint and onValuePaint receive
     * the tooltip paint for row position of the entry at index, and may recolor it before that
     * row's label or value text is drawn.
     */
    public interface HighlightListener {
        void onEntrySelected(GCommonEntry entry, boolean isDrawAxis, int index);
        void onEntriesHighlighted(List<GCommonEntry> entry, int index);
        void onDescPaint(int index, int position, Paint paint);
        void onValuePaint(int index, int position, Paint paint);
    }
}
