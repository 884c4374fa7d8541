/*
 * Compound row that shows an icon, a description and one text input next to a switch, with all
 * three configured from XML attributes. The constructor inflates the layout, reads the styled
 * attributes, applies skin colors to the input and then installs a watcher that ties the switch to
 * whether the input is empty. Callers read and write the input text and switch state through the
 * public accessors, and may attach their own checked-change listener to the switch.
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

class RemindAddSingleInput @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val iconView: ImageView
    private val descView: TextView
    private val inputView: EditInputView
    private val switchView: Switch

    init {
        LayoutInflater.from(context).inflate(R.layout.remind_add_single_input_layout, this)
        iconView = findViewById<View>(R.id.iv_icon) as ImageView
        descView = findViewById<View>(R.id.tv_desc) as TextView
        inputView = findViewById<View>(R.id.edit_input) as EditInputView
        switchView = findViewById<View>(R.id.sw_cb) as Switch

        // The TypedArray is read inside try and recycled in finally, so it goes back to the pool
        // even if a read throws; every value is copied out before recycling because a recycled
        // array can no longer be read.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RemindAddSingleInput, 0, 0)
        val iconRes: Int
        val desc: String?
        val hint: String?

        try {
            iconRes = a.getResourceId(R.styleable.RemindAddSingleInput_remind_icon, -1)
            desc = a.getString(R.styleable.RemindAddSingleInput_remind_desc)
            hint = a.getString(R.styleable.RemindAddSingleInput_remind_hint)
        } finally {
            a.recycle()
        }

        iconView.setImageResource(iconRes)
        descView.text = desc
        inputView.hint = hint
        inputView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text))
        inputView.setHintTextColor(SkinManager.getInstance().getColor(R.color.sk_dim_text_color))

        addTextWatcher()
    }

    // The switch follows the input: on while it holds text, off when it is empty.
    private fun addTextWatcher() {
        inputView.setExternalWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Reads the view's current text rather than s; setIsChecked can still force the
                // switch, but the next text change sets it again from the text.
                if (TextUtils.isEmpty(inputView.text.toString())) {
                    switchView.isChecked = false
                } else {
                    switchView.isChecked = true
                }
            }
        })
    }

    /**
     * No-op TextWatcher so a subclass overrides only the callback it needs;
     * RemindQuoteAddMultipleInput reuses it for its own watcher.
     */
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    fun getInputView(): EditInputView {
        return inputView
    }

    /**
     * Normalises numeric text through BigDecimal, e.g. "1E+3" becomes "1000"; null or unparsable
     * text throws inside the try and leaves the input unchanged.
     */
    fun setInputPlainText(text: String?) {
        try {
            val bigDecimal = BigDecimal(text)
            inputView.setText(bigDecimal.toPlainString())
        } catch (e: Exception) {
        }
    }

    fun setInputText(text: String?) {
        inputView.setText(text)
    }

    fun getInputText(): String {
        return inputView.text.toString()
    }

    fun isChecked(): Boolean {
        return switchView.isChecked
    }

    fun setIsChecked(open: Boolean) {
        switchView.isChecked = open
    }

    fun setInputCheckedChangeListener(onSimCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(onSimCheckedChangeListener)
    }
}
