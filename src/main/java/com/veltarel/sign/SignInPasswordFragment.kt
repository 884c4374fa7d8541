/*
 * Handles account-and-password sign-in: the login button passes the account, password, imei and
 * device to LoginPresenter.login. The other controls switch to the register or code-login screens
 * through a host SwitchListener, or open forgotten-password handling through AgreementNavigator.
 */
package com.veltarel.sign

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.veltarel.sign.listener.SignNavigationListener
import com.veltarel.sign.presenter.LoginPresenter
import com.veltarel.sign.util.AgreementNavigator
import com.veltarel.sign.util.AgreementTipHelper
import org.ellalix.widget.button.round.RoundButton

class SignInPasswordFragment : SignFragment() {

    /**
     * Assigned in onAttach only when the host context implements SwitchListener; otherwise both
     * switch clicks are no-ops.
     */
    private var switchListener: SwitchListener? = null

    companion object {
        fun newInstance(): SignInPasswordFragment = SignInPasswordFragment()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_sign_in_password

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SwitchListener) {
            switchListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvSwitchCodeLogin = view.findViewById<TextView>(R.id.tv_switch_code_login)
        val ccBtnSwitchRegister = view.findViewById<RoundButton>(R.id.cc_btn_register)
        val tvForgetPass = view.findViewById<TextView>(R.id.tv_forget_pass)

        ccBtnSwitchRegister.setOnClickListener { switchListener?.switchRegisterFragment() }
        // The safe calls skip wiring when the layout lacks the forgot-password or code-login view.
        tvForgetPass?.setOnClickListener {
            AgreementNavigator.openForgotPassword(context)
        }
        tvSwitchCodeLogin?.setOnClickListener { switchListener?.switchSignCodeFragment() }
        ccBtnLogin.setOnClickListener {
            if (!loadingFlag) {
                context?.let {
                    AgreementTipHelper.showAgreementTip(it)
                }
            } else {
                // Only emptiness is checked here; unlike the code screen, no phone-format check
                // runs before the request.
                if (TextUtils.isEmpty(etPassWordAccount.text.toString()) || TextUtils.isEmpty(etLoginAccount.inputText)) {
                    return@setOnClickListener
                }
                (presenter as LoginPresenter).login(etLoginAccount.inputText, etPassWordAccount.text.toString(), imei, device)
                showLoadingTip("正在登录")
            }
        }
    }

    interface SwitchListener : SignNavigationListener {
        fun switchSignCodeFragment()
    }
}
