/*
 * Holds one investment order's fields and turns them into display text and colours for Android
 * views. getTradeList builds labelled rows from tradeLogic and historyOrderList, keeps them in
 * transactionList, and fills blank stop prices of history orders with "--" along the way.
 * setFloating compares a new price with admitPrice, takes the buy or sell sign from
 * getOrderTypeValue, and stores the result in floating. The remaining helpers map codes (order
 * type, analysis angle, cycle) and raw strings to labels, dash placeholders, reformatted times and
 * view colours, using only their arguments.
 */
package org.veltarel.finance.investment.module

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.ellalix.utils.DateUtils
import org.ellalix.utils.DecimalFormatter
import org.ellalix.utils.MathUtil
import org.veltarel.finance.investment.R

/**
 * Every property has a default except historyOrderList, which callers must pass and which may be
 * null. orderType defaults to -1, a code none of the mappings below know. floating and
 * transactionList are overwritten by setFloating and getTradeList.
 */
data class InvestmentModule(
    var image: String = "",
    var admitPrice: String = "",
    var analysisAngle: String = "",
    var bankName: String = "",
    var cycle: String = "",
    var endTime: String = "",
    var id: Long = 0,
    var nickName: String = "",
    var transactionList: ArrayList<InvestmentTransactionModule> = ArrayList<InvestmentTransactionModule>(),
    var orderType: Long = -1,
    var product: String = "",
    var productNickName: String = "",
    var stopLossPrice: String = "",
    var stopProfitPrice: String = "",
    var tradeLogic: String? = "",
    var historyOrderList: ArrayList<InvestmentModule>?,
    var point: String = "",
    var startTime: String = "",
    var closePrice: String = "",
    var qid: String = "",
    var orderStatusName: String = "",
    var isGone: Boolean = false,
    var floating: String = ""
) {

    //服务器返回的数据对应中交易逻辑
    fun getTradeList(): ArrayList<InvestmentTransactionModule> {
        if (transactionList.isNullOrEmpty()) {
            transactionList = ArrayList<InvestmentTransactionModule>()
        }

        // Clearing the list makes repeated calls rebuild it instead of appending duplicate rows.
        // The same list instance stays in the field and is returned, so a caller holding an
        // earlier result sees it change.
        transactionList.clear()

        if (!TextUtils.isEmpty(tradeLogic)) {
            // The trade logic row, tagged 0, comes first. It is left out when tradeLogic is null
            // or empty.
            transactionList.add(InvestmentTransactionModule("交易逻辑", tradeLogic, 0))
        }

        historyOrderList?.run {
            val sbString = StringBuilder()
            // Each history order becomes one line of the form "endTime product status:admitPrice
            // 目标:x 止损:y (短期)". The cycle suffix appears only for S, M or L cycles.
            for (i in 0..size - 1) {
                sbString.append(this[i].endTime)
                sbString.append(" ")
                sbString.append(this[i].product)
                sbString.append(" ")
                sbString.append("${this[i].orderStatusName}:${this[i].admitPrice}")
                sbString.append(" ")
                //如果服务器没有给止盈数值，自已给默认值‘--’
                if (TextUtils.isEmpty(this[i].stopProfitPrice)) {
                    // This writes "--" back into the history order itself, so the blank stop price
                    // stays replaced after this call, not only in the built text.
                    this[i].stopProfitPrice = "--"
                }

                sbString.append("目标:${this[i].stopProfitPrice}")
                sbString.append(" ")
                //如果服务器没有给止损数值，自已给默认值‘--’
                if (TextUtils.isEmpty(this[i].stopLossPrice)) {
                    this[i].stopLossPrice = "--"
                }

                sbString.append("止损:${this[i].stopLossPrice}")

                if (!TextUtils.isEmpty(getCycleValue(this[i].cycle))) {
                    sbString.append(" ")
                    sbString.append("(${getCycleValue(this[i].cycle)}期)")
                }

                // Lines are joined by newlines with none after the last one, so the text has no
                // trailing blank line.
                if (i != size - 1) {
                    sbString.append("\n")

                }
            }

            // An empty history list adds no time row, and a null one skips this whole block, so
            // the result then holds at most the trade logic row.
            if (size != 0) {
                transactionList.add(InvestmentTransactionModule("交易时间", sbString.toString(), 1))
            }


        }

        return transactionList
    }

    /**
     * Null and empty both come back as "--". Any other text is returned unchanged.
     */
    fun getModuleValue(value: String?): String {
        if (TextUtils.isEmpty(value)) {
            return "--"
        } else {
            return value!!
        }
    }

    /**
     * Worked example for a buy order: a new price of 1.2345 against an admitPrice of 1.2300, with
     * multiplier 10000, gives 0.0045 × 10000 × 1 = 45. The same prices on a sell order give -45.
     */
    fun setFloating(new: Double, name: String, index: Int): Unit {
        var minFloat = 10000
        // A product name containing "日元" uses a multiplier of 100 instead of 10000. For example, a
        // buy at 150.00 with a new price of 150.25 gives 25.
        if (name.contains("日元")) minFloat = 100
        // Only order types 2, 3 and 5 flip the sign. The default -1 and other unknown codes map to
        // an empty label and so count as buys.
        var orderTypeModule = if (TextUtils.equals(
                getOrderTypeValue(orderType),
                "卖"
            )
        ) -1 else 1 //卖出时要取反
        val newADmitPrice = MathUtil.parseDoubleOrZero(admitPrice)

        val plAdd = (new - newADmitPrice) * minFloat * orderTypeModule
        var floatAdd = DecimalFormatter().formatFixed(plAdd, 0, false)
        floating = floatAdd
    }

    //订单类型对应的买卖方向
    fun getOrderTypeValue(orderType: Long?): String {
        // Codes 0, 1 and 4 are buys and 2, 3 and 5 are sells. The parameter shadows the orderType
        // property, and null or any other code gives an empty string.
        when (orderType) {
            0.toLong() -> {
                return "买"
            }
            1.toLong() -> {
                return "买"
            }
            2.toLong() -> {
                return "卖"
            }
            3.toLong() -> {
                return "卖"
            }
            4.toLong() -> {
                return "买"
            }
            5.toLong() -> {
                return "卖"
            }
            else -> {
                return ""
            }

        }
    }

    /**
     * Only the exact codes "T" (technical) and "M" (fundamental) get a label. Null, other codes
     * and a different letter case give an empty string.
     */
    fun getAnalysisAngleValue(analysisAngle: String?): String {

        if (TextUtils.equals("T", analysisAngle)) {
            return "技术面"
        } else if (TextUtils.equals("M", analysisAngle)) {
            return "基本面"
        } else {
            return ""
        }

    }

    /**
     * 短期:S
    中期:M
    长期:L
     */
    fun getCycleValue(cycle: String?): String {
        // A null or unknown cycle yields an empty string, which getTradeList checks in order to
        // leave out the cycle suffix.
        return when {
            TextUtils.equals("S", cycle) -> {
                "短"
            }
            TextUtils.equals("M", cycle) -> {
                "中"
            }
            TextUtils.equals("L", cycle) -> {
                "长"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Expects input in "yyyy-MM-dd HH:mm:ss" form and returns month-day and hour:minute on two
     * lines. Null or empty input shows "--".
     */
    fun getTimeValue(time: String?): String {
        var newTime = if (TextUtils.isEmpty(time)) "--" else {
            var newTime = DateUtils.parseMillis(time!!, "yyyy-MM-dd HH:mm:ss")
            DateUtils.formatTime(newTime, "MM-dd\nHH:mm")
        }
        return newTime
    }

    /**
     * Uses the same parsing as getTimeValue but keeps only month and day, on one line.
     */
    fun getTimeValue2(time: String?): String {
        var newTime = if (TextUtils.isEmpty(time)) "--" else {
            var newTime = DateUtils.parseMillis(time!!, "yyyy-MM-dd HH:mm:ss")
            DateUtils.formatTime(newTime, "MM-dd")
        }
        return newTime
    }

    /**
     * Only values that parse above zero gain a "+" prefix. For example, "1.5" becomes "+1.5",
     * while "0" and "-2" come back unchanged. Blank input gives "--".
     */
    fun getAddValue(value: String?): String {

        if (TextUtils.isEmpty(value)) {
            return "--"
        } else {
            val values = MathUtil.parseDoubleOrZero(value)
            if (values > 0) {
                return "+$value"
            }
        }
        return value!!
    }

    /**
     * No number is parsed here. The string comes back as is, or "--" when null or empty, the same
     * as getModuleValue.
     */
    fun getToDouble(value: String?): String {
        return if (TextUtils.isEmpty(value)) {
            "--"
        } else {
            value!!
        }
    }

    /**
     * Short, medium and long cycles each get their own background and text colour pair, and any
     * other value falls back to neutral colours. Every branch sets both colours, so a view styled
     * again never keeps the pair from an earlier value.
     */
    fun setCycleColor(mContext: Context, textView: TextView, cycle: String?) {
        when {
            TextUtils.equals("S", cycle) -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_short_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_short_text
                    )
                )
            }
            TextUtils.equals("M", cycle) -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_in_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_in_text
                    )
                )
            }
            TextUtils.equals("L", cycle) -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_long_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_long_text
                    )
                )
            }
            else -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.sk_many_text_08)
                )
                var color = ContextCompat.getColor(
                    mContext,
                    R.color.sk_light_text_color
                )
                textView.setTextColor(color)
            }

        }
    }


    /**
     * Follows the same pattern as setCycleColor for the analysis angles "T" and "M", with the same
     * neutral fallback for anything else.
     */
    fun setAnalysisAngleColor(mContext: Context, textView: TextView, analysisAngle: String?) {
        when {
            TextUtils.equals("T", analysisAngle) -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_noodles_t_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_noodles_t_text
                    )
                )
            }
            TextUtils.equals("M", analysisAngle) -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_noodles_m_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_noodles_m_text
                    )
                )
            }
            else -> {
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.sk_many_text_08
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.sk_light_text_color
                    )
                )
            }
        }
    }

    fun setOrderTypeColor(mContext: Context, textView: TextView, orderType: Long?) {
        // Codes 0, 1 and 4 get the buy colours and codes 2, 3 and 5 get the sell colours, matching
        // the labels from getOrderTypeValue.
        when (orderType) {
            0.toLong() -> {//买入
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_text
                    )
                )
            }
            1.toLong() -> {//买过
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_text
                    )
                )
            }
            2.toLong() -> {//卖出
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_text
                    )
                )

            }
            3.toLong() -> {//卖过
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_text
                    )
                )
            }
            4.toLong() -> {//持有休眠单
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_buy_text
                    )
                )

            }
            5.toLong() -> {//卖出休眠单
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_text
                    )
                )
            }
            else -> {
                // getOrderTypeValue gives null and unknown codes an empty label, but here they are
                // painted with the sell colours. This includes the default -1.
                textView.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_bg
                    )
                )
                textView.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.investment_sell_text
                    )
                )
            }

        }
    }
}
