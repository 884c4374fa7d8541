/*
 * Feeds a RecyclerView list of CountryIndicatorItem rows in which group title rows fold and unfold
 * the block-link rows beneath them. getItemKey sorts each item into a key, and createItem turns
 * that key into either a GroupItem or a BlockLinkItem binder. A click on a group's fold icon does
 * three things: it records the new state in mGroupExpanded, sets the adapter-wide blockVisible
 * flag and the position range it covers, and asks for that range to rebind. BlockLinkItem.bind
 * applies the flag inside that range and falls back to the per-position value stored in
 * mBlockVisibility outside it. Both maps are keyed by adapter position, so setData clears them.
 */
package com.veltarel.data.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veltarel.core.model.GlobalState
import com.veltarel.data.R
import com.veltarel.data.model.CountryIndicatorItem
import com.veltarel.data.model.ItemTypeDivider
import com.veltarel.data.model.ItemTypeEmpty
import com.veltarel.data.model.ItemTypeFooter
import com.veltarel.data.model.ItemTypeHeader
import cn.feng.skin.manager.loader.SkinManager
import org.ellalix.log.LogUtils
import org.ellalix.utils.DensityUtils
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.active.data.fragment.RateDecisionFragment
import org.veltarel.finance.view.AutoTextView
import kotlin.math.min

