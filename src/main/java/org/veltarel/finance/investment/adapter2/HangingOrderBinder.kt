/*
 * Binds a card for a current pending order on top of InvestmentItemBinder. The base binder draws
 * the shared card, and this subclass adds an order time from endTime, a share tap and a different
 * anchor for the bottom divider when the card is collapsed. Its applyExpandState override runs
 * both from the base bind and from the base toggle click.
 */
package org.veltarel.finance.investment.adapter2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import org.ellalix.utils.GsonHolder
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem
import org.veltarel.finance.arouter.news.NewIProvider
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.module.InvestmentModule

/**
 *  描述：当前挂单
 */

class HangingOrderBinder(context: Context) : InvestmentItemBinder(context) {

    override fun getViewType(): Int {
        return R.layout.item_investment_hanging_order
    }

    override fun bind(rcvAdapterItem: Any?, investmentModule: InvestmentModule?, position: Int) {
        super.bind(rcvAdapterItem, investmentModule, position)
        val item = rcvAdapterItem as RcvAdapterItem
        // The share tap turns the whole module into JSON and passes it with the current
        // millisecond timestamp as a string and the flag 1. PositionSheetBinder makes the same
        // call with 0.
        item.setOnClickListener(R.id.cl_share) {
            val iProvide = ARouter.getInstance().navigation(NewIProvider::class.java)
            iProvide?.openNews(context, System.currentTimeMillis().toString(), GsonHolder.getGson().toJson(investmentModule), 1)
        }
    }

    //当前挂单 = 特有结束时间
    override fun fillItem(t: InvestmentModule, holder: RcvAdapterItem) {
        super.fillItem(t, holder)
        holder.setText(R.id.tv_order_time, t.getTimeValue(t.endTime))
    }

    //当前挂单 = 特有 收起时需要顶住 订单时间
    override fun applyExpandState(item: RcvAdapterItem, visibility: Int, text: String) = with(item) {
        super.applyExpandState(item, visibility, text)
        val bottom = getView<View>(R.id.v_bottom)
        val bottomParam = bottom.layoutParams as ConstraintLayout.LayoutParams
        // During bind, the base class sets topToBottom again after this runs: to cl_share when
        // logged in, and to iv_mantle when logged out and expanded. So this anchor holds mainly
        // after a toggle click.
        if (visibility == View.GONE) {
            bottomParam.topToBottom = R.id.tv_order_time
        } else {
            bottomParam.topToBottom = R.id.cl_share
        }
        bottom.layoutParams = bottomParam
    }
}
