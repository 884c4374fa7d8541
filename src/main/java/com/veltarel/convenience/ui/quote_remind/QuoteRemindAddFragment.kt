/*
 * Lets the user create a price reminder for a quote, or edit an existing one, inside a host
 * activity that is started through the Launcher companion. Startup reads the intent: a "bean"
 * extra switches to edit mode, otherwise an "id" extra or a quote picked through a search screen
 * names the quote. The quote's details are loaded through QuoteRemindViewModel, and its LiveData
 * results fill the prices, colours and input limits. While the user types, view-model hints appear
 * in one shared popup anchored under the active field. ToggleHelper.submit sends either an update
 * or a create request, and the activity closes when it succeeds.
 */
package com.veltarel.convenience.ui.quote_remind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.launcher.ARouter
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import com.veltarel.convenience.R
import com.veltarel.convenience.databinding.RemindQuoteAddFragmentBinding
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt
import com.veltarel.convenience.quotecolor.QuoteColors
import com.veltarel.convenience.vm.QuoteRemindViewModel
import com.veltarel.convenience.widget.RemindAddSingleInput
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.utils.KeyboardHeightPopup
import org.ellalix.utils.KeyboardUtil
import org.ellalix.utils.MathUtil
import org.ellalix.widget.DialogFactory
import org.veltarel.finance.arouter.quotes.QuotesIProvider
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.common.EmptyActivity
import org.veltarel.finance.util.ActivityLauncher

