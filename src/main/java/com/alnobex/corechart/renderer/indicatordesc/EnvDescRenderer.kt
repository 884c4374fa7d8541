package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.ENVEntry
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the ENV title and, when the entry at the index holds an ENVEntry, its upper and lower band
 * values on one line along the top of the content area.
 */
class EnvDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = mPaint.fontMetrics
        // Half of the rounded-up text height plus 2 px. For example, descent − top = 13.4 gives
        // (14 + 2) / 2 = 8.
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = mChart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "ENV(${ChartDefaults.cornerRadius},${ChartDefaults.defaultScale})"
        // The title is measured and drawn with the paint's current text size; the 10 dp size set
        // below applies only to the values.
        val descWidth = mPaint.measureText(desc)
        mPaint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, mLeftOffset + mChart.contentRect.left, mChart.contentRect.top + standardY, mPaint)

        val entry = candleDataSet.getEntryForXIndex(index)
        mPaint.color = candleDataSet.indicatorTextColor
        mPaint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is ENVEntry) {
            // upper and lower band
            val up = getEnvText(left.upperBand, 0)
            val upWidth = mPaint.measureText(up)
            val low = getEnvText(left.lowerBand, 2)
            val lowWidth = mPaint.measureText(low)
            var vX = mLeftOffset + mChart.contentRect.left + descWidth + mGap
            val mvY = mChart.contentRect.top + standardY
            mPaint.color = candleDataSet.envUpColor
            canvas?.drawText(up, vX, mvY, mPaint)
            mPaint.color = candleDataSet.envLowColor
            vX += mGap + upWidth
            canvas?.drawText(low, vX, mvY, mPaint)
            vX += lowWidth
            // The result is the x just past the lower band text, with no trailing gap.
            return vX
        } else {
            // 0 means the entry holds no ENVEntry, so only the title was drawn.
            return 0f
        }
    }

    /**
     * Type 0 gives the EnvUp label, 1 gives MID, and any other type gives EnvLow. A value of
     * exactly 0.0 shows "--". Digits of -1 fall back to the formatter's digits plus one, so 4
     * becomes 5.
     */
    private fun getEnvText(value: Double, type: Int): String {
        return when (type) {
            0 -> {
                "EnvUp:" + (if (value == 0.0) "--" else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
            1 -> {
                "MID:" + (if (value == 0.0) "--" else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
            else -> {
                "EnvLow:" + (if (value == 0.0) "--" else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.formatNumber(value, replaceDigits, false))
                })
            }
        }
    }
}
