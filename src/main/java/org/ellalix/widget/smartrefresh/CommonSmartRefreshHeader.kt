/*
 * Pull-to-refresh header built from two Lottie views, one scrubbed by drag progress and one played
 * while refreshing, plus a text showing the last update time. At construction it picks night or
 * day animation assets from SkinManager, lifts the refreshing view 8 dp, and records an initial
 * timestamp. While the user drags, onMoving writes the stored timestamp into the text and maps the
 * drag percent to the pull animation's progress and offset. onStateChanged switches which
 * animation view is shown, and onFinish only records a new timestamp, which appears on the next
 * drag.
 */
package org.ellalix.widget.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.feng.skin.manager.loader.SkinManager

import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.ellalix.utils.DensityUtils
import org.ellalix.widget.R

class CommonSmartRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SimpleComponent(context, attrs, defStyleAttr) {

    private lateinit var pullAnimationView: LottieAnimationView
    private lateinit var refreshAnimationView: LottieAnimationView
    private lateinit var infoView: TextView

    /**
     * Written by updateTime and shown only while dragging, so a refresh's finish time is seen on
     * the next pull.
     */
    private var lastUpdateText = ""

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.public_smart_refresh_header_view, this)

        pullAnimationView = findViewById(R.id.lav_pull_view)
        refreshAnimationView = findViewById(R.id.lav_refreshing_view)
        infoView = findViewById(R.id.tv_refresh_info)
        pullAnimationView.cancelAnimation()
        refreshAnimationView.cancelAnimation()

        // Picks the "_night" asset pair when this check holds.
        if (SkinManager.getInstance().isNightMode()) {
            pullAnimationView.setAnimation("refreshPullAnimation_night.json")
            refreshAnimationView.setAnimation("refreshingAnimation_night.json")
        } else {
            pullAnimationView.setAnimation("refreshPullAnimation.json")
            refreshAnimationView.setAnimation("refreshingAnimation.json")
        }
        // A negative value moves the view up, here by 8 dp converted to pixels.
        refreshAnimationView.translationY = -DensityUtils.dipToPx(context, 8f)
        updateTime()
    }

    private fun updateTime(){
        // Uses the device's current time in a fixed year-month-day hour:minute:second pattern with
        // the China locale.
        lastUpdateText = "最近更新:" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
    }


    /**
     * Changes no views; it refreshes the stored timestamp and asks for a 500 ms delay before the
     * header closes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        updateTime()
        return 500
    }



    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Only a finger drag updates the text and animation, so while the layout springs back on
        // its own the last frame stays.
        if(isDragging){
            infoView.text = lastUpdateText
            applyPullProgress(percent)
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Refreshing swaps to the second view, None and PullDownToRefresh swap back; other
            // states change nothing.
            RefreshState.Refreshing -> {
                pullAnimationView.visibility = View.GONE
                refreshAnimationView.visibility = View.VISIBLE
                refreshAnimationView.playAnimation()
            }
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                pullAnimationView.visibility = View.VISIBLE
                refreshAnimationView.visibility = View.GONE
                // Pausing stops the refreshing loop while its view is hidden.
                refreshAnimationView.pauseAnimation()
            }
            else -> {
            }
        }
    }

    /**
     * 根据拉动进度更新下拉动画
     *
     * @param progress 进度
     */
    private fun applyPullProgress(progress: Float) {
        var pr = progress
        // Below full progress the view rises in proportion, for example 0.5 gives -4 dp. At 1 or
        // more the offset stays at the last value set below 1.
        if (pr < 1f) {
            pullAnimationView.translationY = -pr * DensityUtils.dipToPx(context, 8f)
        }
        // 进度最小为0.58
        if (pr < 0.58f) {
            // For example a drag of 0.3 still shows frame progress 0.58.
            pr = 0.58f
        }
        // Overdrag above 1, such as 1.4, is capped at 1, so the progress always stays between 0.58
        // and 1.
        pullAnimationView.setProgress(if (pr > 1f) 1f else pr)
        pullAnimationView.invalidate()
    }
}
