/*
 * Shows a quote's name as a title and, below it, a price line with the change and percent change,
 * colored by direction. The constructor inflates the layout and reads the up, down and flat colors
 * once from the skin manager. setTopTitle shrinks the title font to fit a width derived from the
 * screen width. setQuoteBean stores the bean, then rebuilds the subtitle text and its color from
 * it.
 */
package org.veltarel.finance.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import org.ellalix.utils.DensityUtils
import org.ellalix.utils.MathUtil
import org.ellalix.utils.StringNumberUtil
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.common.SettingData
import org.veltarel.finance.util.AppUtils
import org.veltarel.finance.util.QuoteUtils
import org.veltarel.finance.quotes.R
import com.veltarel.core.model.GlobalState
import cn.feng.skin.manager.loader.SkinManager

class QuoteTitleMiddleView : ConstraintLayout {

    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private var quoteBean: QuotesBean? = null
    private val subTitleBuilder = StringBuilder()

    /**
     * Set once in the constructor. With the color setting on, upColor is the red resource and
     * downColor the green one; otherwise they are swapped.
     */
    private var upColor = 0
    private var downColor = 0
    private var flatColor = 0

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_quote_title_middle, this, true);
        titleView = view.findViewById(R.id.public_tb_tv_title)
        subTitleView = view.findViewById(R.id.tv_sub_title_quotes)
        if (SettingData.getInstance(getContext()).isColor()) {
            upColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
        } else {
            upColor = SkinManager.getInstance().getColor(R.color.quote_green_color);
            downColor = SkinManager.getInstance().getColor(R.color.quote_red_color);
        }
        flatColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text)
    }

    fun setQuoteBean(bean: QuotesBean?) {
        quoteBean = bean;
        // The text and the color both read quoteBean, so the bean must be assigned before either
        // is computed.
        subTitleView.text = getSubTitleQuote()
        subTitleView.setTextColor(getColor())
    }

    fun setTopTitle(bean: QuotesBean) {
        fitTitleText(bean.name, bean.isDominantContract == 1);
    }


    /**
     * The name gets the screen width minus 231dp for a dominant contract, or minus 212dp
     * otherwise. For example, a normal contract on a 1080px screen at 3x density gets 1080 - 636 =
     * 444px. The font starts at 16dp and drops 1px per step until the measured width fits. If the
     * allowed width is not positive, the size is left unchanged and only the text is set.
     */
    private fun fitTitleText(quoteName: String, isDominant: Boolean) {
        val defaultTextSize = DensityUtils.dpToPx(getContext(), 16f)
        val allowedWidth = if (isDominant) {//主力合约
            GlobalState.screenWidth - DensityUtils.dpToPx(getContext(), 231f)
        } else {//普通合约
            GlobalState.screenWidth - DensityUtils.dpToPx(getContext(), 212f)
        }
        if (allowedWidth > 0) {
            val textPaint = Paint()
            var textSize = defaultTextSize.toFloat()
            textPaint.textSize = textSize
            // shrink the title text until it fits the available width
            var textWidth = textPaint.measureText(quoteName)
            while (textWidth > allowedWidth) {
                textSize -= 1
                textPaint.textSize = textSize
                textWidth = textPaint.measureText(quoteName) + 2
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        titleView.text = quoteName
    }

    /**
     * The shown price follows showPriceType: 2 uses buy, 3 uses sell, and any other value uses
     * nowPrice. A price that parses to zero or less shows as "--" unless the quote's qid is in the
     * watch list.
     */
    private fun getSubTitleQuote(): String {
        val price: String
        if (SettingData.getInstance(context).showPriceType == 2) {
            if (MathUtil.parseDoubleOrZero(quoteBean!!.buy) > 0 || QuoteUtils.isInWatchList(quoteBean!!.qid)) {
                price = AppUtils.formatNumber(StringNumberUtil.parseDoubleClean(quoteBean!!.buy), quoteBean!!.digits, false)
            } else {
                price = "--"
            }

        } else {
            if (SettingData.getInstance(context).showPriceType == 3) {
                if (MathUtil.parseDoubleOrZero(quoteBean!!.sell) > 0 || QuoteUtils.isInWatchList(quoteBean!!.qid)) {
                    price = AppUtils.formatNumber(StringNumberUtil.parseDoubleClean(quoteBean!!.sell), quoteBean!!.digits, false)
                } else {
                    price = "--"
                }
            } else {
                if (MathUtil.parseDoubleOrZero(quoteBean!!.nowPrice) > 0 || QuoteUtils.isInWatchList(quoteBean!!.qid)) {
                    price = AppUtils.formatNumber(StringNumberUtil.parseDoubleClean(quoteBean!!.nowPrice), quoteBean!!.digits, false)
                } else {
                    price = "--"
                }
            }
        }
        // One builder is reused across calls, so it is cleared first. The result looks like "12.34
        // (+0.10 +0.82%)".
        subTitleBuilder.delete( 0,subTitleBuilder.length);
        subTitleBuilder.append(price).append(" (").append(marginText(quoteBean!!)).append(" ").append(marginPercentText(quoteBean!!)).append(")")
        return subTitleBuilder.toString()
    }

    /**
     * A positive margin gets a "+" sign, a zero margin shows as a fixed "0.00", and a negative
     * margin keeps its own text.
     */
    private fun marginText(bean: QuotesBean): String {
        return if (bean.marginDouble > 0) "+" + bean.marginString else if (bean.marginDouble == 0.0) "0.00" else bean.marginString
    }

    private fun marginPercentText(bean: QuotesBean): String {
        return if (bean.marginDouble > 0) "+" + bean.mp + "%" else if (bean.marginDouble == 0.0) "0.00%" else bean.mp + "%"
    }

    private fun getColor(): Int {
        return when {
            quoteBean!!.marginDouble > 0 -> upColor
            quoteBean!!.marginDouble < 0 -> downColor
            else -> flatColor
        }
    }
}
