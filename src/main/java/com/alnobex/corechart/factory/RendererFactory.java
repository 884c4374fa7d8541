/*
 * Maps an integer renderer type to a new renderer instance, handing each renderer the same chart,
 * animator and viewport handler.
 */
package com.alnobex.corechart.factory;

import com.alnobex.corechart.animation.ChartAnimator;
import com.alnobex.corechart.interfaces.ICandleChart;
import com.alnobex.corechart.renderer.AccumulateBarRenderer;
import com.alnobex.corechart.renderer.BaseChartRenderer;
import com.alnobex.corechart.renderer.LineHighlightRenderer;
import com.alnobex.corechart.renderer.VolumeRenderer3;
import com.alnobex.corechart.utils.ViewPortHandler;

public class RendererFactory {
    // 按渲染类型创建对应的渲染器，未知类型返回null
    public static BaseChartRenderer create(int type, ICandleChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        BaseChartRenderer renderer = null;
        // Only three codes are matched, each to its own renderer class, and a fresh instance is
        // built on every call rather than reused.
        switch (type) {
            case 214:
                renderer = new VolumeRenderer3(chart, animator,viewPortHandler);
                break;
            case 213:
                renderer = new AccumulateBarRenderer(chart,animator,viewPortHandler);
                break;
            case 215:
                renderer = new LineHighlightRenderer(chart,animator,viewPortHandler);
                break;
        }
        return renderer;
    }



}
