package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.SAREntry
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the SAR title and the SAR value of the SAREntry at the index.
 */
class SarDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = mPaint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = mChart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        // The trailing space is counted in descWidth, so the value starts one space plus mGap
        // after the title text.
        val desc = "SAR(${ChartDefaults.edgeWidth},${ChartDefaults.borderWidth},${ChartDefaults.marginLeft}) "
        val descWidth = mPaint.measureText(desc)
        mPaint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, mLeftOffset + mChart.contentRect.left, mChart.contentRect.top + standardY, mPaint)

        val entry = candleDataSet.getEntryForXIndex(index)
        mPaint.color = candleDataSet.indicatorTextColor
        mPaint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is SAREntry) {
            val sar = left.sar

            // Exactly 0.0 shows "--". Otherwise the Double is narrowed to Float before formatting,
            // so precision beyond Float is dropped.
            val c = "SAR:" + (if (sar == 0.0) "--" else {
                val dataSet = mChart.candleData.candleSet as CandleDataSet
                val replaceDigits = if (dataSet.digits == -1) {
                    mChart.defaultValueFormatter.decimalDigits + 1
                } else {
                    dataSet.digits
                }
                ChartUtils.stringReturnNoEmpty(ChartUtils.getFormatString(sar.toFloat(), replaceDigits))
            })
            val vX = mLeftOffset + mChart.contentRect.left + descWidth + mGap
            val mvY = mChart.contentRect.top + standardY
            mPaint.color = candleDataSet.indexX
            canvas?.drawText(c, vX, mvY, mPaint)
            // This is the right edge of the value text, with no trailing gap. It is 0 when there
            // is no SAREntry.
            return vX + mPaint.measureText(c)
        } else {
            return 0f
        }
    }
}
