/*
 * Sets a remind for a quote after passing through the login flow, looking the remind provider up
 * through ARouter and caching it once found.
 */
package org.veltarel.finance.quotes.detail.widget

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import org.veltarel.finance.arouter.remind.RemindIProvider
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.login.LoginManager

class QuoteRemindHelper(private val context: Context) {
    private var remindProvider: RemindIProvider? = null

    fun getContext(): Context {
        return context
    }

    fun remind(bean: QuotesBean) {
        LoginManager.getInstance().login(context, "", -1) {
            // TextUtils.isEmpty is true for both null and empty text, so a quote lacking a name or
            // id is skipped.
            if (TextUtils.isEmpty(bean.name) || TextUtils.isEmpty(bean.id)) {
                return@login
            }
            getRemindProvider()?.setRemind(getContext(), bean.id, false)
        }
    }

    fun getRemindProvider(): RemindIProvider? {
        // A null lookup is not cached, so the next call tries again.
        if (remindProvider == null) {
            remindProvider = ARouter.getInstance().navigation(RemindIProvider::class.java)
        }
        return remindProvider
    }
}
