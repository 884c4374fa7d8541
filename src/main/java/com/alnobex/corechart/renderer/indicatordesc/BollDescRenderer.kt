/*
 * Writes the Bollinger description line for one x index along the top of the chart content area: a
 * title, one label per moving-average value, then the upper, middle and lower band values, with
 * each text advancing a running x position. drawIndicator reads the entry's leftEntry and draws
 * the values only when it is a BollingerIndicator. getBollText builds the band labels, and every
 * number uses one digit rule taken from the candle data set. The returned float is the right edge
 * of the last text, or 0 when no values were drawn.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.BollingerIndicator
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.renderer.BollRenderer
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the MA BOLL title, then each MA value of the BollingerIndicator at the index, then its UP, MID
 * and LOW bands, from left to right.
 */
class BollDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    /**
     * The title and all values share one baseline, contentRect.top plus standardY. The font
     * metrics, descWidth and the title are taken before textSize is set to 10dp, so they use
     * whatever size the paint already had.
     */
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = paint.fontMetrics
        // This is half of the rounded-up text height plus 2 px. For example, descent - top = 13.4
        // gives (14 + 2) / 2 = 8.
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = chart.candleData.candleSet as CandleDataSet
        // Half of barWidthRatio is added to the offset. With height 8 and barWidthRatio 4,
        // standardY = 4 + 2 = 6.
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "MA BOLL(${ChartDefaults.barWidth})"
        val descWidth = paint.measureText(desc)
        paint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, leftOffset + chart.contentRect.left, chart.contentRect.top + standardY, paint)

        val entry = candleDataSet.getEntryForXIndex(index)
        paint.color = candleDataSet.valueTextColor
        paint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is BollingerIndicator) {
            var vX = leftOffset + chart.contentRect.left + descWidth + gap
            val mvY = chart.contentRect.top + standardY
            left.maValues.indices.forEach {
                val ma = left.maValues[it]
                // noIntValues[it] indexes both tickBuffer here and BollRenderer.lineColors below.
                // It therefore needs an entry for every MA value, and each entry must be a valid
                // index in both arrays.
                val type = ChartDefaults.tickBuffer[ChartDefaults.noIntValues[it]]
                val value = if (ma != 0f) {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    // highlightColor doubles as a digit count. A value of -1 means one more digit
                    // than the default formatter, so 2 decimals gives 3; any other value is used
                    // as the count itself.
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.formatFloatDigits(ma, replaceDigits)
                } else {
                    ""
                }
                paint.color = BollRenderer.lineColors[ChartDefaults.noIntValues[it]]
                val c = "MA${type}:${ChartUtils.orDashIfEmpty(value)}"
                canvas?.drawText(c, vX, mvY, paint)
                // Each label advances x by its own width plus gap, so later labels shift with the
                // number of digits shown.
                vX += paint.measureText(c) + gap
            }

            //up,mid,boll low
            val up = getBollText(left.upperBand, 3)
            // The UP and MID widths are measured before drawing so that x can advance. The LOW
            // width is added after its draw, which gives the right edge with no trailing gap.
            val upWidth = paint.measureText(up)
            val mb = getBollText(left.middleBand, 4)
            val mbWidth = paint.measureText(mb)
            val dn = getBollText(left.lowerBand, 5)
            paint.color = candleDataSet.upperBandColor
            canvas?.drawText(up, vX, mvY, paint)
            vX += gap + upWidth
            paint.color = candleDataSet.middleBandColor
            canvas?.drawText(mb, vX, mvY, paint)
            vX += gap + mbWidth
            paint.color = candleDataSet.lowerBandColor
            canvas?.drawText(dn, vX, mvY, paint)
            vX += paint.measureText(dn)
            return vX
        } else {
            // 0 means no BollingerIndicator at this index; only the title was drawn.
            return 0f
        }
    }

    /**
     * Type 3 gives UP:, type 4 gives MID:, and any other value gives LOW:. A value of exactly 0
     * shows "--" instead of a formatted number, which uses the same digit rule as the MA labels.
     */
    private fun getBollText(value: Float, type: Int): String {
        return when (type) {
            3 -> {
                "UP:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, replaceDigits))
                })
            }
            4 -> {
                "MID:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, replaceDigits))
                })
            }
            else -> {
                "LOW:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = chart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.highlightColor == -1) {
                        chart.defaultValueFormatter.decimals + 1
                    } else {
                        dataSet.highlightColor
                    }
                    ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, replaceDigits))
                })
            }
        }

    }
}
