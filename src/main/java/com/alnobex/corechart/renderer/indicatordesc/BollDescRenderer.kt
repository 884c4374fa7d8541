package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.MABOLLEntry
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.renderer.BollRenderer
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the MA BOLL title, then each MA value of the MABOLLEntry at the index, then its UP, MID
 * and LOW bands, from left to right.
 */
class BollDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = mPaint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = mChart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        val desc = "MA BOLL(${ChartDefaults.barWidth})"
        // The title width is taken before the text size changes to 10 dp, so the title keeps the
        // paint's earlier size.
        val descWidth = mPaint.measureText(desc)
        mPaint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, mLeftOffset + mChart.contentRect.left, mChart.contentRect.top + standardY, mPaint)

        val entry = candleDataSet.getEntryForXIndex(index)
        mPaint.color = candleDataSet.indicatorTextColor
        mPaint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is MABOLLEntry) {
            var vX = mLeftOffset + mChart.contentRect.left + descWidth + mGap
            val mvY = mChart.contentRect.top + standardY
            // MA value i gets its label from tickBuffer and its colour from
            // BollRenderer.lineColors, both through NUM[i]. Both arrays must cover every index
            // that NUM yields for the MA count.
            left.maValues.indices.forEach {
                val ma = left.maValues[it]
                val type = ChartDefaults.tickBuffer[ChartDefaults.NUM[it]]
                // A zero MA passes an empty string to stringReturnNoEmpty, unlike the bands, which
                // write "--" themselves.
                val value = if (ma != 0f) {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.getFormatString(ma, replaceDigits)
                } else {
                    ""
                }
                mPaint.color = BollRenderer.lineColors[ChartDefaults.NUM[it]]
                val c = "MA${type}:${ChartUtils.stringReturnNoEmpty(value)}"
                canvas?.drawText(c, vX, mvY, mPaint)
                // Each label advances x by its own width plus mGap, so later labels shift with the
                // number of digits shown.
                vX += mPaint.measureText(c) + mGap
            }

            //up,mid,boll low
            val up = getBollText(left.upperBand, 3)
            val upWidth = mPaint.measureText(up)
            val mb = getBollText(left.middleBand, 4)
            val mbWidth = mPaint.measureText(mb)
            val dn = getBollText(left.lowerBand, 5)
            mPaint.color = candleDataSet.bollUpColor
            canvas?.drawText(up, vX, mvY, mPaint)
            vX += mGap + upWidth
            mPaint.color = candleDataSet.bollMidColor
            canvas?.drawText(mb, vX, mvY, mPaint)
            vX += mGap + mbWidth
            mPaint.color = candleDataSet.bollLowColor
            canvas?.drawText(dn, vX, mvY, mPaint)
            // No gap is added after the last band, so the result is the right edge of the LOW
            // text.
            vX += mPaint.measureText(dn)
            return vX
        } else {
            // 0 means no MABOLLEntry at this index; only the title was drawn.
            return 0f
        }
    }

    /**
     * Type 3 gives UP, 4 gives MID, and any other type gives LOW. Exactly 0f shows "--". Digits of
     * -1 fall back to the formatter's digits plus one, so 4 becomes 5.
     */
    private fun getBollText(value: Float, type: Int): String {
        return when (type) {
            3 -> {
                "UP:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.getFormatString(value, replaceDigits))
                })
            }
            4 -> {
                "MID:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.getFormatString(value, replaceDigits))
                })
            }
            else -> {
                "LOW:" + (if (value == 0f) {
                    "--"
                } else {
                    val dataSet = mChart.candleData.candleSet as CandleDataSet
                    val replaceDigits = if (dataSet.digits == -1) {
                        mChart.defaultValueFormatter.decimalDigits + 1
                    } else {
                        dataSet.digits
                    }
                    ChartUtils.stringReturnNoEmpty(ChartUtils.getFormatString(value, replaceDigits))
                })
            }
        }

    }
}
