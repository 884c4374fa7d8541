/*
 * Sends the requests declared in DataService and turns their replies into ResultListener calls.
 * Each public function builds a CallRequest and passes it to sendRequest with FinanceApi's
 * data-trade URL. It then returns that same request to the caller. sendRequest sets the URL and
 * headers and starts the call through GRequest, wrapping the listener in ResponseListenerAdapter,
 * which counts only status 1000 as success.
 */
package com.veltarel.data.api

import android.text.TextUtils
import com.veltarel.data.model.CountryIndicatorsModel
import com.veltarel.data.model.DataCountryModel
import com.veltarel.data.model.InfrastructureData
import org.ellalix.utils.AppContextHolder
import org.veltarel.finance.common.FinanceApi
import org.veltarel.finance.util.RequestHeaders
import org.veltarel.net.CallRequest
import org.veltarel.net.GRequest
import org.veltarel.net.exception.ResponseThrowable
import org.veltarel.net.protocol.OnResponseHandlerListener
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseObjectResponse
import org.veltarel.netmodel.BaseResponse

/**
 * 经济数据Api接口
 */
class EconomicDataApi {

    companion object {
        /**
         * Both services are created once, when the companion is first initialised, and are shared
         * by every call.
         */
        private val placeholderService = GRequest.getInstance().createService(PlaceholderService::class.java)

        private val dataService = GRequest.getInstance().createService(DataService::class.java)

        /**
         * 查询国家和地区
         */
        fun requestCountries(
            listener: ResultListener<BaseListResponse<DataCountryModel>>
        ): CallRequest<BaseListResponse<DataCountryModel>> {
            val request = dataService.fetchCountries()
            val url: String = FinanceApi.getDatatradeUrl()
            sendRequest(url, request, listener)
            return request
        }

        /**
         * 查询国家经济数据概要
         */
        fun requestCountryIndicators(
            country: String,
            listener: ResultListener<BaseListResponse<CountryIndicatorsModel>>
        ): CallRequest<BaseListResponse<CountryIndicatorsModel>> {
            val request = dataService.fetchCountryIndicators(country)
            val url: String = FinanceApi.getDatatradeUrl()
            sendRequest(url, request, listener)
            return request
        }

        /**
         * 查询经济数据列表
         */
        @JvmStatic
        fun requestEconomicIndicators(
            typeId: String?,
            event: String?,
            type: String?,
            country: String?,
            isFutures: String?,
            showSubject: String?,
            listener: ResultListener<BaseObjectResponse<InfrastructureData>>
        ): CallRequest<BaseObjectResponse<InfrastructureData>> {
            val request = dataService.fetchEconomicIndicators(typeId, event, type, country, isFutures, showSubject)
            val url: String = FinanceApi.getDatatradeUrl()
            sendRequest(url, request, listener)
            return request
        }


        private fun <T> sendRequest(url: String, request: CallRequest<T>, listener: ResultListener<T>?) {
            request.requestConfig.apply {
                setUrl(url)
                // Headers are chosen from the request's own rtp value, which is read from the
                // config inside apply.
                setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(rtp))
            }
            GRequest.getInstance().invokeHttpRequest(request, ResponseListenerAdapter(listener))
        }

        /**
         * The listener may be null: success results are then dropped and errors ignored.
         */
        private class ResponseListenerAdapter<T>(private val listener: ResultListener<T>?) : OnResponseHandlerListener<T> {
            override fun onSuccess(o: T) {
                listener ?: return
                // The cast needs every response type to be a BaseResponse; any other type throws
                // ClassCastException here.
                val response: BaseResponse = o as BaseResponse
                // Status 1000 alone counts as success. Any other status goes to onError with the
                // server's desc, or with a fixed Chinese retry-later message when desc is null or
                // empty.
                if (response.status == 1000) {
                    listener.onSuccess(o as T)
                } else {
                    listener.onError(
                        response.status,
                        if (TextUtils.isEmpty(response.desc)) "连接服务器失败，请稍后重试" else response.desc
                    )
                }
            }

            override fun onError(responseThrowable: ResponseThrowable) {
                listener?.onError(responseThrowable.code, responseThrowable.message)
            }

            /**
             * Async results are passed on without the status check that onSuccess applies.
             */
            override fun onAsyncSuccess(o: T) {
                listener?.onAsyncSuccess(o as T)
            }
        }
    }
}
