/*
 * Drives a phone-number sign-in screen that sends a verification code and then logs in through
 * LoginPresenter. A CountdownTimer built in initViews passes each tick to countDown. countDown
 * disables btnSendCode and shows the remaining seconds until a tick of zero hands over to
 * resetSendButton. onPhoneBound starts the countdown after a code request succeeds, and onFailed
 * stops it and re-enables the button. Switching to the register or password screens is delegated
 * to the host when it implements SwitchListener.
 */
package com.veltarel.sign

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.veltarel.sign.listener.SignNavigationListener
import com.veltarel.sign.presenter.LoginPresenter
import com.veltarel.sign.util.AgreementTipHelper
import com.veltarel.sign.view.CommonCheckButton
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.CountdownTimer
import org.ellalix.utils.DensityUtils
import org.ellalix.utils.TextCheckUtil

class SignInCodeFragment : SignFragment() {

    companion object {
        fun newInstance(): SignInCodeFragment = SignInCodeFragment()
    }

    private lateinit var btnSendCode: TextView
    private lateinit var shortTimerUtil: CountdownTimer
    /**
     * Length passed to the next start. Every tick overwrites it, so a restart before zero resumes
     * from the remaining count, while resetSendButton puts it back to 30.
     */
    private var countdownSeconds: Int = 30
    /**
     * Stays null unless the attaching context implements SwitchListener; while null, the two
     * switch clicks do nothing because of the safe calls.
     */
    private var switchListener: SwitchListener? = null

    override fun getLayoutResId(): Int = R.layout.fragment_sign_in_code

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SwitchListener) {
            switchListener = context
        }
    }

    override fun initViews() {
        super.initViews()
        shortTimerUtil = CountdownTimer { seconds -> countDown(seconds) }
    }

    private fun countDown(countNum: Int) {
        // Ticks can still arrive after the fragment has left its activity or while the activity is
        // finishing; those are dropped and leave countdownSeconds and the button untouched.
        if (isDetached || activity == null || requireActivity().isFinishing) {
            return
        }
        countdownSeconds = countNum
        // For example, a tick of 12 keeps the button unclickable and shows the count 12, while a
        // tick of 0 goes through resetSendButton instead.
        if (countNum == 0) {
            resetSendButton()
        } else {
            btnSendCode.isClickable = false
            btnSendCode.text = "已发送($countNum)"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvSwitchPassword = view.findViewById<TextView>(R.id.tv_switch_password_login)
        val ccBtnSwitchRegister = view.findViewById<CommonCheckButton>(R.id.cc_btn_register)
        btnSendCode = view.findViewById(R.id.tv_send_code)

        ccBtnSwitchRegister.setOnClickListener { switchListener?.switchRegisterFragment() }
        tvSwitchPassword.setOnClickListener { switchListener?.switchSignPasswordFragment() }
        ccBtnLogin.setOnClickListener {
            // With loadingFlag false, only the agreement tip appears and no request is made; the
            // tip also needs a non-null context.
            if (!loadingFlag) {
                context?.let {
                    AgreementTipHelper.showAgreementTip(it)
                }
            } else {
                if (!hideLoading()) {
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(etPassWordAccount.text.toString()) || TextUtils.isEmpty(etLoginAccount.inputText)) {
                    return@setOnClickListener
                }
                (presenter as LoginPresenter).loginWithPassword(etLoginAccount.inputText, etPassWordAccount.text.toString())
                showLoadingTip("正在登录")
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
        // Every failure, whatever its requestId, stops any running countdown and restores the send
        // button, including failures of login requests.
        resetSendButton()
    }

    override fun onPhoneBound(loginTag: String?, phoneNum: String?) {
        super.onPhoneBound(loginTag, phoneNum)
        // The countdown starts before the phoneNum checks, so it runs even when no toast is shown.
        startCountDown()
        // A phoneNum equal to "asdf" suppresses the toast, a null or empty one shows a fixed
        // message, and any other value becomes the toast text itself.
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
        // Only the text color follows whether the account field is empty; clicks are still
        // validated by hideLoading.
        val isEmpty = etLoginAccount.isInputEmpty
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
        // Restoring 30 here means the next countdown starts at full length, whether the previous
        // one finished or was cut short by onFailed.
        countdownSeconds = 30
        btnSendCode.isClickable = true
        btnSendCode.setTextColor(resources.getColor(R.color.public_blue_text_color))
    }

    private fun stopCountDown() {
        shortTimerUtil.stop()
    }

    override fun onDestroy() {
        if (::shortTimerUtil.isInitialized) {
            stopCountDown()
        }
        super.onDestroy()
    }

    interface SwitchListener : SignNavigationListener {
        fun switchSignPasswordFragment()
    }
}
