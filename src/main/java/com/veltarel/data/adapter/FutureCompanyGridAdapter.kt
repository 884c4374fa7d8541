/*
 * Shows a grid of company rows split by letter header rows, laid out by the GridLayoutManager of
 * the RecyclerView it is attached to. setCompanyItems supplies one flat list that drives span
 * sizes, view types and binding alike, so all three read the same item type for a position.
 * Company rows use view type 0 and take one span; letter headers use type 1 and take three spans.
 * Taps on company rows come back to the adapter itself, which maps the view to its position and
 * hands the item to the registered CompanyItemClickListener.
 */
package com.veltarel.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veltarel.data.R
import com.veltarel.data.model.CompanyItemModel
import com.veltarel.data.model.CountryItemKindNone
import com.veltarel.data.model.DefaultItemType

class FutureCompanyGridAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    private var companyItems: List<CompanyItemModel>? = null
    private var listener: CompanyItemClickListener? = null
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for onClick, which turns a clicked view into a list index. The cast below needs the
        // list to use a GridLayoutManager, or attaching throws.
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as GridLayoutManager).let { layManager ->
            // Company items take one column, letter headers span the full row
            layManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A null list, or an item whose type is neither case, falls to 3 spans. The
                    // position must be within the list's range, or get throws.
                    return when (companyItems?.get(position)?.type) {
                        is DefaultItemType -> {
                            1
                        }
                        is CountryItemKindNone -> {
                            3
                        }
                        else -> 3
                    }
                }
            }
        }

    }

    fun setCompanyItems(futureCompanyList: List<CompanyItemModel>) {
        // The list is held as passed, not copied, and every row is rebound.
        this.companyItems = futureCompanyList
        notifyDataSetChanged()
    }

    fun setCompanyClickListener(listener: CompanyItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 (company) rows get this adapter as their click listener, so tapping a letter
        // header reports nothing.
        return if (viewType == 0) {
            val itemView = inflater.inflate(R.layout.future_item_layout_company_type, parent, false)
            itemView.setOnClickListener(this)
            CompanyViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.future_item_layout_letter_type, parent, false)
            LetterViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        companyItems?.get(position)?.let { companyItem ->
            when (companyItem.type) {
                is DefaultItemType -> {
                    val companyViewHolder = holder as CompanyViewHolder
                    companyViewHolder.companyNameView.text = companyItem.companyName
                }
                is CountryItemKindNone -> {
                    val letterViewHolder = holder as LetterViewHolder
                    letterViewHolder.letterView.text = companyItem.companyName
                    // Only the header at position 0 hides its divider line, so the list does not
                    // start with a line. A recycled holder bound at a later position gets its line
                    // shown again.
                    val lineVisibility = if (position == 0) View.GONE else View.VISIBLE
                    letterViewHolder.lineView.visibility = lineVisibility
                    // The same visibility value is passed to VdsAgent so it sees the change made
                    // on the line above.
                    VdsAgent.onSetViewVisibility(letterViewHolder.lineView, lineVisibility)
                }
                else -> {}
            }
        }

    }

    override fun getItemCount(): Int {
        return companyItems?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown types map to 0, so they are inflated as company rows, while onBindViewHolder
        // leaves them unbound.
        return when (companyItems?.get(position)?.type) {
            is DefaultItemType -> 0
            is CountryItemKindNone -> 1
            else -> 0
        }
    }

    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        view?.apply {
            // A view that is not a current row gives NO_POSITION (-1), and getOrNull(-1) returns
            // null.
            val index = recyclerView.getChildAdapterPosition(this)
            // Clicks are ignored while no list is set or the row has no current position.
            val companyModel = companyItems?.getOrNull(index) ?: return@apply
            listener?.onCompanyClick(companyModel)
        }
    }

    class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val companyNameView: TextView = itemView.findViewById(R.id.tv_item_company)
    }

    class LetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView = itemView.findViewById(R.id.tv_item_letter)
        val lineView: View = itemView.findViewById(R.id.view_letter_line)
    }

    interface CompanyItemClickListener {
        fun onCompanyClick(companyItemModel: CompanyItemModel)
    }
}
