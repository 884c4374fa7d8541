/*
 * Opens the customer service web page. Without a stored token it opens login instead. With a
 * token, it resolves the H5 provider through ARouter, takes that provider's web activity class and
 * starts it with the support URL and title as extras. If no provider is found, nothing happens.
 */
package org.veltarel.finance.investment.helper

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.veltarel.account.UserPrefs
import org.ellalix.arouter.login.LoginService
import org.veltarel.finance.arouter.h5.H5IProvider
import org.veltarel.finance.common.ApiUrls

class ContactLauncher {

    companion object {
        fun launch(mContext: Context) {
            if (TextUtils.isEmpty(UserPrefs.instance.getToken())) {
                LoginService.openLogin(mContext, "", "", -1)
            } else {
                val h5Service = ARouter.getInstance().navigation(H5IProvider::class.java)
                if (h5Service != null) {
                    val webClass = h5Service.getWebConfig() as Class<*>
                    val intent = Intent(mContext, webClass)
                    intent.putExtra("url", ApiUrls.KEFU_URL)
                    intent.putExtra("title", "联系客服")
                    mContext.startActivity(intent)
                }
            }
        }
    }
}
