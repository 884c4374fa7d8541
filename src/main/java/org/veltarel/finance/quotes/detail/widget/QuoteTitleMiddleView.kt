/*
 * Drives the header of a quote detail screen: a title with a main-contract badge, a price and
 * change subtitle, and two alternative time-and-state rows, one for stocks and one for other
 * instruments. setQuoteBean stores the quote, fills the subtitle and shows the non-stock time row.
 * updateState must come after setQuoteBean, because it does nothing while no quote is stored and
 * then picks the stock or non-stock row by quote type. setTopTitle shrinks the title font until
 * the name fits the free width, and clearDisplay hides the rows and restores placeholders.
 */
package org.veltarel.finance.quotes.detail.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.feng.skin.manager.loader.SkinManager
import com.veltarel.base.util.ScreenUtils
import org.ellalix.utils.DensityUtils
import org.ellalix.utils.NumberUtils
import org.ellalix.utils.TimeUtils
import org.ellalix.utils.ValueUtils
import org.ellalix.widget.CustomButton
import org.ellalix.widget.pulltorefresh.AreaUtils
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.common.SettingData
import org.veltarel.finance.util.ContractUtils
import org.veltarel.finance.util.FormatUtils
import org.veltarel.finance.quotes.R
import java.util.Calendar

/**
 * 设置头部的titlebar状态
 * */
