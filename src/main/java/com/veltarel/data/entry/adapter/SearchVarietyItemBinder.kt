/*
 * Binds each search result model to a recycler item row: the title is shown with its first
 * case-insensitive match of the current keyword tinted blue, and tapping the row opens
 * RateDecisionFragment with the model's event and country. The keyword is held here as shared
 * state for all rows, so setKeyword has to be called before rows are bound for the tint to appear;
 * a null or empty keyword leaves the plain title.
 */
package com.veltarel.data.entry.adapter

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.veltarel.data.R
import com.veltarel.data.entry.module.DataSearchVarietyModel
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.active.data.fragment.RateDecisionFragment
import org.veltarel.finance.common.EmptyActivity
import org.veltarel.finance.util.ActivityLauncher

/**
 * 搜索结果条目
 */
class SearchVarietyItemBinder(context: Activity) : ItemBinder<DataSearchVarietyModel> {

    /**
     * Stays null until setKeyword is called; each bind reads whatever value was set last.
     */
    private var keyword: String? = null

    private var activity: Activity = context

    protected fun getActivity() = activity

    fun setKeyword(key: String) {
        this.keyword = key;
    }

    override fun getViewType(): Int {
        return R.layout.data_search_variety_recycler_item
    }

    override fun bind(rcvAdapterItem: Any?, model: DataSearchVarietyModel, position: Int) {
        val item = rcvAdapterItem as CommonRcvAdapter.RcvAdapterItem
        val tv_event = item.getView(R.id.tv_event) as TextView
        tv_event.text = highlightKeyword(model.title, keyword)
        // The listener is set again on every bind, so a recycled row always sends the event and
        // country of the model it currently shows.
        item.setOnClickListener(R.id.ll_item) {
            // 跳转到指标页面
            val intent = Intent(getActivity(), EmptyActivity::class.java)
            intent.putExtra("event_key", model.event)
            intent.putExtra("country_key", model.country)
            intent.putExtra("is_act_key", true)
            ActivityLauncher.launchFragment(getActivity(), RateDecisionFragment::class.java.name, intent)
        }
    }

    /**
     * 高亮关键字
     */
    private fun highlightKeyword(title: String, keyword: String?): CharSequence {
        if (TextUtils.isEmpty(keyword)) {
            return title
        }
        val colorSpan =
            ForegroundColorSpan(activity.resources.getColor(R.color.public_blue_text_color))
        var sp: CharSequence
        val spannableString = SpannableStringBuilder(title)

        // 不区分大小写
        var start = title.lowercase().indexOf(keyword!!.lowercase())
        val end = keyword.length + start
        // When the keyword is not found, start is -1, so the check fails and the title is returned
        // without any span.
        if (start >= 0 && end >= 0) {
            spannableString.setSpan(colorSpan, start, end, SPAN_INCLUSIVE_EXCLUSIVE)
            sp = spannableString
        } else {
            sp = title
        }

        return sp
    }

    override fun onViewCreated(itemView: View?) {
    }

    override fun onRecycle() {
    }
}
