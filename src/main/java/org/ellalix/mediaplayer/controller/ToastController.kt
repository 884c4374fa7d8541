/*
 * Shows each of two toasts at most once until enableToasts sets both pending flags back to true.
 * The flags live in the companion object, so every caller in the process shares them.
 */
package org.ellalix.mediaplayer.controller

import android.content.Context
import org.ellalix.utils.DensityUtils

class ToastController {

    companion object ToastHelper {

        /**
         * 首次弹出提示
         */
        private var firstToastPending = true
        /**
         * 再次弹出提示
         */
        private var secondToastPending: Boolean = true

        /**
         * 启用提示
         * */
        fun enableToasts() {
            //启用提示
            firstToastPending = true
            secondToastPending = true
        }

        fun showFirstToast(context: Context, toast : String) {
            if (firstToastPending) {
                DensityUtils.showToast(context,toast)
                // The flag is cleared only after the toast is shown, so later calls return
                // silently until enableToasts is called.
                firstToastPending = false
            }
        }
        fun showSecondToast(context: Context, toast : String) {
            if (secondToastPending) {
                DensityUtils.showToast(context,toast)
                secondToastPending = false
            }
        }
    }

}
