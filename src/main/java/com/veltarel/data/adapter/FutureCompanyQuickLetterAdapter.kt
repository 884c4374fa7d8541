/*
 * Shows a list of index letters and highlights the one at selectedPosition with a background and
 * blue text. Context and inflater come from the RecyclerView in onAttachedToRecyclerView, so no
 * views can be created before the adapter is attached. A tap moves the highlight and then reports
 * the letter and its index through LetterClickListener. The owner can also set selectedPosition
 * directly, and each change rebinds all rows.
 */
package com.veltarel.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.feng.skin.manager.loader.SkinManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veltarel.data.R
import com.veltarel.data.model.CompanyLetterModel

class FutureCompanyQuickLetterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    lateinit var context: Context
        private set

    private lateinit var inflater: LayoutInflater

    private var letters: List<CompanyLetterModel>? = null

    /**
     * Starts on the first letter. A tap on a letter, or the owner when its list reaches another
     * section, moves it, and the rows are bound again.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private lateinit var recyclerView: RecyclerView

    private var listener: LetterClickListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.inflater = LayoutInflater.from(recyclerView.context)
        this.context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createLetterViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindLetterViewHolder(holder as CompanyLetterViewHolder, position)
    }

    /**
     * Each row's click goes to this adapter, whose onClick finds the row's index from the kept
     * RecyclerView.
     */
    fun createLetterViewHolder(parent: ViewGroup, viewType: Int): CompanyLetterViewHolder {
        val itemView = inflater.inflate(R.layout.future_item_layout_quick_company_letter, parent, false)
        itemView.setOnClickListener(this)
        return CompanyLetterViewHolder(itemView)
    }

    fun bindLetterViewHolder(holder: CompanyLetterViewHolder, position: Int) {
        // Nothing is bound while no list is set.
        val letterModel = letters?.get(position) ?: return
        if (position == selectedPosition) {
            holder.letterText.setBackgroundResource(R.drawable.future_bg_check_letter)
            holder.letterText.setTextColor(ContextCompat.getColor(context, R.color.public_blue_color))
        } else {
            // Both branches set both text color and background, because a recycled holder may
            // still carry the highlight from an earlier position. Setting the background resource
            // to 0 clears it.
            holder.letterText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_light_text_color))
            holder.letterText.setBackgroundResource(0)
        }

        holder.letterText.text = letterModel.character

    }

    override fun getItemCount(): Int {
        return letters?.size ?: 0
    }

    fun setLetters(letters: MutableList<CompanyLetterModel>) {
        // selectedPosition is not reset here. If the new list is shorter, for example 5 letters
        // with selectedPosition 8, no row is highlighted.
        this.letters = letters
        notifyDataSetChanged()
    }

    fun setLetterClickListener(listener: LetterClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        view?.apply {
            val index = recyclerView.getChildAdapterPosition(this)
            // Passes both the model and its index. The click is dropped if no list is set or the
            // row has no current position.
            val letterModel = letters?.getOrNull(index) ?: return@apply
            // This is set before the listener is called, so the highlight has already moved and
            // all rows are rebound by the time onLetterClick runs. Tapping row 4 gives
            // onLetterClick(letters[4], 4).
            selectedPosition = index
            listener?.onLetterClick(letterModel, index)
        }
    }

    class CompanyLetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterText: TextView = itemView.findViewById(R.id.tv_company_letter)
    }

    interface LetterClickListener {

        fun onLetterClick(letterModel: CompanyLetterModel, position: Int)
    }
}
