package com.alnobex.corechart.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.alnobex.corechart.interfaces.IChartBase;
import com.alnobex.corechart.utils.MatrixTransformer;
import com.alnobex.corechart.utils.ViewPortHandler;

/**
 * Baseclass of all axis renderers.
 */
public abstract class AxisRenderer extends ChartRendererBase {

  /** paint for the grid lines */
  protected Paint gridPaint;

  /** paint for the axis labels */
  protected Paint labelPaint;

  /** paint for the line surrounding the chart */
  protected Paint axisLinePaint;

  /** paint used for the limit lines */
  protected Paint limitLinePaint;

  /** transformer for transforming values to screen pixels and return */
  protected MatrixTransformer transformer;

  public AxisRenderer(ViewPortHandler viewPortHandler, MatrixTransformer trans) {
    super(viewPortHandler);

    this.transformer = trans;

    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    gridPaint.setColor(Color.WHITE);
    gridPaint.setStrokeWidth(1f);
    gridPaint.setStyle(Paint.Style.STROKE);
    // Alpha must come after setColor, which replaces it. 90 of 255 is about 35% opacity.
    gridPaint.setAlpha(90);

    axisLinePaint = new Paint();
    axisLinePaint.setColor(Color.WHITE);
    axisLinePaint.setStrokeWidth(1f);
    axisLinePaint.setStyle(Paint.Style.STROKE);

    limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    limitLinePaint.setStyle(Paint.Style.STROKE);
  }

  public Paint getLabelPaint() {
    return labelPaint;
  }

  /**
   * Moves minXIndex down to a multiple of count, one multiple further back when it is already
   * aligned, and never below 0. With count 5, 12 gives 10, 10 gives 5 and 3 gives 0. count must
   * not be 0.
   */
  @Override
  public void computeXRange(IChartBase chart, int count) {
    super.computeXRange(chart, count);

    int miss = (minXIndex % count == 0) ? count : 0;
    minXIndex = Math.max((minXIndex / count) * count - miss, 0);
  }
}
