/*
 * Full-width drop-down popup that lists CompanyItemModel entries in a three-column grid. Callers
 * set the list with setCompanyList and a listener with setListener, then call showAt, which passes
 * the stored list to the adapter before anchoring the popup below the view. A grid click reports
 * the item's companyName through onCompanySelected and then dismisses. Every dismissal triggers
 * onDismissed, including outside touches and taps on the root container.
 */
package com.veltarel.data.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veltarel.data.R
import com.veltarel.data.adapter.FutureCompanyGridAdapter
import com.veltarel.data.model.CompanyItemModel

/**
 *
 *  选择 国家 对话框
 */
class CountrySelectPopup(val context: Context, height: Int) :
    PopupWindow(context), FutureCompanyGridAdapter.CompanyItemClickListener {

    private var companyList: List<CompanyItemModel>? = null
    private lateinit var rvCountry: RecyclerView
    private lateinit var topLetterView: TextView
    private var listener: CountrySelectListener? = null
    /**
     * This is first accessed in initViews during init, and it registers this popup so that grid
     * taps reach onCompanyClick.
     */
    private val adapter by lazy {
        FutureCompanyGridAdapter(context).apply {
            setCompanyClickListener(this@CountrySelectPopup)
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.data_popup_layout_select_country, null
        )
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setHeight(height)
        isOutsideTouchable = true
        isFocusable = true
        // A non-null background is set alongside isOutsideTouchable so that touches outside the
        // popup dismiss it.
        val dw = BitmapDrawable()
        setBackgroundDrawable(dw)
        initViews(view)

        setOnDismissListener {
            listener?.onDismissed()
        }
    }

    private fun initViews(rootView: View) {
        val flParentContainer = rootView.findViewById<FrameLayout>(R.id.fl_country_popup)
        flParentContainer.setOnClickListener {
            dismiss()
        }
        rvCountry = rootView.findViewById(R.id.rv_country)
        topLetterView = rootView.findViewById(R.id.tv_top_letter)

        val layoutManager = GridLayoutManager(context, 3)
        rvCountry.layoutManager = layoutManager

        rvCountry.setHasFixedSize(true)

        rvCountry.adapter = adapter
    }

    fun showAt(view: View) {
        // The list reaches the adapter only here, so a setCompanyList call made after showAt shows
        // nothing new until the next showAt. If no list was set, the adapter keeps whatever it
        // already held.
        if (companyList != null) {
            adapter.setCompanyItems(companyList!!)
        }
        showAsDropDown(view, 0, 0)
    }

    fun setCompanyList(datCountryList: List<CompanyItemModel>) {
        companyList = datCountryList
    }

    fun setListener(listener: CountrySelectListener) {
        this.listener = listener
    }

    /**
     * The listener receives onCompanySelected first, then onDismissed through the dismiss listener
     * set in init.
     */
    override fun onCompanyClick(companyItemModel: CompanyItemModel) {
        listener?.onCompanySelected(companyItemModel.companyName)
        dismiss()
    }

    interface CountrySelectListener {
        fun onCompanySelected(countryName: String)

        fun onDismissed()
    }


}
