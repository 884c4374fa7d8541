@file:JvmName("AccountUtilsKt")

package com.veltarel.account

import android.content.Context
import android.text.TextUtils
import org.ellalix.arouter.login.LoginService

/**
 * Kotlin 风格的账户工具
 */

/**
 * 是否登录
 */
fun isLoggedIn(): Boolean {
    // Logged in means a non-empty stored token; a missing key reads as "" and so counts as logged
    // out.
    return !TextUtils.isEmpty(UserPrefs.instance.getToken())
}

/**
 * 打开登录页面
 * @param act 上下文
 * @param from 入口来源
 */
fun openPage(act: Context, name: String, from: Int) {
    LoginService.openLogin(act, name, "", from)
}

/**
 * 进入注册页面
 * @param act 上下文
 * @param from 入口来源
 */
fun openPageForResult(act: Context, name: String, from: Int) {
    LoginService.openRegister(act, name, "", from)
}
