/*
 * Keeps one loading dialog per helper instance, shown and closed through Activity extension
 * functions that are only reachable inside the helper's scope. Each show replaces the previous
 * dialog. The dialog cannot be cancelled by the user, so only dismissDialog closes it.
 */
package org.veltarel.finance.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import com.growingio.android.sdk.autoburry.VdsAgent

import org.ellalix.widget.DialogFactory

class DialogHelper() {

    private var dialog: AlertDialog? = null

    private fun createDialog(context: Context, message: String?): AlertDialog {
        return DialogFactory.create2(context).showLoadingDialog(message)
            .apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
    }

    /**
     * 显示请求框
     *
     * @param message
     */
    fun Activity.showDialog(message: String?) {

        // ui判断
        if (isFinishing) return

        if (isDestroyed) return

        // The old dialog is dismissed before its reference is overwritten, so it cannot stay on
        // screen unreachable.
        if (dialog?.isShowing == true) dialog?.dismiss()
        dialog = createDialog(this, message)

        if (dialog?.isShowing == false) {
            DialogFactory.updateTips(dialog, message)
            dialog?.show()
            VdsAgent.showDialog(dialog)
        }
    }

    /**
     * 关闭请求框
     */
    fun Activity.dismissDialog() {

        // ui判断
        if (isFinishing || isDestroyed) {
            // Still dismisses while the activity is finishing or destroyed, so the dialog window
            // does not outlive it.
            if (dialog?.isShowing == true) dialog?.dismiss()
            return
        }

        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