class QuoteTitleMiddleView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    private lateinit var financeLayout: View
    private lateinit var stockLayout: View
    private lateinit var titleText: TextView
    private lateinit var mainButton: CustomButton

    // 时间
    private lateinit var financeTimeText: TextView
    private lateinit var stockTimeText: TextView

    // 状态
    private lateinit var financeStateText: TextView
    private lateinit var stockStateText: TextView
    private lateinit var stockCodeText: TextView
    private lateinit var subTitleText: TextView


    /**
     * Resolved once in init from the red-up setting, so changing that setting later does not
     * recolor a view that already exists.
     */
    private var upColor: Int = 0
    private var downColor: Int = 0
    private var flatColor: Int = 0

    private var quote: QuotesBean? = null
    /**
     * Reused by getSubTitleQuote, which clears it before each build instead of allocating a new
     * builder.
     */
    private var subTitleBuilder = StringBuilder()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_quote_title_middle, this, true)
        financeLayout = view.findViewById(R.id.ll_finance)
        stockLayout = view.findViewById(R.id.ll_stock)
        titleText = view.findViewById(R.id.public_tb_tv_title)
        mainButton = view.findViewById(R.id.tv_main)
        financeTimeText = view.findViewById(R.id.tv_finance_time)
        stockTimeText = view.findViewById(R.id.tv_stock_time)
        financeStateText = view.findViewById(R.id.tv_finance_state)
        stockStateText = view.findViewById(R.id.tv_stock_state)
        stockCodeText = view.findViewById(R.id.tv_stock_code)
        subTitleText = view.findViewById(R.id.tv_sub_title_quotes)


        // With red-up, rises are red and falls green; otherwise the two are swapped. Unchanged
        // quotes always use the secondary text color.
        if (SettingData.getInstance(getContext()).isRedUp()) {
            upColor = SkinManager.getInstance().getColor(R.color.quote_red_color)
            downColor = SkinManager.getInstance().getColor(R.color.quote_green_color)
        } else {
            upColor = SkinManager.getInstance().getColor(R.color.quote_green_color)
            downColor = SkinManager.getInstance().getColor(R.color.quote_red_color)
        }
        flatColor = SkinManager.getInstance().getColor(R.color.sk_main_sub_text)

    }


    /**
     * A null bean reaches quote!! in updateFinanceTime and throws, so callers must pass a non-null
     * quote.
     */
    fun setQuoteBean(bean: QuotesBean?) {
        this.quote = bean

        // Always shows the non-stock row and hides the stock row, whatever the quote type.
        updateFinanceTime()
        subTitleText.text = getSubTitleQuote()
        subTitleText.setTextColor(getColor())
        subTitleText.setVisibility(View.VISIBLE)

    }

    /**
     * State codes: 1 trading, 2 closed, 3 call auction, and 4 suspended (stock row only). Other
     * codes keep each row's default label.
     */
    fun updateState(state: Int) {
        if (quote == null) {
            return
        }

        if (isStockType()) {
            updateStockState(state)
        } else {
            updateFinanceState(state)
        }
    }

    fun setTopTitle(bean: QuotesBean) {
        val nbrname = bean.name
        // The dominant flag both shows the badge and reserves more space for it when the title is
        // fitted.
        setTitleText(nbrname, bean.isDominantContract == 1)
        mainButton.setVisibility(if (bean.isDominantContract == 1) View.VISIBLE else View.GONE)
    }


    /**
     * setQuoteBean makes the non-stock row and the subtitle visible again.
     */
    fun clearDisplay() {
        financeLayout.setVisibility(View.GONE)
        stockLayout.setVisibility(View.GONE)
        subTitleText.setVisibility(View.GONE)
        financeTimeText.text = "--:--:--"
        stockTimeText.text = "--:--:--"
        financeStateText.text = "最后更新"
        stockStateText.text = "最后更新"
    }

    private fun updateFinanceTime() {
        financeLayout.setVisibility(View.VISIBLE)
        stockLayout.setVisibility(View.GONE)

        // An updatetime of zero or below has no time to format, so "--" is shown instead.
        if (quote!!.updatetime > 0) {
            financeTimeText.text = FormatUtils.formatTime(quote!!.updatetime, "HH:mm:ss")
        } else {
            financeTimeText.text = "--"
        }
    }

    private fun updateFinanceState(state: Int) {
        var tempState = "最后更新"
        when (state) {
            // For non-stock quotes, "trading" is shown as the open trading area's name rather than
            // a fixed label.
            1 -> tempState = getAreaOpenMarket()
            2 -> tempState = "休市"
            3 -> tempState = "集合竞价"
            else -> {
            }
        }
        financeStateText.text = tempState

        if (quote!!.updatetime > 0) {
            financeTimeText.text = FormatUtils.formatTime(quote!!.updatetime, "HH:mm:ss")
        } else {
            financeTimeText.text = "--"
        }
    }

    private fun updateStockState(state: Int) {
        // The default is "closed", unlike the non-stock row, whose default is "last update".
        var tempState = "休市"
        // The time is made visible first, so a later state can undo the hiding done for a
        // suspension.
        stockTimeText.setVisibility(View.VISIBLE)
        when (state) {
            1 -> tempState = "交易中"
            2 -> tempState = "休市"
            3 -> tempState = "集合竞价"
            4 -> {
                stockTimeText.setVisibility(View.GONE)
                tempState = "停牌"
            }
            else -> {
            }
        }
        stockStateText.text = tempState

        if (quote!!.updatetime > 0) {
            stockTimeText.text = FormatUtils.formatTime(quote!!.updatetime, "HH:mm:ss")
        } else {
            stockTimeText.text = "--"
        }
    }

    /**
     * Sunday, Monday before 06:00, and Saturday outside TimeUtils' 0:00–5:00 range all count as
     * the weekend and show "closed". An empty area name also falls back to "closed".
     */
    private fun getAreaOpenMarket(): String {
        val now = Calendar.getInstance()
        val dayOfWeek = now[Calendar.DAY_OF_WEEK]
        val isWeekEndTime = (dayOfWeek == Calendar.SUNDAY
                || dayOfWeek == Calendar.MONDAY && TimeUtils.isInTimeRange(0, 0, 6, 0) //周一早上6点以前
                || dayOfWeek == Calendar.SATURDAY && !TimeUtils.isInTimeRange(0, 0, 5, 0))
        val state = if (isWeekEndTime) "休市" else AreaUtils.getOpenAreaName()
        return if (state.length > 0) {
            state
        } else "休市"
    }


    /**
     * Starts at 16dp in px and lowers the size by 1px until the measured width fits. For example,
     * on a 1080px screen at density 3, a non-dominant title gets 1080 - 636 = 444px, starting from
     * 48px. The 2px margin is added only after the first step. If no space is left, the font size
     * is not touched.
     */
    private fun setTitleText(s: String, isDominant: Boolean) {
        // default price text size
        val normalTextSize = DensityUtils.dp2px(context, 16f)
        val spaceWidth: Int = if (isDominant) {
            ScreenUtils.screenWidth - DensityUtils.dp2px(context, 231f)
        } else {
            ScreenUtils.screenWidth - DensityUtils.dp2px(context, 212f)
        }

        val textPaint = Paint()
        var topTextSize = normalTextSize.toFloat()
        textPaint.textSize = topTextSize
        if (spaceWidth > 0) {
            var textW = textPaint.measureText(s)
            while (textW > spaceWidth) {
                topTextSize--
                textPaint.textSize = topTextSize
                textW = textPaint.measureText(s) + 2
            }
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize)
        }
        titleText.setText(s)
    }


    private fun getSubTitleQuote(): String {
        var nowPriceString = "--"
        // Price type 2 shows the buy price, 3 the sell price, and any other value the latest
        // price. A price that is not positive stays "--" unless ContractUtils allows zero for this
        // qid.
        if (SettingData.getInstance(context).getPriceType() == 2) {
            if (NumberUtils.parseDouble(quote!!.getBuy()) > 0 || ContractUtils.canShowZeroPrice(quote!!.qid)) {
                nowPriceString = FormatUtils.formatNumber(ValueUtils.toDouble(quote!!.getBuy()), quote!!.digits, false)
            }
        } else if (SettingData.getInstance(context).getPriceType() == 3) {
            if (NumberUtils.parseDouble(quote!!.getSell()) > 0 || ContractUtils.canShowZeroPrice(quote!!.qid)) {
                nowPriceString = FormatUtils.formatNumber(ValueUtils.toDouble(quote!!.getSell()), quote!!.digits, false)
            }
        } else {
            if (NumberUtils.parseDouble(quote!!.getNowPrice()) > 0 || ContractUtils.canShowZeroPrice(quote!!.qid)) {
                nowPriceString = FormatUtils.formatNumber(ValueUtils.toDouble(quote!!.getNowPrice()), quote!!.digits, false)
            }
        }
        subTitleBuilder.delete(0, subTitleBuilder.length)
        // Produces text such as "12.34 (+0.56 +4.75%)".
        subTitleBuilder.append(nowPriceString).append(" (").append(getMarginText(quote!!)).append(" ").append(getMarginPercentText(quote!!)).append(")")
        return subTitleBuilder.toString()
    }

    /**
     * A positive margin gets a "+" prefix. An exact zero always shows "0.00", ignoring
     * marginString, and a negative margin is passed through unchanged.
     */
    private fun getMarginText(bean: QuotesBean): String {
        var disMargin = ""
        if (bean.getMarginDouble() > 0) {
            disMargin = "+" + bean.marginString
        } else if (bean.getMarginDouble() == 0.0) {
            disMargin = "0.00"
        } else {
            disMargin = bean.marginString
        }

        return disMargin
    }

    /**
     * Follows the same sign rules as getMarginText, so the amount and the percent always agree in
     * prefix.
     */
    private fun getMarginPercentText(bean: QuotesBean): String {
        return if (bean.getMarginDouble() > 0) {
            "+" + bean.mp + "%"
        } else if (bean.getMarginDouble() == 0.0) {
            "0.00%"
        } else {
            bean.mp + "%"
        }
    }

    /**
     * Picks the color from the sign of the margin, matching the prefixes used in the subtitle
     * text.
     */
    private fun getColor(): Int {
        var itemColor: Int = when {
            quote!!.getMarginDouble() > 0 -> {
                upColor
            }
            quote!!.getMarginDouble() < 0 -> {
                downColor
            }
            else -> {
                flatColor
            }
        }

        return itemColor
    }

    private fun isStockType(): Boolean {
        // Returns false when no quote is stored.
        return quote != null && quote!!.getQuoteType() == QuotesBean.QuoteType.STOCK
    }
}
