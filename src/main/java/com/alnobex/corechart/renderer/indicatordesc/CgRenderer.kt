/*
 * Draws, or with a null canvas only measures, a CG label row for the MovingAverageCrossData at
 * xIndex. The data set's indicatorType chooses between two layouts. Type 99 shows four values, and
 * the colour of the trend line follows cg.rising. Type 98 shows the "波段神兵" title and two values.
 * Labels run left to right, each starting one gap after the previous label's measured width, and
 * the return value is the x where the last label ends. Any other type, a missing or non-matching
 * entry, or other entry data draws nothing and returns 0.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import android.graphics.Paint

import com.alnobex.corechart.data.MovingAverageCrossData
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartUtils

/**
 * CG / 波段神兵 描述以及绘制
 */
class CgRenderer(chart: IMainCandleChart) : IndicatorRenderer(chart) {


    override fun drawIndicator(canvas: Canvas?, xIndex: Int): Float {


       val entry = chart.candleData.candleDataSet.getEntryForXIndex(xIndex)
        // Unlike the BBI and BOLL renderers, this one needs the entry to exist with an xIndex
        // equal to the requested one; otherwise not even a title is drawn.
        if (entry != null && entry.xIndex == xIndex) {
            // Text size and style are set before any measuring because every call on this renderer
            // reuses and recolours the same paint.
            paint.textSize = ChartUtils.convertDpToPixel(10f)
            paint.style = Paint.Style.FILL
            val fm = paint.fontMetrics
            val textHeight = Math.ceil((fm.descent - fm.top).toDouble())
            val indicatorYOffset =
                (((textHeight + 2) / 2).toFloat() / 2f) + (chart.candleData.candleDataSet.barWidthRatio / 2)
            val indicatorY = chart.contentRect.top + indicatorYOffset

            if (entry.getLeftEntry() is MovingAverageCrossData) {
                val cg = entry.getLeftEntry() as MovingAverageCrossData

                if (chart.candleData.candleDataSet.indicatorType == 99) {
                    // The x advances by the previous label's width plus gap; with left 0,
                    // leftOffset 8, a "CG线:" label 80 px wide and gap 16, "趋势线:" starts at 104,
                    // and at 90 px wide it puts "核心点位C:" at 210.
                    var indicatorXOffset = chart.contentRect.left + leftOffset// X轴起点

                    val cgPivot = "CG线:" + formatValue(cg.pivot)
                    val cgPivotWidth = paint.measureText(cgPivot)
                    paint.color = chart.candleData.candleDataSet.indexA
                    canvas?.drawText(cgPivot, indicatorXOffset, indicatorY, paint)

                    // The trend line colour follows cg.rising.
                    if (cg.rising) {
                        paint.color = chart.candleData.candleDataSet.indexY
                    } else {
                        paint.color = chart.candleData.candleDataSet.indexZ

                    }
                    val longMaStr = "趋势线:" + formatValue(cg.longMa)
                    val longMaWidth = paint.measureText(longMaStr)
                    indicatorXOffset += cgPivotWidth + gap
                    canvas?.drawText(longMaStr, indicatorXOffset, indicatorY, paint)

                    paint.color = chart.candleData.candleDataSet.indexB
                    indicatorXOffset += longMaWidth + gap
                    val cgPeak = "核心点位C:" + formatValue(cg.peakHigh)
                    canvas?.drawText(cgPeak, indicatorXOffset, indicatorY, paint)

                    paint.color = chart.candleData.candleDataSet.indexF
                    indicatorXOffset += paint.measureText(cgPeak) + gap
                    val cgUp = "核心点位G:" + formatValue(cg.peakLow)
                    canvas?.drawText(cgUp, indicatorXOffset, indicatorY, paint)
                    // Returns the right edge of the last label measured from the canvas origin.
                    return paint.measureText(cgUp) + indicatorXOffset

                }
                // This is a separate check, not an else; type 99 has already returned above, so
                // only other types reach it.
                if (chart.candleData.candleDataSet.indicatorType == 98) {
                    var indicatorXOffset = chart.contentRect.left + leftOffset// X轴起点

                    paint.color = chart.candleData.candleDataSet.titleColor
                    canvas?.drawText("波段神兵", indicatorXOffset, indicatorY, paint)
                    indicatorXOffset += paint.measureText("波段神兵") + gap

                    val jinStr = "金线:" + formatValue(cg.peakHigh)
                    paint.color = chart.candleData.candleDataSet.indexC
                    canvas?.drawText(jinStr, indicatorXOffset, indicatorY, paint)

                    paint.color = chart.candleData.candleDataSet.indexD
                    indicatorXOffset += paint.measureText(jinStr) + gap
                    val yinStr = "银线:" + formatValue(cg.peakLow)
                    canvas?.drawText(yinStr, indicatorXOffset, indicatorY, paint)
                    return paint.measureText(yinStr) + indicatorXOffset
                }
            }
        }
        return 0f
    }

    /**
     * 0f and -100000f become an empty string, so the label shows only its prefix, such as "金线:".
     * Other values are formatted with the digit lookup below.
     */
    private fun formatValue(v: Float): String {
        if(v == 0f || v == -100000f){
            return ""
        }
        // A highlightColor (the digits) of -1 falls back to the default formatter's digits plus one.
        var digit = chart.candleData.candleDataSet.highlightColor
        if (digit == -1) {
            digit = chart.defaultValueFormatter.decimals + 1
        }

        return ChartUtils.formatFloatDigits(v, digit)

    }

}
