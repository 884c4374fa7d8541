package com.veltarel.sign.util

import android.content.Context
import org.ellalix.utils.DensityUtils

/**
 * Tells the user to tick the agreement box first; a sign page sends nothing until it is ticked.
 */
object AgreementTipHelper {

    fun showAgreementTip(context: Context) {
        DensityUtils.showToast(context, "请先阅读并勾选用户使用协议和用户隐私协议")
    }
}
