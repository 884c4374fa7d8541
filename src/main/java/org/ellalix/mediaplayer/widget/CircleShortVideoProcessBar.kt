/*
 * Draws a seek bar: a dim full-width track, with a progress segment and a round thumb on top that
 * are thicker and brighter while dragging. Callers set the maximum with setMaxProcess and push
 * positions with setProcessAndUpdateUi. The stored progress is a 0..1 fraction, and
 * getCurrentProcess maps it back. A touch sets the fraction from the finger's x and reports it to
 * the DragListener. On release the view posts HideRunnable, which returns the bar to its thin look
 * 1.5 seconds later unless another touch cancels it.
 */
package org.ellalix.mediaplayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import org.ellalix.log.LogUtils
import org.ellalix.mediaplayer.R
import org.ellalix.utils.DensityUtils

class CircleShortVideoProcessBar : View {

    /** Runnable that exits the drag state.  */
    inner class HideRunnable : Runnable {

        override fun run() {
            exitDragState()
            invalidate()
        }
    }

    private var paint = Paint()
    /**
     * The thumb radius is in pixels: 2 dp at rest and 4 dp while in the drag state.
     */
    private var thumbRadius // enlarged when dragged
            = 0
    private var dragBarHeight = DensityUtils.dpToPxFloat(context, 3f)
    private var normalBarHeight = DensityUtils.dpToPxFloat(context, 2f)
    private val progressRect = RectF()
    private var progress = 0f
    private var dragging = false
    private var maxProcess: Long = 0

    private val hideTask = HideRunnable()
    interface DragListener {
        fun onDragMoved(fraction: Float)
        fun onDragEnded(fraction: Float)
    }
    private var dragListener: DragListener? = null

    init {
        paint?.apply {
            isAntiAlias = true
            isDither = true
            color = ContextCompat.getColor(context, R.color.sk_light_text_color_50)
            style = Paint.Style.FILL
        }
        thumbRadius = DensityUtils.dpToPxInt(context, 2f)
    }

    /** Construct a [CircleShortVideoProcessBar].  */
    constructor(context: Context) : super(context)

    /** Construct a [CircleShortVideoProcessBar].  */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    fun setMaxProcess(max: Long) {
        this.maxProcess = max
    }

    fun setProcessAndUpdateUi(current: Long) {
        // Zero or negative values are ignored, so a position of 0 never empties the bar. With a
        // max of 60000 and current of 15000, progress becomes 0.25.
        if (maxProcess > 0 && current > 0) {
            progress = current.toFloat() / maxProcess
            invalidate()
        }
    }

    fun getCurrentProcess(): Long {
        // The result is truncated toward zero: progress 0.25 of a max of 60000 gives 15000.
        return (progress * maxProcess).toLong()
    }

    fun setDragging(d: Boolean) {
        dragging = d
        invalidate()
    }

    fun setOnDragProcessListener(listener: DragListener) {
        this.dragListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handled = false
        LogUtils.verbose(
            "TestSeekBar",
            "==${event?.action}====${event?.x}==${width}=="
        )
        when {
            // Down and move both take over the gesture. The parent is told not to intercept, any
            // pending hide is cancelled, and progress jumps to the finger's x as a clamped
            // fraction. For example, x of 150 on a 600-wide bar gives 0.25.
            event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(true)
                removeCallbacks(hideTask)
                val p: Float = (event.x / width).coerceIn(0f, 1f)
                progress = p
                dragListener?.onDragMoved(p)

                enterDragState()
                invalidate()
                handled = true
            }
            else -> {
                // Every other action hands interception back to the parent. Only up and cancel
                // report the final fraction and schedule the hide, and these actions return false.
                parent.requestDisallowInterceptTouchEvent(false)
                when {
                    event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                        dragListener?.onDragEnded(progress)
                        removeCallbacks(hideTask)
                        // Removing the callback first keeps only one hide pending, so the drag
                        // look lasts 1500 ms after the last release.
                        postDelayed(hideTask, 1500)
                    }
                }
            }
        }
        return handled
    }

    /**
     *  进入拖动状态
     * */
    private fun enterDragState() {
        dragging = true
        thumbRadius = DensityUtils.dpToPxInt(context, 4f)
        paint.color =
            ContextCompat.getColor(context, R.color.public_white_color)
    }

    /**
     * 退出拖动状态
     * */
    private fun exitDragState() {
        dragging = false
        thumbRadius = DensityUtils.dpToPxInt(context, 2f)
        paint.color = ContextCompat.getColor(context, R.color.sk_dim_text_color50)
    }


    /** 绘制底部轨道时使用暗色 */
    private fun applyDimColor() {
        paint.color = ContextCompat.getColor(context, R.color.sk_dim_text_color30)
    }

    /**
     * The bar height is picked from the dragging flag. height / 2 is integer division, so an odd
     * height puts the centre half a pixel high.
     */
    override fun onDraw(canvas: Canvas) {
        val top: Float
        val bottom: Float

        if (dragging) {
            top = (height / 2) - dragBarHeight / 2
            bottom = top + dragBarHeight
        } else {
            top = (height / 2) - normalBarHeight / 2
            bottom = top + normalBarHeight
        }

        // The paint is shared. The track is drawn in the dim colour, then enterDragState or
        // exitDragState sets the colour and thumb radius for the progress part. As a result, a
        // state set through setDragging also takes effect here.
        applyDimColor()
        canvas?.drawRect(
            0f,
            top.toFloat(),
            width.toFloat(),
            bottom.toFloat(),
            paint
        )

        if (dragging) {
            enterDragState()
        } else {
            exitDragState()
        }

        // 当progress>0时,绘制进度和拖动圆点
        if (progress > 0) {
            progressRect.set(0f, top.toFloat(), progress * width, bottom.toFloat())
            canvas?.drawRect(progressRect, paint)

            // The thumb centre sits one radius past the end of the progress segment, so its left
            // edge touches that end.
            val thumbX = progress * width + thumbRadius
            val thumbY = height / 2
            canvas?.drawCircle(
                thumbX,
                thumbY.toFloat(),
                thumbRadius.toFloat(), paint
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending hide so it does not run after the view is detached.
        removeCallbacks(hideTask)
    }
}
