/*
 * Draws a thin bar in the centre of the view and pulses it by animating the view's own horizontal
 * scale and alpha, so the bar stretches out and fades, then returns. The animator set is built
 * once during construction. show makes the view visible and starts the set, and hide makes the
 * view gone and ends the set.
 */
package org.ellalix.mediaplayer.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import org.ellalix.mediaplayer.R
import org.ellalix.utils.DensityUtils

class CircleShortVideoLoadingBar : View {
    private var paint = Paint()
    private var barHeight = DensityUtils.dpToPx(context, 0.5f)

    /** Construct a [CircleShortVideoLoadingBar].  */
    constructor(context: Context) : super(context)

    override fun onDraw(canvas: Canvas) {
        val top = (height / 2) - barHeight / 2
        val bottom = top + barHeight
          // The left edge sits at 4/9 of the width and the right edge mirrors it, so the bar
          // covers the middle ninth. For example, a width of 900 gives a bar from 400 to 500.
          val left = (width / 9f) * 4
        val right= width-left
        canvas?.drawRect(left, top.toFloat(), right, bottom.toFloat(), paint)
    }

    /** Construct a [CircleShortVideoLoadingBar].  */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    private val animatorSet = AnimatorSet()

    private fun initObjectAnimation() {
        // Scaling by 9 about the view's default centre pivot stretches that ninth to roughly the
        // full width and then back. Both animators repeat forever.
        val scaleX = ObjectAnimator.ofFloat(this, "ScaleX", 1F, 9F, 1F)
        val alpha = ObjectAnimator.ofFloat(this, "Alpha", 1F, 0.5F, 1F)
        scaleX.repeatCount = ValueAnimator.INFINITE
        alpha.repeatCount = ValueAnimator.INFINITE
        animatorSet.play(scaleX).with(alpha)
        animatorSet.duration = 500L
    }

    init {
        paint?.apply {
            isAntiAlias = true
            isDither = true
            color = ContextCompat.getColor(context, R.color.public_white_color)
            style = Paint.Style.FILL
        }
        initObjectAnimation()
    }

    fun show() {
        visibility = VISIBLE
        // A repeated show call does not restart a set that is already running.
        if (!animatorSet.isStarted) {
            animatorSet.start()
        }
    }

    fun hide() {
        visibility = GONE
        animatorSet.end()
    }
}
