package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.MAEntry
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.renderer.MaRenderer
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws "MA" and then every value of the MAEntry at the index, each coloured from
 * MaRenderer.colors through NUM.
 */
class MaDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = mPaint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = mChart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "MA"
        val descWidth = mPaint.measureText(desc)
        mPaint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, mLeftOffset + mChart.contentRect.left, mChart.contentRect.top + standardY, mPaint)

        val entry = candleDataSet.getEntryForXIndex(index)
        // Text size is not set to 10 dp here, so the values keep the paint's current size.
        mPaint.color = candleDataSet.indicatorTextColor
        val left = entry.leftEntry
        if (left is MAEntry) {
            var vX = mLeftOffset + mChart.contentRect.left + descWidth + mGap
            left.maValues.indices.forEach {
                val ma = left.maValues[it]
                val type = ChartDefaults.tickBuffer[ChartDefaults.NUM[it]]
                // Zero values show "--". Digits of -1 fall back to the formatter's digits plus
                // one.
                val value = if (ma != 0f) {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.getFormatString(ma, replaceDigits)
                } else {
                    "--"
                }
                mPaint.color = MaRenderer.colors[ChartDefaults.NUM[it]]
                val c = "MA${type}:${ChartUtils.stringReturnNoEmpty(value)}"
                canvas?.drawText(c, vX, mChart.contentRect.top + standardY, mPaint)
                vX += mPaint.measureText(c) + mGap
            }
            // The result includes a trailing mGap after the last value. It is 0 when there is no
            // MAEntry.
            return vX
        } else {
            return 0f
        }
    }
}
