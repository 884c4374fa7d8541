/*
 * Data-binding adapters that map a UiStatus onto view visibility and turn a percentage change
 * string into signed text and a rise/fall color. The loading and error views bind to the same
 * status separately, so at most one is visible. LoadingStatus shows only the loading view.
 * NetworkErrorStatus or EmptyTextStatus shows only the failure layout.
 */
package com.veltarel.convenience.uistatus

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.veltarel.convenience.quotecolor.QuoteColors
import org.ellalix.widget.NetworkFailureLayout
import org.veltarel.finance.util.AppUtils

object UiStatusBindings {
    @JvmStatic
    @BindingAdapter("bindUILoadingStatus")
    fun bindUiLoadingStatus(view: View, uiStatus: UiStatus) {
        if (uiStatus is LoadingStatus) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("bindUIErrorStatus")
    fun bindUiErrorStatus(view: NetworkFailureLayout, uiStatus: UiStatus) {
        when (uiStatus) {
            is NetworkErrorStatus -> {
                view.visibility = View.VISIBLE
                view.setStatus(0)
            }
            is EmptyTextStatus -> {
                view.visibility = View.VISIBLE
                // The empty text is set before setStatus(1), while a network error only calls
                // setStatus(0).
                view.setEmtpyText(uiStatus.emptyText)
                view.setStatus(1)
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("bindTvColorByMp")
    fun bindTextColorByMp(view: TextView, mp: String?) {
        // Colors by sign through QuoteColors.colorForChange, so this follows the user's red/green
        // preference.
        val dMp = AppUtils.parseDoubleSafe(mp)
        val color = QuoteColors.colorForChange(dMp)
        view.setTextColor(color)
    }

    @JvmStatic
    @BindingAdapter("bindTvMp")
    fun bindTextMp(view: TextView, mp: String?) {
        var dMp = AppUtils.parseDoubleSafe(mp)
        view.text = when {
            // Only positive values get a plus sign; "1.5" shows "+1.5%", "-2" shows "-2.0%", and
            // whole numbers keep Kotlin's ".0" Double formatting.
            dMp > 0 -> "+${dMp}%"
            dMp == 0.0 -> "${dMp}%"
            else -> "${dMp}%"
        }
    }
}
