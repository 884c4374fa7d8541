/*
 * Overlay that sits over a candle chart and shows or hides an IndicatorDesView describing the
 * indicator at a chart position. setChart must run first, since it stores the chart and registers
 * the draw listener. On every chart draw, that listener decides visibility and which x index to
 * describe. onChartScaled and hideIndicator change visibility from outside, and the next draw
 * callback may override them.
 */
package org.veltarel.finance.quotes.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.alnobex.corechart.charts.BarLineChartBase
import com.alnobex.corechart.charts.CandleStickChart
import com.alnobex.corechart.data.CandleData
import com.alnobex.corechart.renderer.CandleRenderer2
import com.alnobex.corechart.renderer.indicatordesc.IndicatorDesView
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.quotes.R

class QuoteChartExtraView(context: Context, attr: AttributeSet) :
    RelativeLayout(context, attr) {
    var indicatorDes: IndicatorDesView
    lateinit var mChart: CandleStickChart
    private var enabled = true
    var bean: QuotesBean? = null

    init {
        indicatorDes = LayoutInflater.from(context).inflate(R.layout.view_quote_extra_chart, this, true).findViewById(R.id.indicator_des)
    }

    fun setChart(mChart: CandleStickChart) {
        this.mChart = mChart
        attachDrawListener()
    }

    fun onChartScaled(i: Int, f: Float) {
        // Posted so the change runs later on the UI thread queue, after the call that reported the
        // scale has returned.
        indicatorDes.post { updateIndicatorVisibility(i) }
    }

    /**
     * 操作类型为111时隐藏指标描述，否则显示
     */
    private fun updateIndicatorVisibility(opType: Int) {
        if (opType == 111) {
            indicatorDes.visibility = View.GONE
            VdsAgent.onSetViewVisibility(indicatorDes, View.GONE)
        } else {
            indicatorDes.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(indicatorDes, View.VISIBLE)
        }

    }

    fun hideIndicator() {
        indicatorDes.visibility = View.GONE
        VdsAgent.onSetViewVisibility(indicatorDes, View.GONE)
    }

    private fun attachDrawListener() {
        mChart.setOnDrawListener(object : BarLineChartBase.OnDrawListener {
            override fun onChartDraw() {
                val data: CandleData? = mChart.data
                val dataSet = data?.getDataSet()
                // The description shows only for data sets whose chart type is 202 and while the
                // viewport has not hidden indicators, and null data or a null data set hides it.
                val opType = (dataSet != null && dataSet.getChartType() == 202)
                if (opType && !mChart.viewPortHandler.isIndicatorHidden()) {
                    indicatorDes.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(indicatorDes, View.VISIBLE)
                    // 指标显示的位置，应根据十字线的位置
                    if (mChart.hasHighlights()) {
                        indicatorDes.xIndex = mChart.highlighted[0].index
                    } else {
                        // Without a crosshair, the point before the highest visible x index is
                        // described: for example, a highest visible x index of 50 gives xIndex 49.
                        indicatorDes.xIndex = mChart.highestVisibleXIndex - 1
                    }
                    // Assumes the chart renders with CandleRenderer2, and any other renderer makes
                    // this cast throw.
                    indicatorDes.setIndicator((mChart.renderer as CandleRenderer2).renderType, mChart)
                    indicatorDes.requestLayout()
                } else {
                    indicatorDes.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(indicatorDes, View.GONE)
                }
            }
        })
    }

    fun setChartLeftType(type: Int) {
        indicatorDes.setIndicator(type, mChart)
    }

}
