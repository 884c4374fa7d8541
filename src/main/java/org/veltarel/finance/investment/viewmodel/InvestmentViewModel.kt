/*
 * Loads investment lists through InvestmentApi2 and hands them to observers through one LiveData.
 * Order-status loads go through ListRequestCallback. It stores the result in dataResult, publishes
 * it, then collects the list's qid values and requests quotes for them. Time-range loads go
 * through HistoryRequestCallback and only publish. publishResult records every published result in
 * latestResult. A quote response is applied only while latestResult is still the same object as
 * dataResult; it then updates matching items in place and republishes that list.
 */
package org.veltarel.finance.investment.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.veltarel.mvvm.ApiResponse
import com.veltarel.mvvm.AsyncSuccessResponse
import com.veltarel.mvvm.BaseMvmViewModel
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ResponseCallback
import org.ellalix.log.LogUtils
import org.ellalix.utils.AppContextHolder
import org.json.JSONArray
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.investment.network.InvestmentApi2
import org.veltarel.netmodel.BaseListResponse

class InvestmentViewModel : BaseMvmViewModel(AppContextHolder.getAppContext()) {
    /**
     * Receives the original result when it has a non-empty list or no data, and an EmptyResponse
     * otherwise; see publishResult.
     */
    private val liveData = MutableLiveData<ApiResponse<BaseListResponse<InvestmentModule>>>()
    /**
     * Set only by ListRequestCallback; refreshQuotes compares it by identity with latestResult, so
     * quotes touch only the list from the latest order-status load.
     */
    private lateinit var dataResult: ApiResponse<BaseListResponse<InvestmentModule>>
    /**
     * The result most recently passed to publishResult.
     */
    @Volatile
    private var latestResult: ApiResponse<BaseListResponse<InvestmentModule>>? = null
    fun getLiveData() = liveData

    /**
     * Both filters default to -1, which ListRequestCallback logs under its first label.
     */
    fun loadByOrderStatus(orderStatus: String, productDuration: Int = -1, tradingMode: Int = -1) {
        addRequest(
            InvestmentApi2.requestInvestmentListByStatus(
                orderStatus,
                productDuration,
                tradingMode,
                ListRequestCallback(
                    productDuration,
                    tradingMode,
                    this
                )
            )
        )
    }

    /**
     * Results here never set dataResult, so quote responses still in flight stop updating items
     * once this list is published.
     */
    fun loadByTimeRange(startTime: String, endTime: String, productDuration: Int, tradingMode: Int) {
        addRequest(
            InvestmentApi2.requestInvestmentListByTime(
                startTime,
                endTime,
                productDuration,
                tradingMode,
                HistoryRequestCallback(
                    productDuration,
                    tradingMode,
                    this
                )
            )
        )
    }

    fun refreshQuotes(ids: String) {
        addRequest(InvestmentApi2.requestQuotes(ids, object : ResponseCallback<BaseListResponse<QuotesBean>> {
            override fun onResult(result: ApiResponse<BaseListResponse<QuotesBean>>) {
                val targetQuotes = result.getData()?.data
                val sourceResult = latestResult
                val sourceQuotes = sourceResult?.getData()?.data
                if (result !is AsyncSuccessResponse) {
                    // Quotes are applied only if the list that asked for them is still the latest
                    // published one; a later history or plain list load makes latestResult differ
                    // from dataResult.
                    if (targetQuotes != null && sourceQuotes != null && sourceResult === dataResult) {
                        // Update the floating value of every investment that matches a refreshed quote
                        targetQuotes.forEach { quote ->
                            sourceQuotes.forEach {
                                if (TextUtils.equals(quote.id, it.qid)) {
                                    // Items are changed in place, so the same dataResult object is
                                    // posted again afterwards.
                                    it.setFloating(quote.doubleNowPrice, it.productNickName, quote.digits)
                                }
                            }
                        }
                        publishResult(dataResult)
                    }
                }
            }
        }))
    }

    fun loadInvestments() {
        addRequest(InvestmentApi2.requestInvestmentList(object : ResponseCallback<BaseListResponse<InvestmentModule>> {
            override fun onResult(result: ApiResponse<BaseListResponse<InvestmentModule>>) {
                // Unlike the order-status path, this result is not stored in dataResult and starts
                // no quote refresh.
                if (result !is AsyncSuccessResponse) {
                    publishResult(result)
                }
            }
        }))
    }

    private fun publishResult(result: ApiResponse<BaseListResponse<InvestmentModule>>) {
        latestResult = result
        // Example: data holding [a, b] posts the result; null data posts the result unchanged;
        // data whose list is empty or null posts EmptyResponse, while latestResult still holds the
        // original.
        if (result.getData() != null && result.getData()?.data?.isEmpty() == false) {
            liveData.postValue(result)
        } else if (result.getData() == null) {
            liveData.postValue(result)
        } else {
            liveData.postValue(EmptyResponse())
        }
    }

    class ListRequestCallback(private val productDuration: Int, private val tradingMode: Int, private val model: InvestmentViewModel) :
        ResponseCallback<BaseListResponse<InvestmentModule>> {
        override fun onResult(result: ApiResponse<BaseListResponse<InvestmentModule>>) {
            if (result !is AsyncSuccessResponse) {
                // Codes -1, 0 and 1 each map to their own label and any other value to a fallback,
                // used only in the log line.
                val productDurationStr = when {
                    productDuration == -1 -> "默认"
                    productDuration == 0 -> "投行"
                    productDuration == 1 -> "直盘"
                    else -> "其他"
                }
                val tradingModeStr = when {
                    tradingMode == -1 -> "排序默认"
                    tradingMode == 0 -> "升序"
                    tradingMode == 1 -> "降序"
                    else -> "排序其他"
                }
                LogUtils.error("ChenMing:doRequest-----$productDurationStr=====$tradingModeStr")
                // Must come before publishResult so that latestResult and dataResult are the same
                // object when the quotes arrive.
                model.dataResult = result
                model.publishResult(result)
                result.getData()?.data?.let { list ->
                    val ids = JSONArray()
                    list.forEach {
                        LogUtils.error("chenmingqid", it.productNickName, it.qid)
                        if (!TextUtils.isEmpty(it.qid)) {
                            ids.put(it.qid)
                        }
                    }
                    model.refreshQuotes(ids.toString())
                }
            }
        }
    }

    class HistoryRequestCallback(private val productDuration: Int, private val tradingMode: Int, private val model: InvestmentViewModel) :
        ResponseCallback<BaseListResponse<InvestmentModule>> {
        override fun onResult(result: ApiResponse<BaseListResponse<InvestmentModule>>) {
            if (result !is AsyncSuccessResponse) {
                val productDurationStr = when {
                    productDuration == -1 -> "默认"
                    productDuration == 0 -> "投行"
                    productDuration == 1 -> "直盘"
                    else -> "其他"
                }
                val tradingModeStr = when {
                    tradingMode == -1 -> "排序默认"
                    tradingMode == 0 -> "升序"
                    tradingMode == 1 -> "降序"
                    else -> "排序其他"
                }
                LogUtils.error("ChenMing:doHistoryRequest-----$productDurationStr=====$tradingModeStr")
                // Only publishes; dataResult keeps the last order-status result.
                model.publishResult(result)
            }
        }
    }
}
