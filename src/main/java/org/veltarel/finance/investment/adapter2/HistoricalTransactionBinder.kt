/*
 * Binds one historical-trade row from an InvestmentModule. It implements ItemBinder directly
 * rather than extending InvestmentItemBinder, so it has no expand toggle, trade-logic list or
 * login mantle. bind fills every text through the module's formatting helpers, colors the three
 * status tags and the profit-or-loss figure, and makes the whole row open the quote page for the
 * module's qid.
 */
package org.veltarel.finance.investment.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import org.ellalix.img.ImageLoader
import org.ellalix.utils.MathUtil
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.arouter.quotes.QuotesIProvider
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.module.InvestmentModule

class HistoricalTransactionBinder(val context: Context) : ItemBinder<InvestmentModule> {

    override fun getViewType(): Int {
        return R.layout.item_investment_historical_transaction
    }

    override fun bind(rcvAdapterItem: Any?, investmentModule: InvestmentModule?, position: Int) {
        // A null module returns before any view is touched, so the row's views keep what they
        // showed before.
        investmentModule ?: return
        val item = rcvAdapterItem as RcvAdapterItem
        ImageLoader.loadImage(context, investmentModule.image, item.getView(R.id.iv_icon) as ImageView, null)
        item.setText(R.id.tv_company_name, investmentModule.getModuleValue(investmentModule.nickName))
        item.setText(R.id.tv_middle, investmentModule.getModuleValue(investmentModule.productNickName))
        if (TextUtils.isEmpty(investmentModule.getOrderTypeValue(investmentModule.orderType))) {
            // INVISIBLE rather than GONE keeps the tag's space in the layout when its mapped label
            // is empty. The middle and right tags follow the same rule.
            item.setVisibility(R.id.tv_status_left, View.INVISIBLE)
        } else {
            item.setText(R.id.tv_status_left, investmentModule.getOrderTypeValue(investmentModule.orderType))
            item.setVisibility(R.id.tv_status_left, View.VISIBLE)
        }
        if (TextUtils.isEmpty(investmentModule.getAnalysisAngleValue(investmentModule.analysisAngle))) {
            item.setVisibility(R.id.tv_status_middle, View.INVISIBLE)
        } else {
            item.setVisibility(R.id.tv_status_middle, View.VISIBLE)
            item.setText(R.id.tv_status_middle, investmentModule.getAnalysisAngleValue(investmentModule.analysisAngle))
        }

        if (TextUtils.isEmpty(investmentModule.getCycleValue(investmentModule.cycle))) {
            item.setVisibility(R.id.tv_status_right, View.INVISIBLE)
        } else {
            item.setText(R.id.tv_status_right, investmentModule.getCycleValue(investmentModule.cycle))
            item.setVisibility(R.id.tv_status_right, View.VISIBLE)
        }
        // The formatted point goes into the text, but setPriceColor below reads the raw point
        // string to pick the color.
        item.setText(R.id.tv_loss, investmentModule.getAddValue(investmentModule.point))
        item.setText(R.id.tv_start_time, investmentModule.getTimeValue2(investmentModule.startTime))
        item.setText(R.id.tv_end_time, investmentModule.getTimeValue2(investmentModule.endTime))
        item.setText(R.id.tv_open_price, investmentModule.getToDouble(investmentModule.admitPrice))
        item.setText(R.id.tv_flat_price, investmentModule.getToDouble(investmentModule.closePrice))

        // Colors are applied after the texts. Each status color setter gets the raw code, not the
        // mapped label.
        setPriceColor(item.getView(R.id.tv_loss) as TextView, investmentModule.point)
        investmentModule.setCycleColor(context, item.getView(R.id.tv_status_right) as TextView, investmentModule.cycle)
        investmentModule.setAnalysisAngleColor(context, item.getView(R.id.tv_status_middle) as TextView, investmentModule.analysisAngle)
        investmentModule.setOrderTypeColor(context, item.getView(R.id.tv_status_left) as TextView, investmentModule.orderType)
        // The listener sits on itemView, so a tap anywhere on the row opens quotes.
        item.itemView.setOnClickListener {
            openQuotes(investmentModule.qid)
        }
    }

    private fun openQuotes(qid: String?) {
        if (TextUtils.isEmpty(qid)) return
        // An empty qid has already returned above. If no provider comes back, the safe call skips
        // opening the tab.
        val iProvider = ARouter.getInstance().navigation(QuotesIProvider::class.java)
        iProvider?.openQuotesTab(context, qid)
    }


    /**
     * Picks the color from the sign of value. Empty or "--" gives the main text color, positive
     * gives red, negative gives green, and anything parsed to 0 gives the main color. For example,
     * "2.35" is red and "-0.8" is green.
     */
    private fun setPriceColor(t: TextView, value: String?) {
        if (TextUtils.isEmpty(value) || TextUtils.equals("--", value)) {
            t.setTextColor(ContextCompat.getColor(context, R.color.sk_main_text));
            return;
        }
        if (MathUtil.parseDoubleOrZero(value) > 0.0) {
            t.setTextColor(ContextCompat.getColor(context, R.color.public_red_color))
        } else if (MathUtil.parseDoubleOrZero(value) < 0.0) {
            t.setTextColor(ContextCompat.getColor(context, R.color.public_green_color))
        } else {
            t.setTextColor(ContextCompat.getColor(context, R.color.sk_main_text))
        }

    }

    /**
     * Nothing is set up here or released on recycle, because bind sets each field and listener on
     * every call.
     */
    override fun onViewCreated(v: View?) {
    }

    override fun onRecycle() {

    }
}
