/*
 * Shared binder for foldable investment cards. bind rebuilds the trade-logic rows, applies the
 * fold state kept in the module's isGone flag, shows or hides the login mantle and re-anchors the
 * bottom divider. It then wires the taps and last calls fillItem for the per-field content.
 * Subclasses choose the layout through getViewType and extend fillItem and applyExpandState, and
 * bind reaches those overrides on every call. The fold flag lives on the module rather than the
 * view, so it survives recycling, and a toggle reports the position through the optional
 * ItemChangeListener.
 */
package org.veltarel.finance.investment.adapter2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.veltarel.account.UserPrefs
import org.ellalix.arouter.login.ILoginIProvider
import org.ellalix.img.ImageLoader
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter.RcvAdapterItem
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.arouter.quotes.QuotesIProvider
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.helper.ContactLauncher
import org.veltarel.finance.investment.module.InvestmentModule

open class InvestmentItemBinder(val context: Context) : ItemBinder<InvestmentModule> {

    override fun onRecycle() {

    }

    /**
     * Returns before touching the router when qid is null or empty, so a card without a quote id
     * ignores taps on fl_click.
     */
    private fun openQuotes(qid: String?) {
        if (TextUtils.isEmpty(qid)) return
        val iProvider = ARouter.getInstance().navigation(QuotesIProvider::class.java)
        iProvider?.openQuotesTab(context, qid)
    }

    /**
     * HangingOrderBinder and PositionSheetBinder each return their own layout id here.
     */
    override fun getViewType(): Int {
        return 0
    }

    private var rootView: View? = null
    override fun onViewCreated(root: View?) {
        rootView = root
    }

    override fun bind(rcvAdapterItem: Any?, investmentModule: InvestmentModule?, position: Int) {
        // The cast throws if the adapter passes anything other than an RcvAdapterItem, null
        // included. Only after it succeeds does a null module end the bind.
        rcvAdapterItem as CommonRcvAdapter.RcvAdapterItem
        investmentModule ?: return
        val transactionList = investmentModule.getTradeList()
        // Clearing first is needed because the container is reused across bindings; without it a
        // recycled card would keep the previous module's trade rows.
        rcvAdapterItem.getView<LinearLayout>(R.id.ll_add_container).let {
            (it as LinearLayout).removeAllViews()
            // For an empty trade list the range 0..-1 is empty, so the container stays empty.
            for (index in 0..transactionList.size - 1) {
                // Inflating with a null parent drops the root's layout params, so addView gives
                // each row the container's default LinearLayout params.
                val itemView = LayoutInflater.from(context).inflate(R.layout.view_transaction_layout, null)
                itemView.findViewById<TextView>(R.id.tv_logic_title).text = transactionList[index].title
                itemView.findViewById<TextView>(R.id.tv_logic).text = transactionList[index].content
                itemView.tag = transactionList[index].type
                it.addView(itemView)
            }
        }

        // When isGone is true the card is drawn expanded. This runs before the
        // login block so that block has the final say over iv_mantle and ll_lock.
        if (investmentModule.isGone) {
            applyExpandState(rcvAdapterItem, View.VISIBLE, context.getString(R.string.icj_choose_open))
        } else {
            applyExpandState(rcvAdapterItem, View.GONE, context.getString(R.string.icj_choose_close))
        }

        // The divider params are read after applyExpandState, so this block has the last word even
        // over a subclass that moves the anchor in that method.
        val bottom = rcvAdapterItem.getView<View>(R.id.v_bottom)
        val bottomParam = bottom.layoutParams as ConstraintLayout.LayoutParams
        if (UserPrefs.instance.isLoggedIn()) {// 用户登录
            rcvAdapterItem.setVisibility(R.id.iv_mantle, View.GONE)
            rcvAdapterItem.setVisibility(R.id.ll_lock, View.GONE)
            bottomParam.topToBottom = R.id.cl_share
        } else { // 用户未登录
            // When the user is logged out and the card is collapsed, nothing changes here.
            // applyExpandState has already hidden iv_mantle and ll_lock, and topToBottom keeps
            // whatever value the params already held.
            if (investmentModule.isGone) {
                rcvAdapterItem.setVisibility(R.id.iv_mantle, View.VISIBLE)
                rcvAdapterItem.setVisibility(R.id.ll_lock, View.VISIBLE)
                bottomParam.topToBottom = R.id.iv_mantle
            }
            // 空点击事件
            rcvAdapterItem.setOnClickListener(R.id.ll_lock) {
            }
        }
        // Assigning layoutParams back makes the view lay out again with the changed constraint;
        // editing the object alone does not trigger that.
        bottom.layoutParams = bottomParam

        rcvAdapterItem.setOnClickListener(R.id.iftv_hide) {
            // Flipping the flag on the module keeps the choice when the card is bound again. This
            // tap updates only the fold views and does not rerun the login block above.
            investmentModule.isGone = !investmentModule.isGone

            if (investmentModule.isGone) {
                applyExpandState(rcvAdapterItem, View.VISIBLE, context.getString(R.string.icj_choose_open))
            } else {
                applyExpandState(rcvAdapterItem, View.GONE, context.getString(R.string.icj_choose_close))
            }
            // Nothing is notified when no listener has been set through setChangeListener.
            changeListener?.onItemChanged(position)

        }

        rcvAdapterItem.setOnClickListener(R.id.fl_click) {
            openQuotes(investmentModule.qid)
        }

        rcvAdapterItem.setOnClickListener(R.id.ll_lock) {
            if (TextUtils.isEmpty(UserPrefs.instance.getToken())) {
                val iProvider = ARouter.getInstance().navigation(ILoginIProvider::class.java)
                iProvider?.loginForResult(context as Activity, -1)
            }
        }

        rcvAdapterItem.setOnClickListener(R.id.ll_lock) {
            ContactLauncher.launch(context)
        }

        // fillItem runs last, so its ll_add_container rule wins over the fold state: a logged-out
        // user never sees the trade rows, even on an expanded card.
        fillItem(investmentModule, rcvAdapterItem)

    }

