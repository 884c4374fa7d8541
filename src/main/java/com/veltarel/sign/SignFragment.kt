/*
 * Serves as the base for the sign-in fragments. It binds the login button, account field and
 * password field, and enables the button only while both fields are non-empty. It also handles the
 * LoginPresenter's UserInfoView callbacks, each of which first closes the host's loading dialog.
 * On a loaded user it hands the host's user name, password and reqCode to LoginHelper and finishes
 * the activity. Subclasses supply the layout and may hook text changes.
 */
package com.veltarel.sign

import android.os.Bundle
import android.text.Editable
import android.widget.EditText

import com.welnolin.finance.mvp.BaseFragment
import com.welnolin.finance.mvp.BaseRespModel
import com.welnolin.finance.mvp.MvpView
import com.veltarel.core.util.DeviceUtils
import com.veltarel.sign.captcha.CaptchaDialog
import com.veltarel.sign.presenter.LoginPresenter
import com.veltarel.sign.util.ServiceDialogHelper
import com.veltarel.sign.view.CommonCheckButton
import com.veltarel.sign.view.CommonRightIconEditView
import com.veltarel.sign.view.UserInfoView

import org.ellalix.utils.DensityUtils
import org.veltarel.finance.bean.UserBean

abstract class SignFragment : BaseFragment<LoginPresenter>(), UserInfoView {

    protected lateinit var ccBtnLogin: CommonCheckButton
    protected lateinit var etLoginAccount: CommonRightIconEditView
    protected lateinit var etPassWordAccount: EditText

    protected lateinit var imei: String
    protected lateinit var device: String
    protected lateinit var mActivity: SignActivity
    /**
     * Written by SignActivity's checkbox listener; it stays false until the box is checked.
     */
    var loadingFlag: Boolean = false

    /**
     * One watcher serves both fields. The subclass hook runs first, then the button state is
     * recomputed. For example, a filled account with an empty password disables the button.
     */
    private val inputListener: CommonRightIconEditView.TextWatcherAdapter = object : CommonRightIconEditView.TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable?) {
            onTextChanged(editable)

            if (etLoginAccount.isInputEmpty || etPassWordAccount.text.length == 0) {
                ccBtnLogin.disable()
            } else {
                ccBtnLogin.enable()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        mActivity = activity as SignActivity
        imei = "MsaLibManager.getInstance().oaid"
        device = DeviceUtils.getDeviceInfo()
    }

    /**
     * A null bean only dismisses loading and leaves the screen open.
     */
    override fun onUserLoaded(bean: UserBean?) {
        hideLoading()
        bean?.let {
            LoginHelper.onLoginSuccess(
                context,
                it,
                mActivity.userName,
                mActivity.password,
                mActivity.reqCode,
                1
            )
            activity?.finish()
        }
    }

    override fun onRegisterResult(resp: BaseRespModel.CustomResp1014?) {
        hideLoading()
        ServiceDialogHelper.showServiceDialog(activity, resp)
    }

    override fun onError(error_code: Int, err_mg: String?) {
        hideLoading()
        DensityUtils.showToast(context, err_mg)
    }

    override fun onPhoneBound(phone: String?, msg: String?) {
        hideLoading()
    }

    override fun onRefresh() {
        hideLoading()
        // Opens a captcha dialog for the current account text. On success it calls onPhoneBound,
        // which here only hides loading.
        CaptchaDialog(context, etLoginAccount.inputText, 0).apply {
            show()
            setSuccessListener {
                onPhoneBound("", "asdf")
            }
        }
    }

    override fun onFailed(errorCode: Int, msg: String?) {
        hideLoading()
        DensityUtils.showToast(context, msg)
    }

    override fun getLayoutId(): Int = getLayoutResId()

    /**
     * Passes the application context, or null when the fragment has no context.
     */
    override fun createPresenter(): LoginPresenter = LoginPresenter(context?.applicationContext)

    override fun createViewConfig(): MvpView? = this

    override fun initViews() {
        ccBtnLogin = rootView.findViewById(R.id.cc_btn_login)
        etLoginAccount = rootView.findViewById(R.id.et_login_account)
        etPassWordAccount = rootView.findViewById(R.id.et_login_password)

        // The account view takes the watcher through its own setter, while the password field uses
        // the standard addTextChangedListener.
        etLoginAccount.setTextChangedListener(inputListener)
        etPassWordAccount.addTextChangedListener(inputListener)
    }

    /**
     * The type checks make this and showLoadingTip do nothing while the fragment is detached.
     */
    private fun hideLoading() {
        if (activity is SignActivity) {
            (activity as SignActivity).closeLoading()
        }
    }

    fun showLoadingTip(tip: String) {
        if (activity is SignActivity) {
            (activity as SignActivity).showLoading(tip)
        }
    }

    abstract fun getLayoutResId(): Int

    open fun onTextChanged(editable: Editable?) {}
}
