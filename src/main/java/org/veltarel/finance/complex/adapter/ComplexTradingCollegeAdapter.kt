/*
 * Shows course items in a list and opens the tapped course in a web page. onCreateViewHolder
 * inflates the data-binding row, and onBindViewHolder puts the item into the binding, sets its
 * visibility variable and attaches a click listener. The click asks ARouter for an H5IProvider and
 * starts its webConfig class as an activity. Items are read from the dataList passed in, at both
 * bind and click time, so the owner changes that list in place and then notifies the adapter.
 */
package org.veltarel.finance.complex.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import org.veltarel.finance.arouter.h5.H5IProvider
import org.veltarel.finance.complex.R
import org.veltarel.finance.complex.databinding.ItemComplexTradingCollegeBinding
import org.veltarel.finance.complex.module.ComplexTradingItemModule

/**
 * @Function 复合课程adapter
 */
class ComplexTradingCollegeAdapter(
    val mContext: Context,
    var dataList: ArrayList<ComplexTradingItemModule>,
) : RecyclerView.Adapter<ComplexTradingCollegeAdapter.TradingViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradingViewHolder {
        return TradingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.item_complex_trading_college,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TradingViewHolder, position: Int) {
        // Only the last row gets INVISIBLE through the binding's visibility variable; with 3
        // items, position 2 is INVISIBLE and positions 0 and 1 are VISIBLE.
        holder.binding.item = dataList[position]
        if (position == (dataList.size - 1)) {
            holder.binding.visibility = View.INVISIBLE
        } else {
            holder.binding.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // If navigation returns no provider, the safe call skips the block and the tap does
            // nothing.
            ARouter.getInstance().navigation(H5IProvider::class.java)?.let { provider ->
                val intent = Intent(mContext, provider.webConfig as Class<*>)
                // The course's content is passed as the "url" extra and its title as "title" for
                // the web activity to read.
                intent.putExtra("url", dataList[position].courseContent);
                intent.putExtra("title", dataList[position].courseTitle);
                mContext.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    inner class TradingViewHolder(val binding: ItemComplexTradingCollegeBinding) :
        RecyclerView.ViewHolder(binding.root)

}
