/*
 * Runs one-shot view animations that scale a view, and in one case also rotate it, around the
 * view's own centre. Every helper follows the same order: clear whatever animation the view holds,
 * build a new animation, then start it. The shrink helpers set fillAfter, so the view keeps being
 * drawn at its reduced size after they end. The grow helpers end at full scale and do not set
 * fillAfter. These are view animations, so they change only how the view is drawn, not its layout
 * bounds or touch area.
 */
package org.ellalix.share

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation

class AnimationHelper {

    companion object {

        fun rotateAndShrink(view: View) {
            view.run {
                // Cancels any running animation and drops a transform held by an earlier
                // fillAfter, so each run starts from the full-size, unrotated view.
                clearAnimation()

                // Passing true makes the children share the set's interpolator, so the
                // DecelerateInterpolator set below drives both the rotation and the scale.
                val animationSet = AnimationSet(true)
                // 旋转
                val rotate =
                    RotateAnimation(-60f, 60f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                // 收缩
                val scale = ScaleAnimation(
                    1f, 0.4872f,
                    1f, 0.4872f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
                )
                // The duration and fillAfter set on the set apply to both children, so the
                // 120-degree swing from -60 to 60 degrees and the shrink to 0.4872 both finish
                // together after 380 ms.
                animationSet.apply {
                    addAnimation(rotate)
                    addAnimation(scale)
                    // The last frame stays drawn, tilted 60 degrees at 48.72% size; touches still
                    // hit the full-size bounds.
                    fillAfter = true
                    duration = 380
                    interpolator = DecelerateInterpolator()
                    repeatCount = 0
                }

                this.startAnimation(animationSet)
            }
        }

        /**
         * Same shrink as rotateAndShrink but without rotation, so a 200 px wide view ends drawn
         * about 97 px wide, centred on its bounds.
         */
        fun shrinkTo4872(view: View){
            view.run {
                clearAnimation()
                val scale = ScaleAnimation(
                    1f, 0.4872f,
                    1f, 0.4872f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
                )

                scale.interpolator = DecelerateInterpolator()
                scale.duration = 380
                scale.repeatCount = 0
                scale.fillAfter = true

                this.startAnimation(scale)
            }
        }

        /**
         * Shrinks to 0.458, so a 200 px wide view ends drawn 91.6 px wide.
         */
        fun shrinkTo458(view: View){
            view.run {
                clearAnimation()

                val scale = ScaleAnimation(
                    1f, 0.458f,
                    1f, 0.458f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
                )

                scale.interpolator = DecelerateInterpolator()
                scale.duration = 380
                scale.repeatCount = 0
                scale.fillAfter = true

                this.startAnimation(scale)
            }
        }

        /**
         * Uses 0.487, which is slightly smaller than the 0.4872 used by shrinkTo4872.
         */
        fun shrinkTo487(view: View){
            view.run {
                clearAnimation()

                val scale = ScaleAnimation(
                    1f, 0.487f,
                    1f, 0.487f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
                )

                scale.interpolator = DecelerateInterpolator()
                scale.duration = 380
                scale.repeatCount = 0
                scale.fillAfter = true

                this.startAnimation(scale)
            }
        }

        /**
         * There is no fillAfter, but the animation ends at scale 1, so the view settles at its
         * laid-out size; after a shrink helper it first jumps to 0.594, because clearAnimation
         * drops the held transform.
         */
        fun growFrom594(view: View){
            view.run {
                clearAnimation()
                val anim = ScaleAnimation(0.594f,1f,0.594f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
                anim.interpolator = DecelerateInterpolator()
                anim.duration = 380
                anim.repeatCount = 0

                this.startAnimation(anim)
            }
        }

        /**
         * Starts from 20% and runs 500 ms, which is longer than the 380 ms used by the other
         * helpers.
         */
        fun growFromTwentyPercent(view: View){
            view.run {
                clearAnimation()
                val anim = ScaleAnimation(0.2f,1f,0.2f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
                anim.interpolator = DecelerateInterpolator()
                anim.duration = 500
                anim.repeatCount = 0

                this.startAnimation(anim)
            }
        }
    }
}
