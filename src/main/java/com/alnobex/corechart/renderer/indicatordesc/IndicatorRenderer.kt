/*
 * Abstract base for the indicator label renderers. It holds the chart and one anti-aliased fill
 * Paint with 10dp text, plus a 4dp left offset and an 8dp gap between labels. Subclasses reuse
 * this paint and recolour it on every drawIndicator call.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import android.graphics.Paint

import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartUtils

/**
 * Indicator描述以及绘制
 */
abstract class IndicatorRenderer(mChart: IMainCandleChart) {
    protected val paint: Paint
    protected val chart: IMainCandleChart
    protected val leftOffset: Float
    protected val gap: Float


    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.textSize = ChartUtils.convertDpToPixel(10f)
        chart = mChart
        leftOffset = ChartUtils.convertDpToPixel(4f)
        gap = ChartUtils.convertDpToPixel(8f)
    }


    /**
     * 绘制Indicator旁的指标
     * @param canvas 为null时只计算宽度
     * @param xIndex 选中数据的X索引
     * @return 返回绘制的宽度
     */
    abstract fun drawIndicator(canvas: Canvas?, xIndex: Int): Float

}
