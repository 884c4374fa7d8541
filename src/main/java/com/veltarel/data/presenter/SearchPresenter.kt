/*
 * Runs the bookkeeping for a search: a search started from the button first asks the view to reset
 * its country filter, and every search, button or not, then saves the keyword through DataPrefs.
 */
package com.veltarel.data.presenter

import android.content.Context
import com.welnolin.finance.mvp.BasePresenter
import com.veltarel.data.contract.CountryFilterView
import com.veltarel.data.prefs.DataPrefs
import org.veltarel.netmodel.BaseModel

class SearchPresenter(context: Context?) : BasePresenter<CountryFilterView, BaseModel>(context) {

    fun search(isButtonSearch: Boolean, keyword: String, pageNo: Int, pageSize: Int) {
        if (isButtonSearch) {
            // 按钮搜索,重置筛选条件
            getView()?.resetCountryFilter()
        }
        // 缓存搜索关键字
        DataPrefs.addSearchKeyword(keyword)
    }
}
