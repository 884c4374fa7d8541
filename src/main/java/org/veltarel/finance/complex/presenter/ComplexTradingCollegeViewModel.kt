/*
 * Loads the trading college course list through ComplexApiClient and publishes it on one LiveData
 * for the UI. The callback in loadCourses ignores AsyncSuccessResponse results, replaces a result
 * without course data with EmptyResponse, and posts any other result unchanged. liveData returns
 * the same lazily created MutableLiveData that the callback writes to.
 */
package org.veltarel.finance.complex.presenter

import androidx.lifecycle.MutableLiveData
import com.veltarel.mvvm.ApiResponse
import com.veltarel.mvvm.AsyncSuccessResponse
import com.veltarel.mvvm.BaseMvmViewModel
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ResponseCallback
import org.ellalix.utils.AppContextHolder
import org.veltarel.finance.complex.api.ComplexApiClient
import org.veltarel.finance.complex.module.ComplexTradingItemModule
import org.veltarel.netmodel.BaseListResponse

class ComplexTradingCollegeViewModel : BaseMvmViewModel(AppContextHolder.getAppContext()) {

    private val liveDataLazy by lazy { MutableLiveData<ApiResponse<BaseListResponse<ComplexTradingItemModule>>>() }

    val liveData:MutableLiveData<ApiResponse<BaseListResponse<ComplexTradingItemModule>>> get() = liveDataLazy

    fun loadCourses() {
        addRequest(ComplexApiClient.fetchTradingItems(object : ResponseCallback<BaseListResponse<ComplexTradingItemModule>> {
            override fun onResult(result: ApiResponse<BaseListResponse<ComplexTradingItemModule>>) {
                if(result is AsyncSuccessResponse<*>){
                        return
                }

                // The elvis operator ?:true counts a null inner list as empty. So a null
                // getData(), a null list or a zero-length list all reach observers as
                // EmptyResponse.
                if (result.getData() == null || result.getData()!!.data?.isEmpty()?:true) {
                    liveDataLazy.postValue(EmptyResponse())
                    return
                }
                liveDataLazy.postValue(result)
            }
        }))
    }
}
