/*
 * Binds a holding card on top of InvestmentItemBinder. It supplies the position layout, adds a
 * share tap that passes the flag 0, and extends fillItem with a signed, colored floating
 * profit-or-loss figure. The three colors are resolved in onRecycle and kept in fields, which
 * fillItem reads on each bind instead of looking them up.
 */
package org.veltarel.finance.investment.adapter2

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import org.ellalix.utils.GsonHolder
import org.ellalix.utils.MathUtil
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem
import org.veltarel.finance.arouter.news.NewIProvider
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.module.InvestmentModule

class PositionSheetBinder(context: Context) : InvestmentItemBinder(context) {

    override fun getViewType(): Int {
        return R.layout.item_investment_position_sheet
    }

    /**
     * These color ints stay 0 until onRecycle has run.
     */
    private var redColor: Int = 0
    private var greenColor: Int = 0
    private var mainTextColor: Int = 0

    override fun onRecycle() {
        super.onRecycle()
        redColor = ContextCompat.getColor(context, R.color.public_red_color)
        greenColor = ContextCompat.getColor(context, R.color.public_green_color)
        mainTextColor = ContextCompat.getColor(context, R.color.sk_main_text)
    }

    override fun bind(rcvAdapterItem: Any?, investmentModule: InvestmentModule?, position: Int) {
        super.bind(rcvAdapterItem, investmentModule, position)
        val item = rcvAdapterItem as RcvAdapterItem
        item.setOnClickListener(R.id.cl_share) {
            val iProvide = ARouter.getInstance().navigation(NewIProvider::class.java)
            iProvide?.openNews(context, System.currentTimeMillis().toString(), GsonHolder.getGson().toJson(investmentModule), 0)
        }
    }

    //持仓单= 独有 浮动盈亏
    override fun fillItem(t: InvestmentModule, holder: RcvAdapterItem) {
        super.fillItem(t, holder)
        // An empty floating value shows "--" in the main color. Otherwise the sign of the parsed
        // value decides: "12.5" becomes "+12.5" in red, "-3.2" stays as it is in green, and a
        // value parsed to 0 stays as it is in the main color.
        if (TextUtils.isEmpty(t.floating)) {
            holder.setText(R.id.tv_float_price, "--")
            holder.setTextColor(R.id.tv_float_price, mainTextColor)
        } else {
            val profitLoss = MathUtil.parseDoubleOrZero(t.floating)
            if (profitLoss > 0) {
                // Only positive values get a "+" added, since negative strings already carry their
                // minus sign.
                holder.setText(R.id.tv_float_price, "+" + t.floating)
                holder.setTextColor(R.id.tv_float_price, redColor)
            } else if (profitLoss < 0) {
                holder.setText(R.id.tv_float_price, t.floating)
                holder.setTextColor(R.id.tv_float_price, greenColor)
            } else {
                holder.setText(R.id.tv_float_price, t.floating)
                holder.setTextColor(R.id.tv_float_price, mainTextColor)
            }
        }
    }

}
