/*
 * Shows a dialog where the user types a new nickname, checks it locally, and sends it with
 * UserApi.changeNickname. submitName runs three checks in order (empty, more than 12 characters,
 * allowed characters), and only input that passes all of them reaches requestRename. The request
 * that is in flight is kept in a field so that onDestroyView can cancel it. A nested callback
 * holds the fragment so it can show toasts, post the new name on EventRouter and dismiss the
 * dialog. Callers open the dialog through the companion launcher's showIn.
 */
package org.veltarel.me.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.android.volley.Request
import com.android.volley.VolleyError
import com.welnolin.finance.mvp.BaseRespModel
import java.util.regex.Pattern
import org.ellalix.router.EventRouter
import org.ellalix.utils.DensityUtils
import org.ellalix.utils.KeyboardUtil
import org.veltarel.finance.network.EncryptedRequestManager
import org.veltarel.me.R
import org.veltarel.me.api.UserApi
import org.veltarel.me.common.NamedItem

/**
 * 设置用户名的弹窗
 */
class SetNameDialogFragment : DialogFragment() {
    /**
     * Assigned in bindViews during onCreateView, so reading it before the view exists throws.
     */
    private lateinit var mEtInputName: EditText

    /**
     * Each submit replaces this field, so onDestroyView cancels only the latest request.
     */
    private var request: Request<BaseRespModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.public_dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the title bar from the dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mine_layout_set_name, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        mEtInputName = view.findViewById<View>(R.id.et_input_name) as EditText

        view.findViewById<View>(R.id.dl_btn_bottom_ok).setOnClickListener { submitName() }
        view.findViewById<View>(R.id.dl_btn_bottom_cancel).setOnClickListener { dismissAllowingStateLoss() }

        // 弹出后自动显示键盘
        mEtInputName.postDelayed({
            val nameInput = mEtInputName
            nameInput.isFocusable = true
            nameInput.requestFocus()
            KeyboardUtil.showKeyboard(nameInput)
        }, 200)
    }

    /**
     * 提交修改
     */
    private fun submitName() {
        val nameInput = mEtInputName.text
        if (TextUtils.isEmpty(nameInput)) {
            DensityUtils.showToast(requireContext(), "昵称不能为空")
            return
        }
        // Counts characters of the untrimmed text; for example, a 13-letter name is rejected here.
        if (nameInput.length > 12) {
            DensityUtils.showToast(requireContext(), "长度为1~12个字符")
            return
        }
        // Pattern.matches needs the whole text to match, so "Tom1" passes but "Tom 1" fails
        // because of the space.
        val matches = Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", nameInput)
        if (!matches) {
            DensityUtils.showToast(requireContext(), "昵称仅支持中英文及数字")
            return
        }

        // Whitespace cannot pass the pattern, so trim never changes accepted input.
        requestRename(nameInput.toString().trim())
    }

    private fun requestRename(name: String) {
        request = UserApi.changeNickname(name, NameChangeCallback(name, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard and cancels the pending request, so Volley does not deliver its
        // result after the view is gone.
        KeyboardUtil.hideKeyboard(activity)
        if (request != null) {
            request!!.cancel()
        }
    }

    /**
     * Keeps the submitted name so the posted NamedItem carries exactly what was sent.
     */
    private class NameChangeCallback(internal val name: String,
                                     internal val fragment: SetNameDialogFragment) : EncryptedRequestManager.ResponseCallback<BaseRespModel> {
        override fun onSuccess(model: BaseRespModel?) {
        }

        /**
         * All response handling happens here; onSuccess is left empty.
         */
        override fun onComplete(model: BaseRespModel?) {
            handleResponse(model)
        }

        private fun handleResponse(model: BaseRespModel?) {
            if (model == null) {
                DensityUtils.showToast(fragment.requireContext(), null)
            } else {
                // Only status 1000 posts the event and closes the dialog; any other status shows
                // the server's desc and leaves the dialog open for another try.
                if (model.status == 1000) {
                    EventRouter.getInstance().post(NamedItem(name))
                    DensityUtils.showToast(fragment.requireContext(), "修改昵称成功")
                    fragment.dismissAllowingStateLoss()
                } else {
                    DensityUtils.showToast(fragment.requireContext(), model.desc)
                }
            }
        }

        override fun onError(error: VolleyError) {
            // A toast appears only when the error carries response data; other errors show
            // nothing.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                DensityUtils.showToast(fragment.requireContext(), "网络错误，修改昵称失败")
            }
        }
    }

    companion object {
        /**
         * Exposes launcher as a static field to Java callers.
         */
        @JvmField
        val launcher = DialogLauncher()
    }

    /**
     * The internal constructor keeps creation inside the module, so the companion's instance is
     * the usual entry point.
     */
    class DialogLauncher internal constructor() {
        fun showIn(fragmentManager: FragmentManager): SetNameDialogFragment {
            val fragment = SetNameDialogFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            val tag = "setName"
            // show commits the given transaction and adds the dialog under the tag "setName".
            fragment.show(transaction, tag)
            return fragment
        }
    }
}
