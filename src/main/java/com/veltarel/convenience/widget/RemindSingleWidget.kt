/*
 * Row with an icon, a description and a switch, all set up from XML attributes, with no input
 * field. Unlike the input rows, nothing inside the widget changes the switch: its state comes only
 * from setChecked or the user, and callers observe it through the listener they pass to
 * setInputCheckedChangeListener.
 */
package com.veltarel.convenience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.veltarel.convenience.R

class RemindSingleWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val iconView: ImageView
    private val descView: TextView
    private val switchView: Switch

    init {
        LayoutInflater.from(context).inflate(R.layout.remind_single_widget_layout, this)
        iconView = findViewById<View>(R.id.iv_icon) as ImageView
        descView = findViewById<View>(R.id.tv_desc) as TextView
        switchView = findViewById<View>(R.id.sw_cb) as Switch

        // The array is recycled in finally after iconRes and desc are copied out, since a recycled
        // TypedArray can't be read.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RemindSingleWidget, 0, 0)
        var iconRes: Int
        var desc: String?

        try {
            iconRes = a.getResourceId(R.styleable.RemindSingleWidget_remind_w_ic, -1)
            desc = a.getString(R.styleable.RemindSingleWidget_remind_w_desc)
        } finally {
            a.recycle()
        }

        iconView.setImageResource(iconRes)
        descView.text = desc
    }

    /**
     * Replaces the description taken from the XML attribute.
     */
    fun setText(text: String) {
        descView.text = text
    }

    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun setInputCheckedChangeListener(onSimCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(onSimCheckedChangeListener)
    }
}
