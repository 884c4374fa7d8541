/*
 * Shows a list of price reminders in a RecyclerView as two kinds of rows: title rows for itemType
 * 0 and reminder rows for any other itemType. setItems() copies the given list into the adapter's
 * own list and redraws everything. Each bind stores the adapter position in the row's root view
 * tag, and the row's click, long-click and switch handlers read that tag back to find the item and
 * pass it to the optional listener. Reminder rows turn the bean's kind, channel, time span, status
 * and start time into text, icons and view visibility.
 */
package com.veltarel.convenience.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veltarel.convenience.R
import com.veltarel.convenience.databinding.RemindQuoteChildItemBinding
import com.veltarel.convenience.databinding.RemindTitleItemBinding
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt
import org.ellalix.utils.DateUtils
import org.ellalix.utils.MathUtil

class QuoteRemindListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItems() or getItem() creates it; getItemCount() reports 0 while it is
     * null.
     */
    private var items: MutableList<RemindQuoteItemBeanAdapt>? = null
    /**
     * 提醒事件响应
     */
    var listener: RemindActionListener? = null

    /**
     * 设置商品
     */
    fun setItems(data: List<RemindQuoteItemBeanAdapt>) {
        // Copies into the adapter's own list, so later changes to the caller's list show only
        // after setItems() is called again.
        if (this.items == null) this.items = ArrayList()
        this.items?.clear()
        this.items?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    fun getItem(pos: Int): RemindQuoteItemBeanAdapt? {
        if (items == null) items = ArrayList()
        return if (pos >= items!!.size) null else items!![pos]
    }

    override fun getItemViewType(position: Int): Int {
        // Any itemType other than 0 becomes a reminder row in onCreateViewHolder().
        return items!![position]!!.itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TitleViewHolder(RemindTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ChildViewHolder(RemindQuoteChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // The tag is what the ChildViewHolder click handlers read, and it is refreshed on each
            // bind because holders are reused at other positions.
            holder.binding.root.tag = position
            holder.bind(items!![position]!!)
        } else if (holder is ChildViewHolder) {
            holder.binding.root.tag = position
            holder.bind(items!![position]!!)
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * 标题条目
     */
    inner class TitleViewHolder(val binding: RemindTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Fills the layout's data-binding variables: title from qName, type from mp, subtitle from
         * price.
         */
        fun bind(bean: RemindQuoteItemBeanAdapt) {
            binding.title = bean.qName
            binding.type = bean.mp
            binding.subtitle = bean.price
        }
    }

    /**
     * 内容条目
     */
    inner class ChildViewHolder(val binding: RemindQuoteChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Returning true consumes the long press, so the plain click handler does not also
            // fire for it.
            binding.root.setOnLongClickListener {
                val pos = binding.root.tag as Int?
                if (pos != null) {
                    // Passes the item at the tagged position, i.e. the position from the row's
                    // last bind.
                    listener?.onItemLongClick(items?.get(pos))
                }
                true
            }

            binding.root.setOnClickListener{ view->
                VdsAgent.lambdaOnClick(view)
                val pos = binding.root.tag as Int?
                if (pos != null) {
                    listener?.onItemClick(items?.get(pos))
                }
            }

            binding.switchCheck.setOnClickListener { view->
                VdsAgent.lambdaOnClick(view)

                val pos = binding.root.tag as Int?
                if (pos != null) {
                    // Reports the switch state as it reads when the click arrives, together with
                    // the tagged position, so the listener can act on that row.
                    listener?.onItemCheckChanged(
                        items?.get(pos),
                        binding.switchCheck.isChecked,
                        pos
                    )
                }
            }
        }

        fun bind(bean: RemindQuoteItemBeanAdapt) {
            // isBySms() selects "短信" as the channel label; every other case shows "推送".
            binding.timeText.text = if (bean.isBySms()) "短信" else "推送"

            // 设置提醒类型（大于、小于、浮动、连续）
            if (bean.isUp()) {
                // 大于
                binding.icon.setImageResource(R.drawable.remind_ic_up30)
                binding.titleText.text = "价格≥" + bean.point
                // Threshold kinds show only the title; each visibility change is also passed to
                // VdsAgent.
                binding.descText.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.descText, View.GONE)
                binding.invalidView.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.invalidView, View.GONE)
            } else if (bean.isFall()) {
                // 小于
                binding.icon.setImageResource(R.drawable.remind_ic_fall30)
                binding.titleText.text = "价格≤" + bean.point

                binding.invalidView.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.invalidView, View.GONE)
                binding.descText.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.descText, View.GONE)
            } else if (bean.isFloat()) {
                // 浮动
                binding.icon.setImageResource(R.drawable.remind_ic_float30)
                binding.titleText.text =
                    "价格:" + bean.point + "   浮点:" + bean.floatPoint

                // Float and continuous kinds show the description and the extra view, and their
                // title carries both point and floatPoint.
                binding.descText.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.descText, View.VISIBLE)
                binding.invalidView.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.invalidView, View.VISIBLE)
                binding.descText.text = "浮动"
            } else if (bean.isContinuous()) {
                // 连续
                binding.icon.setImageResource(R.drawable.remind_ic_continuous30)
                binding.titleText.text =
                    "价格:" + bean.point + "   浮点:" + bean.floatPoint

                binding.descText.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.descText, View.VISIBLE)
                binding.invalidView.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.invalidView, View.VISIBLE)
                binding.descText.text = "连续"
            }

            // 设置有效期
            val days = ((MathUtil.parseLongOrZero(bean.endTimeStamp)
                    - MathUtil.parseLongOrZero(bean.startTimeStamp)) as Long).toInt() / (24 * 3600 * 1000)
            // days is the millisecond span between the parsed start and end timestamps divided by
            // 86,400,000; e.g. a span of 604,800,000 ms gives 7 and "有效期:7d". Any result other
            // than 1, 7 or 15 falls back to the 24h label.
            when (days) {
                1 -> binding.extraText.text = "有效期:24h"
                7 -> binding.extraText.text = "有效期:7d"
                15 -> binding.extraText.text = "有效期:15d"
                else -> binding.extraText.text = "有效期:24h"
            }

            // 设置是否激活
            binding.switchCheck.isChecked = "2001" == bean.status

            // 设置日期
            val startTime = MathUtil.parseLongOrZero(bean.startTimeStamp)
            // The row's date comes from the start timestamp, formatted by
            // DateUtils.formatSmartTime().
            binding.statusText.text = DateUtils.formatSmartTime(startTime)

            // isChildEnd marks the last reminder in its block: that row shows the divider and
            // hides invalidLayout, and every other row does the reverse.
            if (bean.isChildEnd) {
                // 底部分割线
                binding.invalidLayout.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.invalidLayout, View.GONE)
                binding.divider.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.divider, View.VISIBLE)
            } else {
                // 区块条目，无分割线
                binding.invalidLayout.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(binding.invalidLayout, View.VISIBLE)
                binding.divider.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(binding.divider, View.GONE)
            }
        }
    }

    /**
     * 提醒事件响应
     */
    interface RemindActionListener {
        /**
         * 用户单击了某一项
         */
        fun onItemClick(item: RemindQuoteItemBeanAdapt?)

        /**
         * 用户长按了某一项
         */
        fun onItemLongClick(item: RemindQuoteItemBeanAdapt?)

        /**
         * 用户切换激活状态
         */
        fun onItemCheckChanged(item: RemindQuoteItemBeanAdapt?, isCheck: Boolean, pos: Int)
    }
}