class DataEconomicIndicatorsRefreshAdapter(context: Context) : CommonRcvAdapter<CountryIndicatorItem?>(null),
    View.OnClickListener {
    private var recyclerView: RecyclerView? = null

    /**
     * 展开折叠的起始位置索引
     */
    private var mChangeStartPos = 0

    /**
     * 展开折叠的结束位置索引
     */
    private var mChangeEndPos = 0
    private var items: List<CountryIndicatorItem?>? = null
    val context: Context = context
    private lateinit var mContext: Context


    /**
     * 存取块链接的显示隐藏
     * true 显示
     * false 隐藏
     */
    private var blockVisible: Boolean = true

    /**
     * 存取时间块链接的显示状态
     */
    private var mBlockVisibility = ArrayMap<Int, Int>()

    /**
     * 存取展开折叠的title位置
     */
    private var mGroupExpanded = ArrayMap<Int, Boolean>()

    init {
        mContext = context
    }

    /**
     * Only forwards the click to VdsAgent.onClick; nothing else is handled here.
     */
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
    }


    /**
     * Resets blockVisible to true and empties both position-keyed maps, so fold and visibility
     * state from the previous list does not land on rows at the same positions. mChangeStartPos
     * and mChangeEndPos are kept, but because blockVisible is now true, any row still inside that
     * range binds as visible.
     */
    override fun setData(data: List<CountryIndicatorItem?>) {
        super.setData(data)
        this.items = data
        blockVisible = true
        mBlockVisibility.clear()
        mGroupExpanded.clear()
        notifyDataSetChanged()
    }


    /**
     * Rebinds every row and keeps the stored fold and visibility state, unlike setData.
     */
    fun refreshData() {
        notifyDataSetChanged()
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Headers (matched by type), ItemTypeEmpty and ItemTypeDivider give key 1, which createItem
     * turns into a BlockLinkItem. Footers, any other type and a null item give 0, which becomes a
     * GroupItem.
     */
    override fun getItemKey(item: CountryIndicatorItem?): Any {
        return when (item?.itemType) {
            is ItemTypeHeader, ItemTypeEmpty, ItemTypeDivider -> 1
            is ItemTypeFooter -> 0
            else -> 0
        }
    }


    /**
     * The key arrives boxed as Any, so this is an equals check against 0; any other key yields a
     * BlockLinkItem.
     */
    override fun createItem(`object`: Any): ItemBinder<out Any?> {
        if (`object` == 0) {
            return GroupItem()
        }
        return BlockLinkItem()
    }

    /**
     * Binds one block-link row. Its visibility follows the last group fold when the row lies in
     * the changed range, and otherwise the value remembered for its position.
     */
    inner class BlockLinkItem : ItemBinder<CountryIndicatorItem?> {
        lateinit var tvEconomicBlockLink: AutoTextView


        /**
         * 块链接
         */
        lateinit var flBlockLink: FrameLayout

        /**
         * Opens the RateDecisionFragment event view with the item's event and country, using the
         * adapter's context.
         */
        private fun onBlockLinkClick(adapter: DataEconomicIndicatorsRefreshAdapter, item: CountryIndicatorItem, v: View?) {
            RateDecisionFragment.openEvent(adapter.context, item.indicatorsModel.event, item.indicatorsModel.country)
        }

        override fun getViewType(): Int {
            return R.layout.item_layout_data_economic_block_link
        }

        override fun onViewCreated(view: View?) {
            view?.run {
                flBlockLink = findViewById(R.id.fl_economic_block_link)
                tvEconomicBlockLink = findViewById(R.id.tv_economic_block_link)
            }
        }

        override fun bind(o: Any, parentItem: CountryIndicatorItem?, position: Int) {
            parentItem?.run {
                val index = mChangeStartPos
                // Example: after folding the group at position 4 with memberCount 3, the range is
                // 4..7, so rows 5 to 7 take blockVisible (false) and store GONE. Row 9 keeps its
                // stored value, which defaults to VISIBLE when nothing is stored.
                if (position <= mChangeEndPos && index <= position) {
                    if ((blockVisible)) {
                        tvEconomicBlockLink.visibility = View.VISIBLE
                        mBlockVisibility[position] = View.VISIBLE
                    } else {
                        tvEconomicBlockLink.visibility = View.GONE
                        mBlockVisibility[position] = View.GONE
                    }
                } else {
                    val integer = mBlockVisibility[position]
                    if ((integer != null && integer == View.GONE)) {
                        tvEconomicBlockLink.visibility = View.GONE
                        mBlockVisibility[position] = View.GONE
                    } else {
                        tvEconomicBlockLink.visibility = View.VISIBLE
                        mBlockVisibility[position] = View.VISIBLE
                    }
                }

                // The rest of the binding (listener, text, background, size) runs only when the
                // stored visibility is VISIBLE; GONE rows skip it.
                val visibility = mBlockVisibility[position]
                if ((visibility != null && visibility == View.VISIBLE)) {
                    tvEconomicBlockLink.setOnClickListener { v: View? ->
                        onBlockLinkClick(
                            this@DataEconomicIndicatorsRefreshAdapter,
                            parentItem, v
                        )
                    }

                    // The starred tail uses the resource colour when SkinManager.getInstance().isNightMode() is false, and the
                    // fixed #FF906000 otherwise.
                    val valueSpan = if ((!SkinManager.getInstance().isNightMode()))
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mContext,
                                R.color.public_yellow_color_add2
                            )
                        )
                    else
                        ForegroundColorSpan(Color.parseColor("#FF906000"))

                    val text: String = indicatorsModel.name
                    val spannableString = SpannableString(text)
                    val valuePos = text.indexOf("★")
                    // Colours from the first ★ to the end of the name, but only when the star is
                    // not the first character: for "GDP ★★" the index is 4, so characters 4 to 6
                    // get the span.
                    if ((valuePos > 0)) {
                        spannableString.setSpan(valueSpan, valuePos, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    tvEconomicBlockLink.text = spannableString
                    tvEconomicBlockLink.background = SkinManager.getInstance().getDrawable(R.drawable.bg_data_block_link)

                    val lp = tvEconomicBlockLink.layoutParams as FrameLayout.LayoutParams
                    // 16dp of horizontal margin on each side, taken off the screen width to give
                    // the widest the view may be.
                    val p: Int =
                        DensityUtils.dp2px(mContext, 16f) * 2
                    val widthScreen = GlobalState.screenWidth - p
                    //放在背景设置之后以方便取得背景的padding值，否则需要单独设置

                    val measureText: Float = tvEconomicBlockLink.measureTextWidth(text)
                    // The width is the text width plus start and end padding, capped at the
                    // available width. With 300px of text, 40px of padding and a 1080px screen
                    // where 32dp is 48px, the width is min(340, 1032) = 340.
                    lp.width = min(measureText.toInt() + tvEconomicBlockLink.paddingStart
                            + tvEconomicBlockLink.paddingEnd, widthScreen)

                    // Header rows get no margins, divider rows 8dp above and 12dp below, and all
                    // other rows 8dp above.
                    if (itemType == ItemTypeHeader) {
                        lp.setMargins(0, 0, 0, 0)
                    } else if (itemType == ItemTypeDivider) {
                        lp.setMargins(0, DensityUtils.dp2px(context, 8f), 0, DensityUtils.dp2px(context, 12f))
                    } else {
                        lp.setMargins(0, DensityUtils.dp2px(context, 8f), 0, 0)
                    }
                    tvEconomicBlockLink.layoutParams = lp
                }
            }
        }

        override fun onRecycle() {}
    }

    /**
     * Binds a group title row and its fold icon; a position with no entry in mGroupExpanded shows
     * the expanded icon.
     */
    inner class GroupItem : ItemBinder<CountryIndicatorItem?> {
        lateinit var tvGroupName: TextView
        lateinit var ifvGroupFoldIUnfold: TextView

        override fun getViewType(): Int {
            return R.layout.item_layout_data_economic_group
        }

        override fun onViewCreated(view: View?) {
            view?.run {
                tvGroupName = findViewById(R.id.tv_group_name)
                ifvGroupFoldIUnfold = findViewById(R.id.ifv_group_fold_unfold)
            }
        }

        override fun bind(o: Any, indicator: CountryIndicatorItem?, position: Int) {
            indicator?.run {
                tvGroupName.text = indicator.groupName
                if ((mGroupExpanded[position] == null || (mGroupExpanded[position] == true))) {
                    ifvGroupFoldIUnfold.text = context.getString(R.string.ic_daren_up)
                } else {
                    ifvGroupFoldIUnfold.text = context.getString(R.string.ic_daren_down)
                }
                // The listener captures the position at bind time, and that position is also the
                // key used in mGroupExpanded.
                ifvGroupFoldIUnfold.setOnClickListener { v: View? ->
                    onGroupFoldClick(
                        this@DataEconomicIndicatorsRefreshAdapter,
                        position,
                        indicator,
                        v
                    )
                }
            }
        }

        /**
         * Only a recorded false flips to expanded; a missing or true entry folds, so the first
         * click on a group collapses it. The new state reaches the block rows only through the
         * shared blockVisible flag and the start/end range, which BlockLinkItem.bind reads on the
         * next bind.
         */
        private fun onGroupFoldClick(
            adapter: DataEconomicIndicatorsRefreshAdapter,
            position: Int,
            indicator: CountryIndicatorItem,
            view: View?
        ) {
            if ((adapter.mGroupExpanded[position] != null && (adapter.mGroupExpanded.get(position) != true))) {
                adapter.blockVisible = true
                adapter.mGroupExpanded[position] = true
            } else {
                adapter.blockVisible = false
                adapter.mGroupExpanded[position] = false
            }
            adapter.mChangeStartPos = position
            // The range covers the group row and the memberCount rows below it; position 4 with
            // memberCount 3 gives 4..7.
            adapter.mChangeEndPos = position + indicator.memberCount
            LogUtils.error(
                "TestIndicatorsClick",
                "==position: " + position + "==mChangeStartPos: " + adapter.mChangeStartPos +
                        "==mChangeEndPos：" + adapter.mChangeEndPos + "==indicator：" + indicator.memberCount
            )
            // When memberCount is 0 or less, start is not below end and nothing is rebound.
            // Otherwise memberCount + 1 rows are rebound starting at the group row, so the group's
            // own icon updates too.
            if ((adapter.mChangeStartPos < adapter.mChangeEndPos)) {
                adapter.notifyItemRangeChanged(adapter.mChangeStartPos, indicator.memberCount + 1)
            }

        }

        override fun onRecycle() {}
    }
}
