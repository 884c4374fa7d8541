/*
 * Declares a BaseView contract with one callback that resets the country filter.
 */
package com.veltarel.data.contract

import com.welnolin.finance.mvp.BaseView

interface CountryFilterView :BaseView  {
    fun resetCountryFilter()
}
