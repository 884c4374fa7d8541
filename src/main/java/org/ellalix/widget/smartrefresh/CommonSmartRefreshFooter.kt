/*
 * Load-more footer for SmartRefreshLayout. It inflates a loading indicator and a tip text, then
 * switches them as the layout reports state changes and the end of a load. Both callbacks first
 * hide the indicator, and only the Loading state shows it again. The tip text is set visible in
 * every branch, and only its message changes. Each time the tip is made visible, the change is
 * also reported to VdsAgent.
 */
package org.ellalix.widget.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

import org.ellalix.widget.LoadingView
import org.ellalix.widget.R

class CommonSmartRefreshFooter@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleComponent(context, attrs, defStyleAttr) {

    private lateinit var loadingView: LoadingView
    private lateinit var tipView: TextView

    init {

        // Inflating with this as root attaches the layout's children directly to the component,
        // and the findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(R.layout.public_smart_refresh_footer_view, this)

        loadingView = findViewById(R.id.lv_loading_more)
        tipView = findViewById(R.id.tv_load_more_tip)
    }


    /**
     * Shows the error hint on a failed load and the normal hint otherwise; the returned 500 is the
     * delay in milliseconds the refresh layout waits before closing the footer.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {

        loadingView.visibility = View.GONE
        if (!success) {
            tipView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tipView, View.VISIBLE)
            tipView.setText(R.string.lfrecyclerview_header_hint_loaderror)
        } else {
            tipView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tipView, View.VISIBLE)
            tipView.setText(R.string.lfrecyclerview_footer_hint_normal)
        }
        return 500
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Hidden first, so every state except Loading leaves the indicator gone.
        loadingView.visibility = View.GONE
        when (newState) {
            RefreshState.PullUpToLoad -> {
                tipView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tipView, View.VISIBLE)
                tipView.setText(R.string.lfrecyclerview_footer_hint_ready)
            }

            // Reuses the header's loading string for the footer's loading text.
            RefreshState.Loading -> {
                loadingView.visibility = View.VISIBLE
                tipView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tipView, View.VISIBLE)
                tipView.setText(R.string.lfrecyclerview_header_hint_loading)
            }

            else -> {
                // Every other state, including the one entered after releasing the drag, shows the
                // normal hint.
                tipView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tipView, View.VISIBLE)
                tipView.setText(R.string.lfrecyclerview_footer_hint_normal)

            }
        }
    }

}