class QuoteRemindAddFragment :
    MiddleMvvmFragment<RemindQuoteAddFragmentBinding>() {

    /**
     * Created lazily on first access, so it must not be touched before the fragment can supply a
     * ViewModel.
     */
    private val viewModel by lazy {
        getViewModel(QuoteRemindViewModel::class.java)
    }

    /**
     * Set only when a quote detail load succeeds; the hint lookups and both submit paths read it
     * and may receive null before then.
     */
    private var quoteBean: QuotesBean? = null
    private var popupWindow: PopupWindow? = null
    private var popupText: TextView? = null
    private var popupView: View? = null
    /**
     * Non-null means edit mode; it comes from the host intent's "bean" extra in initView.
     */
    private var remindItem: RemindQuoteItemBeanAdapt? = null // 编辑的对象
    /**
     * Opened in onViewCreated and closed in onDestroyView, so it lives with the view.
     */
    private var keyboardHelper: KeyboardHeightPopup? = null
    /**
     * Distance to scroll back when the keyboard closes; the keyboard listener resets it to zero
     * after using it.
     */
    private var scrollOffset = 0

    override fun getLayoutId2(): Int {
        return R.layout.remind_quote_add_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With ADJUST_NOTHING the window neither resizes nor pans for the keyboard, so any
        // scrolling is done by hand from the reported keyboard height.
        KeyboardUtil.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A reported height under 300 is treated as the keyboard being closed. If an offset was
        // recorded, the scroll view is moved back up by that amount once and the offset is
        // cleared.
        keyboardHelper = KeyboardHeightPopup(activity)
            .setListener(object : KeyboardHeightPopup.KeyboardHeightListener {
                override fun onHeightChanged(keyboardHeight: Int) {
                    if (keyboardHeight < 300 && scrollOffset > 0) {
                        binding.scrollView.smoothScrollBy(0, -scrollOffset)
                        scrollOffset = 0
                    }
                }
            })
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after the view is destroyed so the keyboard listener stops reaching into the
        // binding.
        keyboardHelper?.close()
    }


    /**
     * Bound to the layout through setListener. Each toggle first hides the hint popup and then
     * keeps its group mutually exclusive by setting every button in it.
     */
    inner class ToggleHelper {

        fun selectBuy() {
            dismissPopup()
            binding.buyButton.isChecked = true
            binding.sellButton.isChecked = false
        }

        fun selectSell() {
            dismissPopup()
            binding.buyButton.isChecked = false
            binding.sellButton.isChecked = true
        }

        /**
         * The three duration options store their span in viewModel.hours: 24, 7*24 = 168 and 15*24
         * = 360.
         */
        fun select24Hours() {
            dismissPopup()
            viewModel.hours = 24
            binding.oneDayButton.isChecked = true
            binding.sevenDaysButton.isChecked = false
            binding.fifteenDaysButton.isChecked = false
        }

        fun select168Hours() {
            dismissPopup()
            viewModel.hours = 7 * 24
            binding.oneDayButton.isChecked = false
            binding.sevenDaysButton.isChecked = true
            binding.fifteenDaysButton.isChecked = false
        }

        fun select360Hours() {
            dismissPopup()
            viewModel.hours = 15 * 24
            binding.oneDayButton.isChecked = false
            binding.sevenDaysButton.isChecked = false
            binding.fifteenDaysButton.isChecked = true
        }

        /**
         * Edit mode sends only the one input type that matches the reminder being edited. Create
         * mode sends the checked state and text of all three inputs, and the view model decides
         * which to use.
         */
        fun submit() {
            dismissPopup()

            val bean = remindItem
            if (bean != null) {
                var point = ""
                var floatPoint = ""
                var checked = true
                // If the bean is none of up, fall or float, the point stays empty and checked
                // stays true; floatPoint is filled only for the float type.
                when {
                    bean.isUp() -> {
                        point = binding.upInput.getInputText()
                        checked = binding.upInput.isChecked()
                    }
                    bean.isFall() -> {
                        point = binding.fallInput.getInputText()
                        checked = binding.fallInput.isChecked()
                    }
                    bean.isFloat() -> {
                        point = binding.floatInput.getInputText()
                        checked = binding.floatInput.isChecked()
                        floatPoint = binding.floatInput.getFloatText()
                    }
                }
                // The duration comes from viewModel.hours, which initView set from the bean's time
                // span or which a later toggle changed.
                viewModel.updateRemindPrice(
                    bean,
					checked,
                    viewModel.hours,
                    binding.buyButton.isChecked,
                    point, floatPoint,
                    quoteBean)
            } else {
                viewModel.createPriceRemind(
                    quoteBean,
                    binding.buyButton.isChecked,
                    binding.upInput.isChecked(),
                    binding.upInput.getInputText(),
                    binding.fallInput.isChecked(),
                    binding.fallInput.getInputText(),
                    binding.floatInput.isChecked(),
                    binding.floatInput.getInputText(),
                    binding.floatInput.getFloatText()
                )
            }
        }

    }

    /**
     * One instance is shared by all three inputs, so any check change re-evaluates the submit
     * button.
     */
    inner class RemindCheckListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            dismissPopup()
            // In edit mode the button stays enabled even with every input unchecked, so an
            // existing reminder can still be saved that way.
            binding.submitButton.isEnabled = binding.upInput.isChecked()
                    || binding.fallInput.isChecked()
                    || binding.floatInput.isChecked()
                    || remindItem != null
        }

    }


    /**
     * Registered in a property initializer, so registration happens while the fragment is built,
     * before it starts, as registerForActivityResult requires.
     */
    private val quotePickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // The picked quote's id comes back in the "qid" extra and replaces the current
                    // quote through the same detail load that loadData uses.
                    val qid = data.getStringExtra("qid")
                    viewModel.loadQuoteDetail(qid)
                }
            }
        }


    override fun initView() {
        // Read from the host activity's intent, where launchWithBean stores it under "bean".
        remindItem =
            requireActivity().intent.getSerializableExtra("bean") as RemindQuoteItemBeanAdapt?

        binding.apply {
            titleBar.setLeftFontTextViewClick { finishActivity() }
            // The submit button starts disabled; RemindCheckListener enables it once an input is
            // checked.
            submitButton.isEnabled = false

            // Data binding routes the toggle and submit clicks to this ToggleHelper; getListener
            // below returns it to preselect a duration in edit mode.
            setListener(ToggleHelper())
            openNotifyWidget.registerLifecycle(lifecycle)

            val checkListener = RemindCheckListener()

            upInput.setInputCheckedChangeListener(checkListener)
            fallInput.setInputCheckedChangeListener(checkListener)
            floatInput.setInputCheckedChangeListener(checkListener)

            // Each watcher asks the view model for a hint on the new text. An empty hint hides the
            // popup; otherwise the field's tag is stored on popupText and the popup is shown.
            upInput.getInputView().addTextChangedListener(object : RemindAddSingleInput.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val tips = viewModel.getRemindHint(
                        quoteBean, s.toString()
                    )
                    if (TextUtils.isEmpty(tips)) {
                        dismissPopup()
                    } else {
                        // The tag records which field owns the popup, so the touch listeners below
                        // can leave it open while that same field is touched.
                        popupText?.tag = "inputUp"
                        // The negative offset is converted from dp with the system display
                        // metrics; 80dp at density 3 is -240 px, which lifts the popup above its
                        // anchor.
                        showPopup(tips, upInput.getInputView(), -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt())
                    }
                }
            })

            // The fall field uses the float hint lookup with a single value, unlike the up field.
            fallInput.getInputView().addTextChangedListener(object : RemindAddSingleInput.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val tips = viewModel.getFloatRemindHint(quoteBean, s.toString())
                    if (TextUtils.isEmpty(tips)) {
                        dismissPopup()
                    } else {
                        popupText?.tag = "inputFall"
                        showPopup(tips, fallInput.getInputView(), -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt())
                    }
                }
            })

            // Both float fields pass the main text and the float text together, so a change in
            // either is checked against both.
            floatInput.inputView.addTextChangedListener(object : RemindAddSingleInput.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val tips = viewModel.getRemindHint(
                        quoteBean, floatInput.getInputText(), floatInput.getFloatText()
                    )
                    if (TextUtils.isEmpty(tips)) {
                        dismissPopup()
                    } else {
                        popupText?.tag = "inputFloat"
                        showPopup(tips, floatInput.inputView, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics).toInt())
                    }
                }
            })

            floatInput.floatView.addTextChangedListener(object : RemindAddSingleInput.SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val tips = viewModel.getFloatRemindHint(quoteBean, floatInput.getInputText(), floatInput.getFloatText())
                    if (TextUtils.isEmpty(tips)) {
                        dismissPopup()
                    } else {
                        popupText?.tag = "inputFloatFloat"
                        showPopup(tips, floatInput.floatView, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics).toInt())
                    }
                }
            })

            // Touching a field that does not own the popup hides it.
            upInput.getInputView().setOnTouchListener { _, _ ->
                if (popupText?.tag != "inputUp") {
                    dismissPopup()
                }
                // Returning false leaves the touch unconsumed, so focus and cursor placement still
                // work.
                false
            }

            fallInput.getInputView().setOnTouchListener { _, _ ->
                if (popupText?.tag != "inputFall") {
                    dismissPopup()
                }
                false
            }

            floatInput.inputView.setOnTouchListener { _, _ ->
                if (popupText?.tag != "inputFloat") {
                    dismissPopup()
                }
                false
            }

            floatInput.floatView.setOnTouchListener { _, _ ->
                if (popupText?.tag != "inputFloatFloat") {
                    dismissPopup()
                }
                false
            }

            // Disabled again after the listeners are attached, before edit mode fills in the
            // inputs.
            submitButton.isEnabled = false

            // Only create mode can change the quote; edit mode hides the picker arrow and sets no
            // click handler.
            if (remindItem == null) {
                titleBar.setTitle("添加提醒")

                // Gets the search screen from the QuotesIProvider service through ARouter; if the
                // provider or its intent is null, the click does nothing.
                quoteSelect.setOnClickListener {
                    val iProvider = ARouter.getInstance().navigation(
                        QuotesIProvider::class.java
                    )
                    if (iProvider != null) {
                        val searchIntent = iProvider.getQuotesSearchIntent(context)
                        searchIntent?.let { intent ->
                            quotePickLauncher.launch(intent)
                        }
                    }
                }
            } else {
                titleBar.setTitle("编辑提醒")
                quoteSelectArrow.visibility = View.GONE
                val bean = remindItem
                if (bean != null) {
                    // Every input and frame is hidden first, then only the one that matches the
                    // reminder's type is shown and filled.
                    upInput.visibility = View.GONE
                    fallInput.visibility = View.GONE
                    floatInput.visibility = View.GONE
                    fallFrame.visibility = View.GONE
                    floatFrame.visibility = View.GONE
                    upFrame.visibility = View.GONE
                    if (bean.isByBuy()) {
                        buyButton.isChecked = true
                        sellButton.isChecked = false
                    } else {
                        buyButton.isChecked = false
                        sellButton.isChecked = true
                    }
                    if (bean.isUp()) {
                        upInput.visibility = View.VISIBLE
                        upInput.setInputPlainText(bean.point)
                        upInput.setIsChecked(bean.isChecked())
                    } else if (bean.isFall()) {
                        fallInput.visibility = View.VISIBLE
                        fallInput.setInputPlainText(bean.point)
                        fallInput.setIsChecked(bean.isChecked())
                    } else if (bean.isFloat()) {
                        floatInput.visibility = View.VISIBLE
                        floatInput.setInputPlainTexts(bean.point, bean.floatPoint)
                        floatInput.setIsChecked(bean.isChecked())
                    }
                    // The duration is rebuilt from the stored start and end timestamps in
                    // milliseconds.
                    val start = MathUtil.parseLongOrZero(bean.startTimeStamp)
                    val end = MathUtil.parseLongOrZero(bean.endTimeStamp)
                    // The difference is divided by one day in milliseconds (86,400,000). For
                    // example, 604,800,000 ms gives 7, which selects the 168-hour option.
                    val interval = (end - start).toInt() / (1000 * 60 * 60 * 24)
                    // Spans other than 1, 7 or 15 days fall back to 24 hours, and that includes a
                    // zero difference.
                    if (interval == 1) {
                        getListener()?.select24Hours()
                    } else if (interval == 7) {
                        getListener()?.select168Hours()
                    } else if (interval == 15) {
                        getListener()?.select360Hours()
                    } else {
                        getListener()?.select24Hours()
                    }
                }
            }
        }

        // The popup's view and text are created here, at the end of initView. Until then showPopup
        // returns early and the tag writes do nothing.
        popupView = LayoutInflater.from(context).inflate(R.layout.remind_pop_window_view, null)
        popupText = popupView?.findViewById<View>(R.id.tv_tips) as TextView
    }

    /**
     * Edit mode loads the quote named by the bean's qid; otherwise the host intent's "id" extra is
     * used. Nothing is loaded if neither gives an id.
     */
    override fun loadData() {
        val qid =
            if (remindItem != null) {
                remindItem?.qid
            } else {
                activity?.intent?.getStringExtra("id")
            }
        if (qid != null) {
            viewModel.loadQuoteDetail(qid)
        }
    }

    override fun initData() {
        // The loading flag drives one progress dialog with a fixed message for any request.
        viewModel.loading.observe(this) {
            if (it) {
                showLoading("正在添加，请稍后...")
            } else {
                hideLoading()
            }
        }

        // An ErrorResponse from the detail load is not handled in this when block and shows
        // nothing.
        viewModel.quoteDetailResult.observe(this) { result ->
            when (result) {
                is SuccessResponse -> {
                    // The stored quote feeds the later hint lookups and submit calls.
                    quoteBean = result.response
                    quoteBean?.let {
                        binding.setQuote(it)
                        // Each input is configured with "0" and the quote's digits before the user
                        // types.
                        binding.upInput.getInputView().configure("0", it.digits)
                        binding.fallInput.getInputView().configure("0", it.digits)
                        binding.floatInput.inputView.configure("0", it.digits)
                        binding.floatInput.floatView.configure("0", it.digits)
                        binding.buyPriceText.setText(it.buy)
                        binding.sellPriceText.setText(it.sell)

                        // The buy and sell prices are coloured by comparing each with the previous
                        // close or settlement price.
                        binding.buyPriceText.setTextColor(
                            QuoteColors.colorForComparison(
                                it.buy,
                                it.doubleLastCloseOrSettlementPrice
                            )
                        )

                        binding.sellPriceText.setTextColor(
                            QuoteColors.colorForComparison(
                                it.sell, it.doubleLastCloseOrSettlementPrice
                            )
                        )
                    }
                }
                is FailedResponse -> {
                    showToast("获取品种信息失败")
                }
            }
        }

        // On success the host activity closes; failure and error both show the same toast and keep
        // the form open.
        viewModel.createResult.observe(this) { result ->
            when (result) {
                is SuccessResponse -> {
                    showToast("添加成功")
                    finishActivity()
                }
                is FailedResponse -> {
                    showToast("添加失败")
                }
                is ErrorResponse -> {
                    showToast("添加失败")
                }
            }
        }

        viewModel.updateResult.observe(this) { result ->
            when (result) {
                is SuccessResponse -> {
                    showToast("编辑成功")
                    finishActivity()
                }
                is FailedResponse -> {
                    showToast("编辑失败")
                }
                is ErrorResponse -> {
                    showToast("编辑失败")
                }
            }
        }

        // A successful message result is shown as a dialog rather than a toast.
        viewModel.toastMessage.observe(this) { result ->
            when (result) {
                is SuccessResponse -> {
                    DialogFactory.create2(context).showMessageDialog(result.response)
                }
                is FailedResponse -> {
                    showToast("加载失败")
                }
            }
        }
    }

    /**
     * Safe to call before the popup exists; it only dismisses a popup that is currently showing.
     */
    fun dismissPopup() {
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Builds the popup on first use and reuses it afterwards.
     */
    private fun showPopup(tips: String?, anchor: View, yOffset: Int) {
        popupText?.text = tips
        // The text is set before this check, so a popup that is already showing updates its
        // message in place and is not moved to a new anchor.
        popupWindow?.let {
            if (it.isShowing) {
                return
            }
        }
        // Returns without showing anything if initView has not yet inflated the popup view.
        val view = popupView ?: return
        if (popupWindow == null) {
            // Passing false for focusable lets the edited field keep keyboard focus while the
            // popup is open.
            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                // Not touchable, so touches pass through the popup to the views beneath it.
                isTouchable = false
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        // The popup sits below the anchor, moved vertically by yOffset.
        popupWindow?.showAsDropDown(anchor, 0, yOffset)
    }


    /**
     * Both launchers start EmptyActivity, which hosts this fragment by class name, and they pass
     * the intent extras that initView and loadData read.
     */
    companion object Launcher {

        /// 请求行情id
        @JvmStatic
        fun launchWithId(context: Context, row: String?): Unit {
            // The "id" extra is read by loadData in create mode; the function is @JvmStatic so
            // Java can call it directly.
            val i = Intent(context, EmptyActivity::class.java)
            i.putExtra("id", row)
            ActivityLauncher.launchFragment(context, QuoteRemindAddFragment::class.java.name, i)
        }

        /// 编辑bean
        fun launchWithBean(context: Context, bean: RemindQuoteItemBeanAdapt): Unit {
            val i = Intent(context, EmptyActivity::class.java)
            // The bean is stored as a Serializable extra and read back under "bean" in initView,
            // which puts the fragment in edit mode.
            i.putExtra("bean", bean)
            ActivityLauncher.launchFragment(context, QuoteRemindAddFragment::class.java.name, i)
        }

    }

}
