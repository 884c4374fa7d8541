/*
 * Writes the moving-average description for one x index along the top of the chart content area:
 * the title "MA" followed by one coloured label per value of the entry's MovingAverageIndicator.
 * The labels are laid out left to right by measuring each one. Unlike the Bollinger and envelope
 * renderers, it never sets textSize, so all text uses the paint's current size.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.MovingAverageIndicator
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.renderer.MaRenderer
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws "MA" and then every value of the MovingAverageIndicator at the index, each coloured from
 * MaRenderer.colors through NUM.
 */
class MaDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = paint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = chart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "MA"
        val descWidth = paint.measureText(desc)
        paint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, leftOffset + chart.contentRect.left, chart.contentRect.top + standardY, paint)

        val entry = candleDataSet.getEntryForXIndex(index)
        paint.color = candleDataSet.valueTextColor
        val left = entry.leftEntry
        if (left is MovingAverageIndicator) {
            // Values start one gap after the measured width of the title.
            var vX = leftOffset + chart.contentRect.left + descWidth + gap
            left.maValues.indices.forEach {
                val ma = left.maValues[it]
                // noIntValues[it] picks both the period shown from tickBuffer and the colour from
                // MaRenderer.colors, so it must hold a valid index into both for every MA value.
                val type = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[it]]
                // A value of exactly 0 shows "--". Otherwise the digit count is highlightColor, or
                // the default formatter's decimals plus one when highlightColor is -1.
                val value = if (ma != 0f) {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.formatFloatDigits(ma, replaceDigits)
                } else {
                    "--"
                }
                paint.color = MaRenderer.colors[ChartDefaults.noIntValues[it]]
                val c = "MA${type}:${ChartUtils.orDashIfEmpty(value)}"
                canvas?.drawText(c, vX, chart.contentRect.top + standardY, paint)
                vX += paint.measureText(c) + gap
            }
            // The result includes a trailing gap after the last value. It is 0 when there is no
            // MovingAverageIndicator.
            return vX
        } else {
            return 0f
        }
    }
}
