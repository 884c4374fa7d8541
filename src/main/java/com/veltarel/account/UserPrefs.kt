/*
 * Keeps the signed-in user's session and profile fields in one private preference store, reached
 * through a single lazily created instance. Setters only stage values on one editor shared by
 * every caller, and most of them return the instance so calls can be chained. Staged values reach
 * storage when save() applies them or clear() commits. The token read here also drives the
 * top-level isLoggedIn(), which UserPrefs.isLoggedIn() combines with the VIP level.
 */
package com.veltarel.account

import android.annotation.SuppressLint
import android.content.Context
import org.ellalix.cache.PreferenceStore
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.CacheCodec

/**
 * 用户基本信息的 SharedPreference
 */
@SuppressLint("ApplySharedPref")
class UserPrefs private constructor() {
    /**
     * Opened once per instance with the application context, an encoded store name and
     * MODE_PRIVATE, so the entries are private to the app.
     */
    private val settings = PreferenceStore(
        AppContextHolder.getAppContext(),
        CacheCodec.encode("user"),
        Context.MODE_PRIVATE
    )
    /**
     * One editor lives as long as the instance and is shared by all setters, clear() and save(),
     * so edits from different callers pile up on it until one of them saves or clears.
     */
    private val editor = settings.edit()

    /**
     * 设置 token
     * @return 返回当前对象
     */
    fun setToken(token: String): UserPrefs {
        // Only stages the token; getToken() and the login checks rely on it being written by a
        // later save().
        editor.putString("user_token", token)
        return this
    }

    /**
     * 获取 token
     */
    fun getToken(): String? {
        // Returns an empty string when no token is stored, which the top-level isLoggedIn() treats
        // as signed out.
        return settings.getString("user_token", "")
    }

    /**
     * 设置用户ID
     * @param uid user id
     */
    fun setUserId(uid: String) {
        // Unlike most setters this one returns nothing, so it cannot sit inside a chain of setter
        // calls.
        editor.putString("user_id", uid)
    }

    /**
     * 获取用户ID
     * @return user id
     */
    fun getUserId(): String? {
        return settings.getString("user_id", "")
    }


    /**
     * 设置手机号码验证
     */
    fun setPhoneValid(isValid: Boolean): UserPrefs {
        editor.putBoolean("phone_valid", isValid)
        return this
    }

    /**
     * 设置用户账号
     * @param userAccount 用户账号
     */
    fun setUserAccount(userAccount: String): UserPrefs {
        editor.putString("user_account", userAccount)
        return this
    }

    /**
     * 设置昵称
     * @param nickName 昵称
     */
    fun setNickName(nickName: String): UserPrefs {
        editor.putString("user_nick_name", nickName)
        return this
    }

    /**
     * 获取昵称
     * @return 用户昵称
     */
    fun getNickName(): String? {
        return settings.getString("user_nick_name", "")
    }

    /**
     * 设置头像
     * @param nickName 用户头像
     */
    fun setAvatar(nickName: String): UserPrefs {
        editor.putString("user_avatar", nickName)
        return this
    }

    /**
     * 获取头像
     * @return 用户头像
     */
    fun getAvatar(): String? {
        return settings.getString("user_avatar", "")
    }

    /**
     * 设置余额
     * @param balance 用户余额
     */
    fun setBalance(balance: Double): UserPrefs {
        // The balance is kept as its string form, e.g. 12.5 is stored as "12.5".
        editor.putString("user_balance", balance.toString())
        return this
    }

    /**
     * 设置认证状态
     * @param authenticate 认证状态
     */
    fun setAuthenticate(authenticate: Int): UserPrefs {
        editor.putInt("user_authenticate", authenticate)
        return this
    }

    /**
     * 设置VIP等级
     * @param vipLevel VIP等级
     */
    fun setVipLevel(vipLevel: Int): UserPrefs {
        editor.putInt("user_vip_level", vipLevel)
        return this
    }

    /**
     * 获取VIP等级
     * @return VIP等级
     */
    fun getVipLevel(): Int? {
        // Falls back to 0 when no level is stored, so an unknown level counts as level 0 in
        // isLoggedIn().
        return settings.getInt("user_vip_level", 0)
    }

    /**
     * 设置冻结状态
     * @param freeze 冻结状态
     */
    fun setFreeze(freeze: Int): UserPrefs {
        editor.putInt("user_freeze", freeze)
        return this
    }

    /**
     * 设置二维码
     * @param qrCode 二维码
     */
    fun setQrCode(qrCode: String): UserPrefs {
        editor.putString("user_qr_code", qrCode)
        return this
    }

    /**
     * 设置手机号码
     * @param phone 手机号码
     */
    fun setPhone(phone: String): UserPrefs {
        editor.putString("user_phone", phone)
        return this
    }

    /**
     * 获取手机号码
     * @return 手机号码
     */
    fun getPhone(): String? {
        return settings.getString("user_phone", "")
    }

    /**
     * 设置用户角色
     * @param role 用户角色
     */
    fun setRole(role: Int): UserPrefs {
        editor.putInt("user_role", role)
        return this
    }

    /**
     * 是否已登录且 VIP 等级不为 0
     * @return true/false
     */
    fun isLoggedIn(): Boolean {
        // The fully qualified call reaches the top-level token check rather than this method; both
        // a non-empty token and a VIP level other than 0 are required.
        return com.veltarel.account.isLoggedIn() && getVipLevel() != 0
    }

    /**
     * 清除全部数据
     */
    fun clear() {
        // Removes each profile key, including three that no setter here writes, before one
        // synchronous commit so the keys are gone when clear() returns.
        editor.remove("user_token")
        editor.remove("user_id")
        editor.remove("phone_valid")
        editor.remove("user_account")
        editor.remove("user_nick_name")
        editor.remove("user_avatar")
        editor.remove("user_balance")
        editor.remove("user_authenticate")
        editor.remove("user_vip_level")
        editor.remove("user_freeze")
        editor.remove("user_qr_code")
        editor.remove("user_phone")
        editor.remove("user_role")
        editor.remove("user_appticket")
        editor.remove("usb_live_num")
        editor.remove("usb_course_num")
        editor.commit()
    }

    /**
     * 保存
     */
    fun save() {
        // Writes the staged edits asynchronously, so unlike clear() it may return before they
        // reach disk.
        editor.apply()
    }

    companion object {
        /**
         * Holder is initialised on the first read of instance, and JVM class initialisation makes
         * that creation happen once even under concurrent access.
         */
        private object Holder {
            val instance = UserPrefs()
        }

        @JvmStatic
        val instance: UserPrefs
            get() = Holder.instance
    }
}
