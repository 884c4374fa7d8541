/*
 * Draws a circular arc that starts at twelve o'clock and sweeps clockwise by the stored fraction,
 * in a colour chosen by status 1 or 3. setProgress computes the fraction and forces status 1.
 * setCurrentStatus changes only the status, and with it the colour, and leaves the fraction as it
 * is.
 */
package org.ellalix.share

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import org.ellalix.log.LogUtils
import org.ellalix.utils.DensityUtils

class ShortVideoDownloadProcessView : View {

    private var strokeWidth = DensityUtils.dpToPx(context, 3f)
    /**
     * The arc bounds are inset by half the stroke width so the stroke stays inside the view.
     */
    private var halfStroke = strokeWidth / 2
    private var totalProgress = 0L
    private var progressFraction = 0f

    //1 初始状态  3下载失败
    private var status: Int = 1

    private var paint = Paint()

    init {
        paint?.apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = this@ShortVideoDownloadProcessView.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    /** Construct a [ShortVideoDownloadProcessView].  */
    constructor(context: Context) : super(context)

    /** Construct a [ShortVideoDownloadProcessView].  */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
       // Reattaching sets status 1 and, when the last total is positive, empties the arc. With a
       // total of 0 the fraction is left as it was.
       setProgress(0, totalProgress)
    }

    fun setProgress(current: Long, total: Long) {
        totalProgress = total
        status = 1
        LogUtils.verbose("TestPbProcess","====setProcess=${current}==${total}=")
        // A zero or negative total leaves the fraction and the drawing unchanged. Current 512 of a
        // total of 2048 gives 0.25, a 90-degree sweep.
        if (total > 0) {
            progressFraction = current.toFloat() / totalProgress
            LogUtils.verbose("TestPbProcess","====setProcess=${progressFraction}=")
            invalidate()
        }
    }

    /**
     * 1 初始状态  3下载失败
     * 设置时全量绘制
     * */
    fun setCurrentStatus(status: Int) {
        this.status = status
        invalidate()
    }



    override fun onDraw(canvas: Canvas) {
        // Statuses other than 1 and 3 keep whatever colour the paint last had.
        when (status) {
            1 -> {
                paint.color = ContextCompat.getColor(context, R.color.public_blue_color_add1)
            }
            3 -> {
                paint.color = ContextCompat.getColor(context, R.color.public_red_orange_color)
            }
        }
        canvas?.drawArc(
            halfStroke.toFloat(),
            halfStroke.toFloat(),
            (width - halfStroke).toFloat(),
            (height - halfStroke).toFloat(),
            -90f,
            360 * progressFraction,
            false,
            paint
        )
    }
}
