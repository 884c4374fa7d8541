/*
 * Sends the price-reminder requests (list, add, modify and delete) through one service built on
 * the shared GRequest client. Each public method builds a call and hands it to execute(), which
 * points it at ApiUrls.USER_WEB_API, and then to dispatch(), which attaches headers chosen by the
 * call's rtp and starts the request; the call object is returned to the caller. Results reach the
 * callback as SuccessResponse when the body's status is 1000, as FailedResponse with status and
 * desc otherwise, or as ErrorResponse when the request itself fails.
 */
package com.veltarel.convenience.api

import com.veltarel.convenience.model.QuoteNoticeItemParam
import com.veltarel.convenience.model.StockRemindItemModelInfo
import com.veltarel.mvvm.AsyncSuccessResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.ResponseCallback
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.GsonHolder
import org.veltarel.finance.common.ApiUrls
import org.veltarel.finance.util.RequestHeaders
import org.veltarel.net.CallRequest
import org.veltarel.net.GRequest
import org.veltarel.net.GRequestConfig
import org.veltarel.net.exception.ResponseThrowable
import org.veltarel.net.protocol.OnResponseHandlerListener
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseObjectResponse
import org.veltarel.netmodel.BaseResponse

/**
 * 自选行情-提醒相关 Api
 */
class StockRemindApi {
    companion object {
        /**
         * Created once when the companion is first used and shared by every request.
         */
        private val api = GRequest.getInstance().createService(QuoteRemindService::class.java)

        /**
         * 获取自选行情提醒列表
         */
        fun fetchRemindList(token: String, userId: String?, listener: ResponseCallback<BaseListResponse<StockRemindItemModelInfo>>): CallRequest<BaseListResponse<StockRemindItemModelInfo>> {

            val request = api.getRemindList(token, userId)
            execute(request, listener)
            return request
        }

        /**
         * 添加提醒
         */
        fun addReminds(token: String?, rtp: String?, contractId: String?, contractName: String?, thumb: String?,
                       isIfHome: String?, deviceId: String?, imei: String?, remindParamList: List<QuoteNoticeItemParam>, listener: ResponseCallback<BaseObjectResponse<String>>): CallRequest<BaseObjectResponse<String>> {

            // The reminder parameters travel as one JSON string that Gson makes from the whole
            // list.
            val request = api.saveRemind(token, rtp, contractId, contractName, thumb, isIfHome, deviceId, imei, GsonHolder.getGson().toJson(remindParamList))
            execute(request, listener)
            return request
        }

        /**
         * 修改提醒
         */
        fun modifyRemind(token: String?, rtp: String?, contractId: String?, contractName: String?, thumb: String?,
                         isIfHome: String?, deviceId: String?, imei: String?, remindId: String?, listener: ResponseCallback<BaseObjectResponse<Boolean>>): CallRequest<BaseObjectResponse<Boolean>> {

            val request = api.updateRemind(token, rtp, contractId, contractName, thumb, isIfHome, deviceId, imei, remindId)
            execute(request, listener)
            return request
        }

        /**
         * 删除提醒
         */
        fun deleteReminds(token: String?, remindIdList: List<String>?, listener: ResponseCallback<BaseObjectResponse<Boolean>>): CallRequest<BaseObjectResponse<Boolean>> {

            // The ids are sent as a JSON array string, e.g. ["a","b"]; a null list becomes the
            // text null.
            val request = api.deleteRemind(token, GsonHolder.getGson().toJson(remindIdList))
            execute(request, listener)
            return request
        }

        private fun <T> execute(request: CallRequest<T>, listener: ResponseCallback<T>?) {
            val requestConfig = request.requestConfig
            // Every call from this class is sent to this same base URL.
            requestConfig.setUrl(ApiUrls.USER_WEB_API)
            dispatch(requestConfig, request, listener)
        }

        private fun <T> dispatch(config: GRequestConfig, request: CallRequest<T>, listener: ResponseCallback<T>?) {
            // Headers are set before invokeHttpRequest() because they depend on the rtp stored in
            // the config.
            config.setHeaders(RequestHeaders.getInstance(AppContextHolder.getAppContext()).getHeadersForRtp(config.rtp))
            GRequest.getInstance().invokeHttpRequest(request, object : OnResponseHandlerListener<T> {
                override fun onSuccess(data: T?) {
                    // With no listener the request still runs, but its result is dropped.
                    if (listener == null) return
                    // The cast requires the body to be a BaseResponse, which is where status and
                    // desc are read.
                    val baseResponse = data as BaseResponse
                    val code = baseResponse.status
                    val message = baseResponse.desc
                    // Only status 1000 counts as success; e.g. status 1001 with desc "x" yields
                    // FailedResponse(1001, "x").
                    if (code == 1000) listener.onResult(SuccessResponse(data as T))
                    else listener.onResult(FailedResponse(code, message))
                }

                override fun onError(responseThrowable: ResponseThrowable) {
                    if (listener == null) return
                    listener.onResult(ErrorResponse(responseThrowable))
                }

                override fun onAsyncSuccess(data: T?) {
                    if (listener == null) return
                    val baseResponse = data as BaseResponse
                    val code = baseResponse.status
                    // On the asynchronous path only status 1000 is reported; any other status
                    // produces no callback.
                    if (code == 1000) listener.onResult(AsyncSuccessResponse(data as T))
                }
            })
        }
    }
}
