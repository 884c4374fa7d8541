/*
 * Runs a registration screen that requests a verification code for a phone number and then submits
 * the account and password through LoginPresenter.loginWithPassword. A CountdownTimer created in
 * initViews calls countDown on each tick. countDown keeps btnSendCode disabled with the remaining
 * seconds until zero triggers resetSendButton. onPhoneBound starts the countdown once a code is
 * sent and onFailed stops it. Unlike the sign-in screens, there is no host listener for switching
 * screens.
 */
package com.veltarel.sign

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veltarel.sign.presenter.LoginPresenter
import com.veltarel.sign.util.AgreementTipHelper
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.CountdownTimer
import org.ellalix.utils.DensityUtils
import org.ellalix.utils.TextCheckUtil

class SignInRegisterFragment : SignFragment() {

    companion object {
        fun newInstance(): SignInRegisterFragment = SignInRegisterFragment()
    }

    private lateinit var btnSendCode: TextView
    private lateinit var shortTimerUtil: CountdownTimer
    /**
     * Starting value for the next countdown. Ticks overwrite it and a reset restores 30, so a
     * restart mid-countdown continues from what was left.
     */
    private var countdownSeconds: Int = 30

    override fun getLayoutResId(): Int = R.layout.fragment_sign_in_register

    override fun initViews() {
        super.initViews()
        shortTimerUtil = CountdownTimer { seconds -> countDown(seconds) }
    }

    private fun countDown(countNum: Int) {
        // Late ticks after detachment or while the activity finishes are ignored, so no view is
        // touched then.
        if (isDetached || activity == null || requireActivity().isFinishing) {
            return
        }
        countdownSeconds = countNum
        // Example: a tick of 7 shows the count 7 and blocks clicks, while the tick of 0 re-enables
        // the button through resetSendButton.
        if (countNum == 0) {
            resetSendButton()
        } else {
            btnSendCode.isClickable = false
            btnSendCode.text = "已发送($countNum)"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSendCode = view.findViewById(R.id.tv_send_code)

        ccBtnLogin.setOnClickListener {
            // A false loadingFlag only shows the agreement tip; nothing is submitted.
            if (!loadingFlag) {
                context?.let {
                    AgreementTipHelper.showAgreementTip(it)
                }
            } else {
                // Registration needs a valid phone number first; when the check fails, hideLoading
                // has already shown the toast and marked the field.
                if (!hideLoading()) {
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(etPassWordAccount.text.toString()) || TextUtils.isEmpty(etLoginAccount.inputText)) {
                    return@setOnClickListener
                }
                (presenter as LoginPresenter).loginWithPassword(etLoginAccount.inputText, etPassWordAccount.text.toString())
                // Shown only after the request is sent, so an aborted attempt shows no loading
                // tip.
                showLoadingTip("正在注册")
            }
        }
        btnSendCode.setOnClickListener {
            if (!hideLoading()) {
                return@setOnClickListener
            }
            (presenter as LoginPresenter).sendVerifyCode(etLoginAccount.inputText)
            showLoadingTip("")
        }
    }

    override fun onFailed(requestId: Int, resultTip: String?) {
        super.onFailed(requestId, resultTip)
        // Any failed request resets the send button and stops its countdown, whatever the
        // requestId.
        resetSendButton()
    }

    override fun onPhoneBound(loginTag: String?, phoneNum: String?) {
        super.onPhoneBound(loginTag, phoneNum)
        // Started before the toast checks, so each onPhoneBound call starts the countdown even
        // when the toast is skipped.
        startCountDown()
        // "asdf" suppresses the toast, a null or empty phoneNum gives the fixed message, and
        // anything else is shown verbatim.
        if (TextUtils.equals("asdf", phoneNum)) {
            return
        }
        if (TextUtils.isEmpty(phoneNum)) {
            DensityUtils.showToast(AppContextHolder.getAppContext(), "短信验证码发送成功！")
        } else {
            DensityUtils.showToast(AppContextHolder.getAppContext(), phoneNum)
        }
    }

    override fun onTextChanged(s: Editable?) {
        super.onTextChanged(s)
        val isEmpty = etLoginAccount.isInputEmpty

        // Only the send button color reacts to the account being empty; clicks are still validated
        // by hideLoading.
        if (isEmpty) {
            context?.let {
                btnSendCode.setTextColor(ContextCompat.getColor(it, R.color.sk_dim_text_color))
            }
        } else {
            context?.let {
                btnSendCode.setTextColor(ContextCompat.getColor(it, R.color.sk_tab_color))
            }
        }
    }

    // Checks the phone number input and marks the field when it is empty or malformed
    private fun hideLoading(): Boolean {
        if (etLoginAccount.isInputEmpty) {
            DensityUtils.showToast(context, "手机号不能为空")
            etLoginAccount.setNormal(false)
            return false
        }
        if (!TextCheckUtil.isPhoneNumber(etLoginAccount.inputText)) {
            DensityUtils.showToast(context, "手机号格式不正确")
            etLoginAccount.setNormal(false)
            return false
        }
        return true
    }


    private fun startCountDown() {
        shortTimerUtil.start(countdownSeconds)
        btnSendCode.setTextColor(cn.feng.skin.manager.loader.SkinManager.getInstance().getColor(R.color.sk_dim_text_color))
    }

    private fun resetSendButton() {
        stopCountDown()
        btnSendCode.text = "重新发送"
        // Resetting to 30 keeps a later countdown from resuming a cut-short value.
        countdownSeconds = 30
        btnSendCode.isClickable = true
        btnSendCode.setTextColor(resources.getColor(R.color.public_blue_text_color))
    }

    private fun stopCountDown() {
        shortTimerUtil.stop()
    }

    override fun onDestroy() {
        // initViews may not have created the timer, so the lateinit check avoids an
        // UninitializedPropertyAccessException.
        if (::shortTimerUtil.isInitialized) {
            stopCountDown()
        }
        super.onDestroy()
    }
}
