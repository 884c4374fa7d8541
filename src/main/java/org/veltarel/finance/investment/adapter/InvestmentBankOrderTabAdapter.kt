/*
 * Supplies the custom views and selection styling for a CommonTabLayout of order tabs.
 * createViewHolder inflates one data-bound tab per title. The three selection callbacks recolour
 * that tab's text and background: selected and reselected tabs get white text on blue, and
 * unselected tabs get dimmed text on a fixed light background. A null holder makes the styling
 * calls do nothing, through safe calls.
 */
package org.veltarel.finance.investment.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.android.material.tabs.TabLayout

import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.databinding.TabInvestmentBankOrderBinding
import org.veltarel.finance.widget.CommonTabLayout

class InvestmentBankOrderTabAdapter :
        CommonTabLayout.TabAdapter<InvestmentBankOrderTabAdapter.TabViewHolder>() {
    override fun createViewHolder(text: String, parent: LinearLayout?, position: Int): TabViewHolder {
        // The parent must be non-null here, because a null one throws before any inflation.
        return createTabView(text, parent!!, position)
    }

    override fun onTabSelected(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        applySelectedStyle(tab, viewHolder)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        applyUnselectedStyle(tab, viewHolder)
    }

    override fun onTabReselected(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        applyHighlightStyle(tab, viewHolder)
    }

    private fun createTabView(text: String, parent: LinearLayout, position: Int): TabViewHolder {
        // The view is inflated without a parent, so the root's layout_ attributes in the XML are
        // not applied at this point. The parent is used only for its context.
        val binding = DataBindingUtil.inflate<TabInvestmentBankOrderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.tab_investment_bank_order,
                null,
                false
        )
        binding.tvText.text = text

        return TabViewHolder(binding)
    }

    private fun applySelectedStyle(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        viewHolder?.binding?.tvText?.setTextColor(
                ContextCompat.getColor(viewHolder.rootView.context, R.color.public_white_color)
        )
        viewHolder?.binding?.rootFrame?.setBackgroundColor(
                ContextCompat.getColor(viewHolder.rootView.context, R.color.public_blue_color)
        )
    }

    private fun applyUnselectedStyle(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        viewHolder?.binding?.tvText?.setTextColor(
                ContextCompat.getColor(viewHolder.rootView.context, R.color.sk_main_text_60alph)
        )
        // Unlike the other colours, this one is a literal rather than a resource.
        viewHolder?.binding?.rootFrame?.setBackgroundColor(Color.parseColor("#F4F5F7"))
    }

    /**
     * Reselection repeats the selected style, so tapping the current tab keeps it looking
     * selected.
     */
    private fun applyHighlightStyle(tab: TabLayout.Tab?, viewHolder: TabViewHolder?) {
        viewHolder?.binding?.tvText?.setTextColor(
                ContextCompat.getColor(viewHolder.rootView.context, R.color.public_white_color)
        )
        viewHolder?.binding?.rootFrame?.setBackgroundColor(
                ContextCompat.getColor(viewHolder.rootView.context, R.color.public_blue_color)
        )
    }

    inner class TabViewHolder(val binding: TabInvestmentBankOrderBinding) : CommonTabLayout.ViewHolder(binding.root)
}
