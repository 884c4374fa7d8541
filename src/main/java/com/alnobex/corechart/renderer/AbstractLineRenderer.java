/*
 * Abstract base for line renderers; it adds nothing to BaseChartRenderer and only passes the
 * animator and viewport handler to it.
 */
package com.alnobex.corechart.renderer;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.utils.ViewPortHandler;

public abstract class AbstractLineRenderer extends BaseChartRenderer {

    public AbstractLineRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
