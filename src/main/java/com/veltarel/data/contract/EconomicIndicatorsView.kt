/*
 * Callbacks through which a view receives country tabs, the company list, indicator rows, tips and
 * error text. DataEconomicIndicatorsFragment implements them.
 */
package com.veltarel.data.contract

import com.welnolin.finance.mvp.BaseView
import com.veltarel.data.model.CompanyItemModel
import com.veltarel.data.model.CountryIndicatorItem
import com.veltarel.data.model.DataCountryModel

import java.util.LinkedList

interface EconomicIndicatorsView : BaseView{
    fun showCountryTabs(data: MutableList<DataCountryModel>)
    fun setCompanyList(datCountryList: LinkedList<CompanyItemModel>)
    fun showTip(error: String)
    fun showError(error: String)
    fun showIndicators(data: MutableList<CountryIndicatorItem>)
}
