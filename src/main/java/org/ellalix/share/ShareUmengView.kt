/*
 * Feeds a RecyclerView share row: the adapter inflates one view per ShareItem, sets its icon and
 * title, and hands the clicked item to the listener set on it; defaultShareItems supplies the
 * standard list in display order.
 */
package org.ellalix.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * The row of share targets: one item a platform (its app's package), and "更多" for the system
 * share sheet.
 */
class ShareUmengView {

    class ShareItem(@JvmField val title: String, @JvmField val icon: Int, @JvmField val platform: String?)

    interface ShareItemListener {
        fun onItemClick(shareItem: ShareItem)
    }

    /**
     * Binds each item into the given layout, which holds the icon (iv_shareImg) and the title
     * (tv_shareTxt).
     */
    class ShareUmengAdapter(
        private val context: Context,
        private val items: List<ShareItem>,
        private val layoutId: Int
    ) : RecyclerView.Adapter<ShareUmengAdapter.ItemHolder>() {

        /**
         * Null until setItemListener is called; clicks before then do nothing.
         */
        private var itemListener: ShareItemListener? = null

        fun setItemListener(listener: ShareItemListener) {
            itemListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.icon.setImageResource(item.icon)
            holder.title.text = item.title
            // The listener is read at click time, so one set after binding still gets clicks, and
            // the captured item, not the position, is passed.
            holder.itemView.setOnClickListener { itemListener?.onItemClick(item) }
        }

        override fun getItemCount(): Int = items.size

        class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The layout must hold both ids: these properties are non-null, so a missing view
             * fails when the holder is created.
             */
            val icon: ImageView = view.findViewById(R.id.iv_shareImg)
            val title: TextView = view.findViewById(R.id.tv_shareTxt)
        }
    }

    companion object {
        /**
         * Lets Java call it as a static method; builds a new list on each call, whose last item
         * has no platform.
         */
        @JvmStatic
        fun defaultShareItems(): List<ShareItem> = listOf(
            ShareItem("微信", R.drawable.share_ic_wechat, "com.tencent.mm"),
            ShareItem("QQ", R.drawable.share_ic_qq, "com.tencent.mobileqq"),
            ShareItem("微博", R.drawable.share_ic_weibo, "com.sina.weibo"),
            ShareItem("更多", R.drawable.share_ic_more, null)
        )
    }
}