    /**
     * Applies one visibility to every foldable view, iv_mantle and ll_lock included, and puts the
     * given label on iftv_hide. HangingOrderBinder calls this first and then adjusts the divider
     * anchor.
     */
    protected open fun applyExpandState(item: RcvAdapterItem, visibility: Int, text: String) = with(item) {
        setVisibility(R.id.v_top, visibility)
        setVisibility(R.id.fl_bg, visibility)
        setVisibility(R.id.fl_bottom_bg, visibility)
        setText(R.id.iftv_hide, text)
        setVisibility(R.id.tv_open_price_title, visibility)
        setVisibility(R.id.tv_target_price_title, visibility)
        setVisibility(R.id.tv_stop_price_title, visibility)
        setVisibility(R.id.tv_float_title, visibility)
        setVisibility(R.id.tv_open_price, visibility)
        setVisibility(R.id.tv_target_price, visibility)
        setVisibility(R.id.tv_stop_price, visibility)
        setVisibility(R.id.tv_float_price, visibility)
        setVisibility(R.id.ll_add_container, visibility)
        setVisibility(R.id.cl_share, visibility)
        setVisibility(R.id.v_vertical1, visibility)
        setVisibility(R.id.v_vertical2, visibility)
        setVisibility(R.id.iv_mantle, visibility)
        setVisibility(R.id.ll_lock, visibility)

    }

    /**
     * Stays null until setChangeListener is called; a later call replaces the earlier listener.
     */
    private var changeListener: ItemChangeListener? = null

    fun setChangeListener(notifyItem: ItemChangeListener) {
        this.changeListener = notifyItem
    }

    interface ItemChangeListener {
        fun onItemChanged(position: Int)
    }

    /**
     * Fills per-field content. Each status tag is hidden with INVISIBLE when its mapped label is
     * empty, and each tag's color is set afterwards from its raw code.
     */
    protected open fun fillItem(t: InvestmentModule, holder: CommonRcvAdapter.RcvAdapterItem) {
        ImageLoader.loadImage(context, t.image, holder.getView(R.id.iv_icon) as ImageView, null)
        holder.setText(R.id.tv_company_name, t.getModuleValue(t.nickName))
        holder.setText(R.id.tv_middle, t.getModuleValue(t.productNickName))
        if (TextUtils.isEmpty(t.getOrderTypeValue(t.orderType))) {
            holder.setVisibility(R.id.tv_status_left, View.INVISIBLE)
        } else {
            holder.setText(R.id.tv_status_left, t.getOrderTypeValue(t.orderType))
            holder.setVisibility(R.id.tv_status_left, View.VISIBLE)
        }
        if (TextUtils.isEmpty(t.getAnalysisAngleValue(t.analysisAngle))) {
            holder.setVisibility(R.id.tv_status_middle, View.INVISIBLE)
        } else {
            holder.setVisibility(R.id.tv_status_middle, View.VISIBLE)
            holder.setText(R.id.tv_status_middle, t.getAnalysisAngleValue(t.analysisAngle))
        }

        if (TextUtils.isEmpty(t.getCycleValue(t.cycle))) {
            holder.setVisibility(R.id.tv_status_right, View.INVISIBLE)
        } else {
            holder.setText(R.id.tv_status_right, t.getCycleValue(t.cycle))
            holder.setVisibility(R.id.tv_status_right, View.VISIBLE)
        }
        holder.setText(R.id.tv_open_price, t.getToDouble(t.admitPrice))
        holder.setText(R.id.tv_target_price, t.getToDouble(t.stopProfitPrice))
        holder.setText(R.id.tv_stop_price, t.getToDouble(t.stopLossPrice))
        t.setCycleColor(context, holder.getView(R.id.tv_status_right) as TextView, t.cycle)
        t.setAnalysisAngleColor(context, holder.getView(R.id.tv_status_middle) as TextView, t.analysisAngle)
        t.setOrderTypeColor(context, holder.getView(R.id.tv_status_left) as TextView, t.orderType)
        // When logged in and collapsed, the trade rows keep the visibility applyExpandState gave
        // them.
        if (!UserPrefs.instance.isLoggedIn()) {
            holder.setVisibility(R.id.ll_add_container, View.GONE)
        } else if (t.isGone) {
            holder.setVisibility(R.id.ll_add_container, View.VISIBLE)
        }
    }

}
