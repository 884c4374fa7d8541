/*
 * Writes the envelope description for one x index along the top of the chart content area: a title
 * built from two ChartDefaults values, then the upper and lower band values when the entry's
 * leftEntry is an MaCandleSet. drawIndicator measures each text to advance a running x position,
 * and getEnvText turns a band value into a prefixed label. The returned float is the right edge of
 * the lower-band text, or 0 when only the title was drawn.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.MaCandleSet
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the ENV title and, when the entry at the index holds an MaCandleSet, its upper and lower band
 * values on one line along the top of the content area.
 */
class EnvDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    /**
     * The font metrics and the title are taken before textSize is set to 10dp, so the title and
     * its width use the size the paint already had.
     */
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = paint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = chart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "ENV(${ChartDefaults.cornerRadius},${ChartDefaults.defaultScale})"
        val descWidth = paint.measureText(desc)
        paint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, leftOffset + chart.contentRect.left, chart.contentRect.top + standardY, paint)

        val entry = candleDataSet.getEntryForXIndex(index)
        paint.color = candleDataSet.valueTextColor
        paint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is MaCandleSet) {
            // upper and lower band
            val up = getEnvText(left.upperBand.toDouble(), 0)
            val upWidth = paint.measureText(up)
            val low = getEnvText(left.lowerBand.toDouble(), 2)
            val lowWidth = paint.measureText(low)
            var vX = leftOffset + chart.contentRect.left + descWidth + gap
            val mvY = chart.contentRect.top + standardY
            paint.color = candleDataSet.upperLineColor
            canvas?.drawText(up, vX, mvY, paint)
            paint.color = candleDataSet.lowerLineColor
            vX += gap + upWidth
            canvas?.drawText(low, vX, mvY, paint)
            vX += lowWidth
            return vX
        } else {
            // 0 means the entry holds no MaCandleSet, so only the title was drawn.
            return 0f
        }
    }

    /**
     * The type picks the prefix: 0 gives EnvUp:, 1 gives MID:, and anything else gives EnvLow:. A
     * value of exactly 0.0 shows "--". Otherwise formatNumber gets a digit count equal to
     * highlightColor, unless that is -1, in which case it is the default formatter's decimals plus
     * one (2 gives 3).
     */
    private fun getEnvText(value: Double, type: Int): String {
        return when (type) {
            0 -> {
                "EnvUp:" + (if (value == 0.0) "--" else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
            1 -> {
                "MID:" + (if (value == 0.0) "--" else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
            else -> {
                "EnvLow:" + (if (value == 0.0) "--" else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
        }
    }
}
