/*
 * Builds the investment and quote HTTP calls and reports their outcome through a ResponseCallback.
 * Each public function gets a CallRequest from the service created once in the companion object,
 * points its config at a base URL, optionally adds sort parameters, and hands it to
 * executeRequest, which sets headers and starts the call. The same CallRequest is returned so
 * callers can keep it after the call starts. Results are sorted by status: only status 1000
 * becomes a success, any other status becomes FailedResponse, and errors reported through onError
 * become ErrorResponse.
 */
package org.veltarel.finance.investment.network

import com.veltarel.mvvm.AsyncSuccessResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.ResponseCallback
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.utils.AppContextHolder
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.common.ApiUrls
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.util.RequestHeaders
import org.veltarel.net.CallRequest
import org.veltarel.net.GRequest
import org.veltarel.net.GRequestConfig
import org.veltarel.net.exception.ResponseThrowable
import org.veltarel.net.protocol.OnResponseHandlerListener
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseResponse

class InvestmentApi2 {

    companion object {
        /**
         * Created once with the companion and shared by all four request functions.
         */
        private val service = GRequest.getInstance().createService(InvestmentApi::class.java)

        fun requestInvestmentListByStatus(
                orderStatus: String,
                sortField: Int, // -1表示无排序参数
                sortType: Int,
                listener: ResponseCallback<BaseListResponse<InvestmentModule>>
        ): CallRequest<BaseListResponse<InvestmentModule>> {
            val request = service.getBankOrdersByStatus(orderStatus)
            val config = request.requestConfig

            // Order requests go to the gateway root, while requestQuotes uses the finance base
            // URL.
            config.url = ApiUrls.API_GW_ROOT

            // If either argument is -1, both are left out. For example, sortField 3 with sortType
            // -1 sends no sort params; only when neither value is -1 are both keys added.
            if (sortType != -1 && sortField != -1) {
                config.params["sortField"] = sortField
                config.params["sortType"] = sortType
            }

            executeRequest(config, request, listener)
            return request
        }

        fun requestInvestmentListByTime(
                startTime: String,
                endTime: String,
                sortField: Int, // -1表示无排序参数
                sortType: Int,
                listener: ResponseCallback<BaseListResponse<InvestmentModule>>
        ): CallRequest<BaseListResponse<InvestmentModule>> {
            val request = service.getHistoryBankOrders(startTime, endTime)
            val config = request.requestConfig

            config.url = ApiUrls.API_GW_ROOT

            // The same rule as in requestInvestmentListByStatus: a -1 in either value leaves out
            // both keys.
            if (sortType != -1 && sortField != -1) {
                config.params["sortField"] = sortField
                config.params["sortType"] = sortType
            }

            executeRequest(config, request, listener)
            return request
        }

        fun requestInvestmentList(
                listener: ResponseCallback<BaseListResponse<InvestmentModule>>
        ): CallRequest<BaseListResponse<InvestmentModule>> {
            val request = service.getLatestThree()
            val config = request.requestConfig

            config.url = ApiUrls.API_GW_ROOT

            executeRequest(config, request, listener)
            return request
        }

        fun requestQuotes(
            ids: String,
            listener: ResponseCallback<BaseListResponse<QuotesBean>>
        ): CallRequest<BaseListResponse<QuotesBean>> {
            val request = service.getBatchQuotes(ids)
            val config = request.requestConfig

            config.url = ApiUrls.FINANCE_BASE_API

            executeRequest(config, request, listener)
            return request
        }

        /**
         * Headers are picked from the config's rtp value. Callers therefore finish editing config
         * before calling this, and the headers are set before the call is invoked.
         */
        private fun <T> executeRequest(
                config: GRequestConfig,
                request: CallRequest<T>,
                listener: ResponseCallback<T>?
        ) {
            config.setHeaders(
                    RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(config.rtp))
            GRequest.getInstance().invokeHttpRequest(request, object : OnResponseHandlerListener<T> {
                override fun onSuccess(t: T) {
                    // A null listener discards the result, and the same happens in all three
                    // callbacks.
                    listener ?: return
                    // T must be a BaseResponse subtype, or this cast throws.
                    val baseResponse = t as BaseResponse
                    val status = baseResponse.status
                    val desc = baseResponse.desc
                    if (status == 1000) {
                        listener.onResult(SuccessResponse(t as T))
                    } else {
                        listener.onResult(FailedResponse(status, desc))
                    }
                }

                override fun onAsyncSuccess(t: T) {
                    listener ?: return
                    // Async results are forwarded only for status 1000. Any other status is
                    // dropped without calling the listener.
                    if ((t as BaseResponse).status == 1000) {
                        listener.onResult(AsyncSuccessResponse(t as T))
                    }
                }

                // Errors from the request layer always reach a non-null listener, wrapped without
                // any status check.
                override fun onError(responseThrowable: ResponseThrowable) {
                    listener ?: return
                    listener.onResult(ErrorResponse(responseThrowable))
                }
            })
        }
    }
}
