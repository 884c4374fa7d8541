/*
 * A single-span GridLayoutManager whose smooth scroll brings the target item's top edge to the top
 * of the list, rather than just into view. Each smoothScrollToPosition builds a fresh
 * TopSmoothScroller, sets its target and starts it. The scroller's calculateDyToMakeVisible
 * measures the item's top including its margin, and calculateDtToFit turns that into the distance
 * to scroll.
 */
package com.veltarel.data.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import org.ellalix.log.LogUtils

/**
 * @des 回顶部的平滑滚动管理器
 */
class TopSmoothScrollGridLayoutManager protected constructor() : GridLayoutManager(null, 1) {

    /**
     * Made anew on each smoothScrollToPosition, as RecyclerView runs a scroller only once.
     */
    private lateinit var scroller: TopSmoothScroller

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        LogUtils.verbose("TestSmoothScroller", "==smoothScrollToPosition==$position")
        // recyclerView must not be null here; the !! throws otherwise.
        scroller = TopSmoothScroller(recyclerView!!.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        private var offset: Int = 0

        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = layoutManager
            // A detached or horizontally scrolling layout gets no vertical move.
            if (layoutManager == null || !layoutManager.canScrollVertically()) {
                return 0
            }
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            // The top margin is subtracted, so the margin also ends up above the top edge.
            val top = layoutManager.getDecoratedTop(view) - layoutParams.topMargin
            val bottom = layoutManager.getDecoratedBottom(view) + layoutParams.bottomMargin
            val paddingTop = layoutManager.paddingTop
            val paddingBottom = layoutManager.height - layoutManager.paddingBottom
            val finalTop = top - offset
            LogUtils.verbose("TestSmoothScroller", "==calculateDyToMakeVisible==${finalTop}")
            return calculateDtToFit(finalTop, bottom, paddingTop, paddingBottom,
                    snapPreference)
        }

        // Always scrolls so that the view's start lands at the top
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            LogUtils.verbose("TestSmoothScroller", "==calculateDtToFit==${viewStart}")
            // Padding and snap preference are ignored. A view whose top is at 300 px returns -300,
            // which moves it up by 300 px to the very top, over any top padding.
            return -viewStart
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This gives 25 ms per inch of scrolling. At 480 dpi each pixel takes about 0.052 ms,
            // so a 1000 px scroll takes about 52 ms.
            return 25f / displayMetrics.densityDpi
        }
    }
}
