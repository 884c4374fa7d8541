/*
 * Loads country and indicator data through EconomicDataApi and turns each response into the lists
 * that EconomicIndicatorsView shows. loadCountries hands the country list to the view as tabs,
 * then sorts a copy by its character field and regroups it into A ~ G, H ~ N and O ~ Z sections,
 * each led by a header row. loadIndicators flattens each indicator type into one count row
 * followed by one row per indicator, tagged by its position. Requests are registered through
 * addRequest, and a null body or an error callback shows a message instead, using the server's
 * text when one is given.
 */
package com.veltarel.data.presenter

import android.content.Context
import com.welnolin.finance.mvp.BasePresenter
import com.veltarel.data.R
import com.veltarel.data.api.EconomicDataApi
import com.veltarel.data.api.ResultListener
import com.veltarel.data.contract.EconomicIndicatorsView
import com.veltarel.data.model.CompanyItemModel
import com.veltarel.data.model.CountryIndicatorItem
import com.veltarel.data.model.CountryIndicatorsModel
import com.veltarel.data.model.CountryItemKindNone
import com.veltarel.data.model.DataCountryModel
import com.veltarel.data.model.DefaultItemType
import com.veltarel.data.model.IndicatorsModel
import com.veltarel.data.model.ItemTypeDivider
import com.veltarel.data.model.ItemTypeEmpty
import com.veltarel.data.model.ItemTypeFooter
import com.veltarel.data.model.ItemTypeHeader
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseModel
import java.util.LinkedList

class CountryPresenter(private val context: Context) : BasePresenter<EconomicIndicatorsView, BaseModel>(context) {

    /**
     * 排序
     */
    class CountryComparator : Comparator<DataCountryModel> {

        override fun compare(o1: DataCountryModel, o2: DataCountryModel): Int {
            return compareValues(o1.character, o2.character)
        }
    }

    /**
     * 获取国家和表格选项
     */
    fun loadCountries() {
        addRequest(EconomicDataApi.requestCountries(object : ResultListener<BaseListResponse<DataCountryModel>> {
            override fun onSuccess(listBaseModel: BaseListResponse<DataCountryModel>?) {
                listBaseModel?.let {
                    val frequent = listBaseModel.data
                    view?.showCountryTabs(frequent)
                    groupCountries(frequent)
                } ?: run {
                    // 数据为空
                    view?.showTip(context.getString(R.string.tr_error_sever))
                }
            }

            override fun onAsyncSuccess(baseList: BaseListResponse<DataCountryModel>?) {
            }

            override fun onError(i: Int, s: String?) {
                // 请求失败
                view?.showTip(s ?: context.getString(R.string.tr_error_sever))
            }
        }))
    }

    /**
     * 按照国家分组
     */
    private fun groupCountries(countries: List<DataCountryModel>) {
        // A copy is sorted, so the list already passed to showCountryTabs keeps the server order.
        val temp = ArrayList(countries)
        val companyList = LinkedList<CompanyItemModel>()

        val listA = LinkedList<CompanyItemModel>()
        val listH = LinkedList<CompanyItemModel>()
        val listO = LinkedList<CompanyItemModel>()
        var gotA = false
        var gotH = false
        var gotO = false
        if (temp.size > 1) {
            temp.sortWith(CountryComparator())
        }
        temp.forEach {
            // Only the first character picks the section; a character outside uppercase A to Z,
            // such as a lowercase letter or a digit, matches no range and the country is left out.
            val char = it.character.toCharArray()[0]
            if (char in 'A'..'G') {
                if (!gotA) {
                    // The header goes in only on the first match, so an empty section gets no
                    // header; e.g. sorted keys C, K, M give the A ~ G header, C, the H ~ N header,
                    // K, M, and no O ~ Z rows.
                    listA.add(0, CompanyItemModel("A ~ G", "A ~ G", CountryItemKindNone))
                    gotA = true
                }
                listA.add(CompanyItemModel(it.country, "A ~ G", DefaultItemType))
            }
            if (char in 'H'..'N') {
                if (!gotH) {
                    listH.add(0, CompanyItemModel("H ~ N", "H ~ N", CountryItemKindNone))
                    gotH = true
                }
                listH.add(CompanyItemModel(it.country, "H ~ N", DefaultItemType))
            }
            if (char in 'O'..'Z') {
                if (!gotO) {
                    listO.add(0, CompanyItemModel("O ~ Z", "O ~ Z", CountryItemKindNone))
                    gotO = true
                }
                listO.add(CompanyItemModel(it.country, "O ~ Z", DefaultItemType))
            }
        }
        // Each insert index is the running size of the earlier lists, so the sections are appended
        // in the fixed order A ~ G, H ~ N, O ~ Z.
        companyList.addAll(0, listA)
        companyList.addAll(listA.size, listH)
        companyList.addAll(listA.size + listH.size, listO)
        view?.setCompanyList(companyList)
    }

    /**
     * 数据指标
     */
    fun loadIndicators(country: String) {
        addRequest(EconomicDataApi.requestCountryIndicators(country, object : ResultListener<BaseListResponse<CountryIndicatorsModel>> {
            override fun onAsyncSuccess(listBaseModel: BaseListResponse<CountryIndicatorsModel>?) {
            }

            override fun onSuccess(listBaseModel: BaseListResponse<CountryIndicatorsModel>?) {
                listBaseModel?.let {
                    val itemTypes = ArrayList<CountryIndicatorItem>()
                    listBaseModel.data.forEach {
                        // Each type opens with an ItemTypeFooter row carrying the type's indicator
                        // count and an empty IndicatorsModel rather than a real indicator.
                        itemTypes.add(CountryIndicatorItem(ItemTypeFooter, it.type, it.indicators.size, IndicatorsModel()))
                        it.indicators.forEachIndexed { index, indicator ->
                            if (index == 0) {
                                itemTypes.add(CountryIndicatorItem(ItemTypeHeader, it.type, 0, indicator))
                            } else if (index == it.indicators.size - 1) {
                                itemTypes.add(CountryIndicatorItem(ItemTypeDivider, it.type, 0, indicator))
                            } else {
                                itemTypes.add(CountryIndicatorItem(ItemTypeEmpty, it.type, 0, indicator))
                            }
                        }
                    }
                    view?.showIndicators(itemTypes)
                } ?: run {
                    // bean 为空
                    view?.showError(context.getString(R.string.tr_error_sever))
                }
            }

            override fun onError(i: Int, s: String?) {
                // 请求失败
                view?.showError(s ?: context.getString(R.string.tr_error_sever))
            }
        }))
    }

}
