/*
 * Binds a list of InvestmentModule records into RecyclerView rows that show an image, two names,
 * an order-direction badge and a signed change value. onCreateViewHolder inflates the data-bound
 * row. onBindViewHolder fills it from dataList and passes the change text and colour to
 * bindPriceChange and the badge colour to setDirectionBackground. The bankType string given at
 * construction is shared by both paths: it picks which field is shown as the change and which
 * screen a row tap opens. The red, green and default colours are resolved once from the context
 * and reused for every row.
 */
package org.veltarel.finance.investment.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import org.ellalix.img.ImageLoader
import org.ellalix.utils.MathUtil
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.databinding.ItemComplexInvestmentBankBinding
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.util.MainTabNavigator

class ComplexInvestmentBankAdapter(
    private val context: Context,
    private var dataList: ArrayList<InvestmentModule>,
    private val bankType: String
) : RecyclerView.Adapter<ComplexInvestmentBankAdapter.InvestmentBankViewHolder>() {
    /**
     * Red marks a change above zero and green one below zero.
     */
    private val redColor = ContextCompat.getColor(context, R.color.quote_red_color)
    private val greenColor = ContextCompat.getColor(context, R.color.quote_green_color)

    override fun onBindViewHolder(holder: InvestmentBankViewHolder, position: Int) {
        ImageLoader.load(context, dataList[position].image, holder.binding.ivImage, null)
        holder.binding.tvNickName.text = dataList[position].nickName
        holder.binding.tvProductNickName.text = dataList[position].productNickName
        // When getOrderTypeValue gives null or empty text, the badge is hidden. Because rows are
        // recycled, the other branch must set VISIBLE again.
        val orderType = dataList[position].getOrderTypeValue(dataList[position].orderType)
        if (TextUtils.isEmpty(orderType)) {
            holder.binding.ivDirectionImg.visibility = View.GONE
        } else {
            holder.binding.ivDirectionImg.visibility = View.VISIBLE
            holder.binding.ivDirectionImg.text = orderType
            setDirectionBackground(holder.binding.ivDirectionImg, orderType)
        }
        bindPriceChange(dataList[position], holder)
        holder.itemView.setOnClickListener { 
            // Only the exact value "n" opens the first destination. Every other bankType,
            // including "h", opens the second.
            if (TextUtils.equals("n", bankType)) {
                MainTabNavigator.navigator.launchFirst(context)
            }else{
                MainTabNavigator.navigator.launchSecond(context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvestmentBankViewHolder {
        val binding = DataBindingUtil.inflate<ItemComplexInvestmentBankBinding>(
            LayoutInflater.from(context), R.layout.item_complex_investment_bank, parent, false
        )
        return InvestmentBankViewHolder(binding)
    }


    fun bindPriceChange(
        t: InvestmentModule,
        holder: InvestmentBankViewHolder
    ) {
        val changeStr = t.floating
        // With bankType "h" the point field is shown. Every other type shows floating.
        val change = if (bankType == "h") {
            t.point
        } else {
            t.floating
        }
        if (TextUtils.isEmpty(change)) {
            holder.binding.tvChange.text = "--"
            holder.binding.tvChange.setTextColor(defaultColor)
        } else {
            // The parsed number is used only for its sign, and the original string is what gets
            // displayed. For example, "1.25" becomes "+1.25" in red, "-0.8" stays as it is in
            // green, and a value that parses to zero shows the neutral "--".
            val changeTemp = MathUtil.parseDoubleOrZero(change)
            if (changeTemp > 0) {
                holder.binding.tvChange.text = "+$change"
                holder.binding.tvChange.setTextColor(redColor)
            } else if (changeTemp < 0) {
                holder.binding.tvChange.text = change
                holder.binding.tvChange.setTextColor(greenColor)
            } else {
                holder.binding.tvChange.text = "--"
                holder.binding.tvChange.setTextColor(defaultColor)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The badge is coloured by exact string match. Any value other than the two listed gets the
     * same red as "买".
     */
    private fun setDirectionBackground(view: View, s: String?) {
        if (s == "买") {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.quote_red_color
                )
            )
        } else if (s == "卖") {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.quote_green_color
                )
            )
        } else {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.quote_red_color
                )
            )
        }
    }

    /**
     * This only swaps the backing list. The caller must call a notify method for visible rows to
     * show the new data.
     */
    fun setDataList(arrayList: ArrayList<InvestmentModule>) {
        dataList = arrayList
    }

    inner class InvestmentBankViewHolder(val binding: ItemComplexInvestmentBankBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * It is declared last but read only inside bindPriceChange, which runs after construction, so
     * it is always initialized by then.
     */
    private val defaultColor = ContextCompat.getColor(context, R.color.sk_main_text)
}
