/*
 * A View that shows the label row of one chart indicator. setIndicator picks a renderer by type
 * code, creating each kind lazily and caching it in its own field. onMeasure calls the active
 * renderer's drawIndicator for xIndex with a null canvas and takes the returned x as the view
 * width. onDraw then calls it again with the real canvas. Both paths skip the renderer unless a
 * chart, its candle data and its data set exist and the entry found for xIndex has that same
 * xIndex.
 */
package com.alnobex.corechart.renderer.indicatordesc

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.alnobex.corechart.interfaces.IMainCandleChart

/**
 * 技术指标的标签View
 */
class IndicatorDesView : View {

    /**
     * Null means no label is measured or drawn; unknown type codes set it to null.
     */
    private var activeRenderer: IndicatorRenderer? = null
    private var cgRenderer: IndicatorRenderer? = null// cg线
    private var maRenderer: IndicatorRenderer? = null
    private var bollRenderer: BollRenderer? = null
    private var volRenderer: IndicatorRenderer? = null
    private var macdRenderer: IndicatorRenderer? = null
    private var kdjRenderer: IndicatorRenderer? = null
    private var bbiRenderer: IndicatorRenderer? = null

    private var chart: IMainCandleChart? = null
    /**
     * A plain property: changing it starts no layout or redraw here, so callers must request both
     * for the width and the text to follow.
     */
    var xIndex: Int = 0
    var lastWidth: Float? = 0f

    /**
     * This is the only constructor and it takes an AttributeSet, so the view is built by layout
     * inflation or with an AttributeSet passed explicitly.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    /**
     * 设置指标 type
     */
    fun setIndicator(type: Int, mChart: IMainCandleChart) {
        chart = mChart

        if (mChart == null) return

        // A cached renderer keeps the chart it was first built with; later calls with the same
        // type only reassign activeRenderer, while the chart field is updated on every call.
        when (type) {
            101 -> {
                if (maRenderer == null) {
                    maRenderer = MaDescRenderer(mChart)
                }
                activeRenderer = maRenderer
            }

            105 -> {
                if (kdjRenderer == null) {
                    kdjRenderer = SarDescRenderer(mChart)
                }
                activeRenderer = kdjRenderer
            }

            // BOLL
            102 -> {
                if (bollRenderer == null) {
                    bollRenderer = BollRenderer(mChart)
                }
                activeRenderer = bollRenderer
            }

            103 -> {
                if (volRenderer == null) {
                    volRenderer = BollDescRenderer(mChart)
                }
                activeRenderer = volRenderer
            }

            104 -> {
                if (macdRenderer == null) {
                    macdRenderer = EnvDescRenderer(mChart)
                }
                activeRenderer = macdRenderer
            }
            // BBI
            106 -> {
                if (bbiRenderer == null) {
                    bbiRenderer = BbiRenderer(mChart)
                }
                activeRenderer = bbiRenderer
            }
            // CG
            99 -> {
                if (cgRenderer == null) {
                    cgRenderer = CgRenderer(mChart)
                }
                activeRenderer = cgRenderer
            }
            else -> {
                activeRenderer = null
            }
        }


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateMeasuredWidth()
    }

    /**
     * When any guard fails, the dimensions from super.onMeasure are kept.
     */
    fun updateMeasuredWidth() {
        if (activeRenderer == null || chart == null) {
            return
        }

        if (chart!!.candleData == null || chart!!.candleData.candleDataSet == null) {
            return
        }

        val index = chart!!.candleData.candleDataSet.getEntryForXIndex(xIndex)
        if (index == null || index.xIndex != xIndex) {
            return
        }

        // Measuring pass: with a null canvas the renderer only lays out the text and returns its
        // end x; e.g. 266.7 becomes a width of 266 px after toInt.
        val width = activeRenderer?.drawIndicator(null, xIndex)
        // The height stays at the height measured by super.
        setMeasuredDimension(width!!.toInt(), this@IndicatorDesView.measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (activeRenderer == null || chart == null) {
            return
        }

        if (chart!!.candleData == null || chart!!.candleData.candleDataSet == null) {
            return
        }

        // The same guards as in updateMeasuredWidth, so text is drawn only for an entry that
        // measuring would also size.
        val index = chart!!.candleData.candleDataSet.getEntryForXIndex(xIndex)
        if (index == null || index.xIndex != xIndex) {
            return
        }

        activeRenderer?.drawIndicator(canvas, xIndex)
    }

}
