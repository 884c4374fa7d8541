/*
 * Draws, or with a null canvas only measures, a BOLL label row: the title "BOLL(" +
 * ChartDefaults.barWidth + ")" followed by the UP, MID and LOW values of the BollingerBandData
 * entry at xIndex. Each value is drawn in its own band colour, and the values are separated by
 * gap. formatValue builds each prefixed string, and drawIndicator returns the x where the LOW text
 * ends, or 0 when the entry holds other data.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.graphics.Canvas

import com.alnobex.corechart.data.BollingerBandData
import com.alnobex.corechart.interfaces.IMainCandleChart
import com.alnobex.corechart.utils.ChartDefaults
import com.alnobex.corechart.utils.ChartUtils

/**
 * BollingerBand描述以及绘制
 */
class BollRenderer(mChart: IMainCandleChart) : IndicatorRenderer(mChart) {


    override fun drawIndicator(canvas: Canvas?, xIndex: Int): Float {

        // The title is measured with whatever text size the paint already has; init and every
        // earlier call leave it at 10dp, and the size is set again only after the title is drawn.
        val fm = paint.fontMetrics
        val textHeight = Math.ceil((fm.descent - fm.top).toDouble())
        // Uses the same baseline rule as the other indicator renderers: a quarter of the padded
        // text height below the top, plus half of barWidthRatio.
        val indicatorYOffset = ((textHeight + 2) / 2).toFloat() / 2f + chart.candleData.candleDataSet.barWidthRatio / 2


        val pivot = "BOLL(" + ChartDefaults.barWidth + ")"


        val textWidth = paint.measureText(pivot)
        //绘制指标标题
        paint.color = chart.candleData.candleDataSet.titleColor
        val xIndicatorOffset =  leftOffset// X轴起点
        canvas?.drawText(pivot, chart.contentRect.left + xIndicatorOffset, chart.contentRect.top + indicatorYOffset, paint)


        paint.color = chart.candleData.candleDataSet.valueTextColor
        paint.textSize = ChartUtils.convertDpToPixel(10f)

        //获取选中的数据
        val bollData = chart.candleData.candleDataSet.getEntryForXIndex(xIndex)


        // If the entry is not a BollingerBandData, only the title is drawn and the width is 0.
        if (bollData.getLeftEntry() is BollingerBandData) {
            val boolData = bollData.getLeftEntry() as BollingerBandData
            val highPrice = boolData.upper
            val highText = formatValue(highPrice, 0)
            val highWidth = paint.measureText(highText)
            val midPrice = boolData.middle
            val midText = formatValue(midPrice, 1)
            val midWidth = paint.measureText(midText)
            val lowPrice = boolData.lower
            val lowText = formatValue(lowPrice, 2)
            val lowWidth = paint.measureText(lowText)


            // With contentRect.left 0, leftOffset 8 and a title width of 60 plus a gap of 16, the
            // UP text starts at x = 84.
            val indicatorXOffset = chart.contentRect.left + leftOffset + textWidth + gap
            val indicatorYOffsetTemp = chart.contentRect.top + indicatorYOffset


            paint.color = chart.candleData.candleDataSet.upperBandColor
            canvas?.drawText(highText, indicatorXOffset, indicatorYOffsetTemp, paint)


            paint.color = chart.candleData.candleDataSet.middleBandColor
            // Each value starts after the previous one's width plus gap; with x0 = 84, gap 16 and
            // 50 px widths, MID starts at 150 and LOW at 216.
            canvas?.drawText(midText, indicatorXOffset + gap + highWidth, indicatorYOffsetTemp, paint)

            paint.color = chart.candleData.candleDataSet.lowerBandColor
            canvas?.drawText(lowText, gap * 2 + indicatorXOffset + highWidth + midWidth, indicatorYOffsetTemp, paint)
            // Equals the start of LOW plus its width, so in the example above the call returns
            // 266.
            return indicatorXOffset + gap * 2 + highWidth + midWidth + lowWidth
        }
        return 0f
    }

    /**
     * 格式化数据
     *
     * @param value 数据
     * @param type  0:UP 1:MID 其他:LOW
     */
    private fun formatValue(value: Float, type: Int): String {

        // A zero value prints only its prefix with "--" and skips the digit lookup.
        if (value == 0f) {
            when (type) {
                0 -> return "UP:--"
                1 -> return "MID:--"
                else -> return "LOW:--"
            }
        }
        //小数位数
        var digit = chart.candleData.candleDataSet.highlightColor
        // A highlightColor (the digits) of -1 falls back to the default formatter's digits plus one.
        if (digit == -1) {
            digit = chart.defaultValueFormatter.decimals + 1
        }
        // type 0 gives "UP:", 1 gives "MID:", and any other value gives "LOW:".
        when (type) {
            0 -> return "UP:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, digit))
            1 -> return "MID:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, digit))
            else -> return "LOW:" + ChartUtils.orDashIfEmpty(ChartUtils.formatFloatDigits(value, digit))
        }
    }
}
