package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas
import com.alnobex.corechart.data.CandleDataSet
import com.alnobex.corechart.data.SarIndicator
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils
import kotlin.math.ceil

/**
 * Draws the SAR title and the SAR value of the SarIndicator at the index.
 */
class SarDescRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {
    override fun drawIndicator(canvas: Canvas?, index: Int): Float {
        val fm = paint.fontMetrics
        val height = ((ceil((fm.descent - fm.top).toDouble()) + 2) / 2).toFloat()
        val candleDataSet = chart.candleData.candleSet as CandleDataSet
        val standardY = height / 2 + candleDataSet.barWidthRatio / 2

        // The trailing space is counted in descWidth, so the value starts one space plus gap
        // after the title text.
        val desc = "SAR(${ChartDefaults.edgeWidth},${ChartDefaults.borderWidth},${ChartDefaults.marginLeft}) "
        val descWidth = paint.measureText(desc)
        paint.color = candleDataSet.indicatorTitleColor
        canvas?.drawText(desc, leftOffset + chart.contentRect.left, chart.contentRect.top + standardY, paint)

        val entry = candleDataSet.getEntryForXIndex(index)
        paint.color = candleDataSet.valueTextColor
        paint.textSize = ChartUtils.convertDpToPixel(10f)
        val left = entry.leftEntry
        if (left is SarIndicator) {
            val sar = left.sar

            // Exactly 0.0 shows "--". Otherwise the Double is narrowed to Float before formatting,
            // so precision beyond Float is dropped.
            val c = "SAR:" + (if (sar == 0.0) "--" else {
                val dataSet = chart.candleData.candleSet as CandleDataSet
                val replaceDigits = if (dataSet.highlightColor == -1) {
                    chart.defaultValueFormatter.decimals + 1
                } else {
                    dataSet.highlightColor
                }
                ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(sar.toFloat(), replaceDigits))
            })
            val vX = leftOffset + chart.contentRect.left + descWidth + gap
            val mvY = chart.contentRect.top + standardY
            paint.color = candleDataSet.indexX
            canvas?.drawText(c, vX, mvY, paint)
            // This is the right edge of the value text, with no trailing gap. It is 0 when there
            // is no SarIndicator.
            return vX + paint.measureText(c)
        } else {
            return 0f
        }
    }
}
