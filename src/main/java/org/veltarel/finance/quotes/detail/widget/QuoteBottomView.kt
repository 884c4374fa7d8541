/*
 * Bottom bar of the quote detail screen that inflates its own layout and routes taps on its three
 * areas through its own onClick. The remind area goes to QuoteRemindHelper with the current quote.
 * The draw and setting areas go to whatever FunctionClickListener was set. showQuote has to run
 * before a remind tap, because that tap reads bean.
 */
package org.veltarel.finance.quotes.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.quotes.R

/**
 * @描述: 报价底部view
 */
@SuppressLint("ViewConstructor", "MissingPermission")
class QuoteBottomView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr), View.OnClickListener {


    /**
     * Set only by showQuote, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bean: QuotesBean
    var tradeStatus = 0
    private var remindLayout: View
    private var remindIcon: View
    private var drawLayout: View
    private var settingLayout: View
    private var functionClickListener: FunctionClickListener? = null
    private val remindHelper = QuoteRemindHelper(context = context)

    interface FunctionClickListener {
        fun onDrawClick()
        fun onSettingClick()
    }

    init {
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search that layout.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_quote_bottom, this, true)
        remindLayout = inflate.findViewById(R.id.lly_remind)
        remindIcon = inflate.findViewById(R.id.iv_remind)
        drawLayout = inflate.findViewById(R.id.ll_draw)
        settingLayout = inflate.findViewById(R.id.layout_setting)
        setClickListeners(inflate)
    }

    private fun setClickListeners(inflate: View) {
        remindLayout.setOnClickListener(this)
        drawLayout.setOnClickListener(this)
        settingLayout.setOnClickListener(this)

    }


    companion object;

    fun showQuote(bean: QuotesBean, isInSOSQuote: Boolean) {
        visibility = VISIBLE
        // Each visibility change is passed on to VdsAgent along with the plain setter, as
        // elsewhere in these views.
        VdsAgent.onSetViewVisibility(this, VISIBLE)
        this.bean = bean
        tradeStatus = 0
    }

    fun getFunctionClickListener(): FunctionClickListener? {
        return functionClickListener
    }

    fun setFunctionClickListener(functionClickListener: FunctionClickListener?) {
        this.functionClickListener = functionClickListener
    }


    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Taps with any other id, or a null view, do nothing.
        when (v?.id) {
            R.id.lly_remind ->
                remindHelper.remind(bean)
            R.id.ll_draw ->
                functionClickListener?.onDrawClick()
            R.id.layout_setting ->
                functionClickListener?.onSettingClick()
        }
    }
}
