/*
 * Compound row with an icon, a description, a switch and two inputs, one for a price and one for a
 * float value. The constructor inflates the layout, reads icon and description from XML
 * attributes, sets fixed hints and skin colors on both inputs, and installs one shared watcher on
 * both. That watcher keeps the switch on while either input has text, and callers read the inputs
 * separately and control or observe the switch through the public methods.
 */
package com.veltarel.convenience.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import cn.feng.skin.manager.loader.SkinManager
import com.veltarel.convenience.R
import java.math.BigDecimal

class RemindQuoteAddMultipleInput @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {
    /**
     * Icon, description and switch are nullable because findViewById may find none of them; the
     * switch methods below dereference it with !!.
     */
    private val iconView: ImageView?
    private val descView: TextView?
    private val switchView: Switch?
    private val priceInput: EditInputView
    private val floatInput: EditInputView

    init {
        LayoutInflater.from(context).inflate(R.layout.remind_quote_add_mult_input_layout, this)
        iconView = findViewById<View>(R.id.iv_icon) as ImageView?
        descView = findViewById<View>(R.id.tv_desc) as TextView?
        switchView = findViewById<View>(R.id.sw_cb) as Switch?
        priceInput = findViewById<View>(R.id.edit_input_price) as EditInputView
        floatInput = findViewById<View>(R.id.edit_input_float) as EditInputView

        // TypedArray values are copied out before recycle in finally, which returns the array even
        // when a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RemindQuoteAddMultipleInput, 0, 0)
        var iconRes: Int
        var desc: String?

        try {
            iconRes = a.getResourceId(R.styleable.RemindQuoteAddMultipleInput_remind_multiple_icon, -1)
            desc = a.getString(R.styleable.RemindQuoteAddMultipleInput_remind_multiple_desc)
        } finally {
            a.recycle()
        }

        iconView?.setImageResource(iconRes)
        descView?.text = desc
        priceInput.hint = "输入价格"
        floatInput.hint = "输入浮点"
        priceInput.setHintTextColor(SkinManager.getInstance().getColor(R.color.sk_dim_text_color))
        floatInput.setHintTextColor(SkinManager.getInstance().getColor(R.color.sk_dim_text_color))
        priceInput.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text))
        floatInput.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text))
        addTextWatchers()

    }

    // The switch is on while either input holds text, off when both are empty.
    private fun addTextWatchers() {
        // One watcher instance serves both inputs and checks both texts on every change, so
        // clearing one input leaves the switch on while the other still has text.
        val textWatcher: TextWatcher = object : RemindAddSingleInput.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(priceInput.text.toString()) && TextUtils.isEmpty(floatInput.text.toString())) {
                    switchView!!.isChecked = false
                } else {
                    switchView!!.isChecked = true
                }
            }
        }
        priceInput.setExternalWatcher(textWatcher)
        floatInput.setExternalWatcher(textWatcher)
    }

    /**
     * Expose the raw input views for callers that need more than the text getters.
     */
    val inputView: EditInputView
        get() = priceInput

    val floatView: EditInputView
        get() = floatInput

    fun getInputText(): String {
        return priceInput.text.toString()
    }

    fun getFloatText(): String {
        return floatInput.text.toString()
    }

    fun isChecked(): Boolean {
        return switchView!!.isChecked
    }

    fun setIsChecked(open: Boolean) {
        switchView!!.isChecked = open
    }

    fun setInputCheckedChangeListener(onSimCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchView!!.setOnCheckedChangeListener(onSimCheckedChangeListener)
    }

    /**
     * Both strings are normalised through BigDecimal, e.g. "2.5E-3" becomes "0.0025". The price is
     * set before the float is parsed, so a valid price with a null or unparsable float updates
     * only the price, while an unparsable price leaves both inputs untouched.
     */
    fun setInputPlainTexts(priceText: String?, floatText: String?) {
        try {
            val priceBd = BigDecimal(priceText)
            val priceBigText = priceBd.toPlainString()
            priceInput.setText(priceBigText)
            val floatBd = BigDecimal(floatText)
            val floatBigText = floatBd.toPlainString()
            floatInput.setText(floatBigText)
        } catch (e: Exception) {
        }
    }
}
