/*
 * Draws, or with a null canvas only measures, a one-line BBI label at the top-left of the chart's
 * content area. The label is a title built from four ChartDefaults values, followed by the
 * BullBearIndexData value of the entry at xIndex. drawIndicator returns the x where the value text
 * ends, and IndicatorDesView uses that x as its measured width.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import android.graphics.Paint

import com.alnobex.corechart.data.BullBearIndexData
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils

/**
 * BBI描述以及绘制
 */
class BbiRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {


    override fun drawIndicator(canvas: Canvas?, xIndex: Int): Float {
        paint.style = Paint.Style.FILL
        paint.textSize = ChartUtils.convertDpToPixel(10f)
        val fm = paint.fontMetrics
        val textHeight = Math.ceil((fm.descent - fm.top).toDouble())
        // The baseline sits a quarter of the padded text height below the top, plus half of
        // barWidthRatio; e.g. a descent−top of 26.3 px rounds up to 27, and (27 + 2) / 2 / 2 gives
        // 7.25 px.
        val indicatorYOffset = (textHeight + 2) / 2 / 2 + chart.candleData.candleDataSet.barWidthRatio / 2

        val pivot = "BBI(" + ChartDefaults.dashLength + "," + ChartDefaults.gridLineWidth + "," +
                ChartDefaults.pointRadius + "," + ChartDefaults.selectionPadding + ") "


        val textWidth = paint.measureText(pivot)
        //绘制指标标题
        paint.color = chart.candleData.candleDataSet.titleColor
        val xIndicatorOffset =  leftOffset// X轴起点
        canvas?.drawText(pivot, chart.contentRect.left + xIndicatorOffset, (chart.contentRect.top + indicatorYOffset).toFloat(), paint)
        //获取选中的数据


        val bbiData = chart.candleData.candleDataSet.getEntryForXIndex(xIndex)

        paint.color = chart.candleData.candleDataSet.valueTextColor
        paint.textSize = ChartUtils.convertDpToPixel(10f)

        if (bbiData.getLeftEntry() is BullBearIndexData) {
            val value = (bbiData.getLeftEntry() as BullBearIndexData).bullBearIndex
            var digit = chart.candleData.candleDataSet.highlightColor
            // A highlightColor (the digits) of -1 falls back to the default formatter's digits plus one.
            if ((digit == -1)) {
                digit = chart.defaultValueFormatter.decimals + 1
            }
            val valueStr: String
            // A value of exactly 0 is shown as "BBI:--" instead of a formatted zero.
            if (value != 0f) {
                valueStr = "BBI:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value.toFloat(), digit))
            } else {
                valueStr = "BBI:--"
            }


            val valueWidth = paint.measureText(valueStr)
            // The value starts one gap after the title; with contentRect.left 0, leftOffset 8, a
            // title width of 60 and a gap of 16, it starts at x = 84.
            val indicatorXOffset = chart.contentRect.left + leftOffset + textWidth + gap
            val indicatorYOffsetTemp = chart.contentRect.top + indicatorYOffset


            paint.color = chart.candleData.candleDataSet.indexLineColor
            canvas?.drawText(valueStr, indicatorXOffset, indicatorYOffsetTemp.toFloat(), paint)
            // Returns the right edge measured from the canvas origin, including contentRect.left
            // and leftOffset, not just the width of the value.
            return valueWidth + indicatorXOffset
        }
        // If the entry is not a BullBearIndexData, only the title is drawn and the width is 0.
        return 0f
    }

}
