/*
 * Backs the price-reminder screens for one quoted instrument. It loads the instrument's quote,
 * checks user input, and sends create, modify, delete and list requests for reminders, posting
 * each outcome to its own LiveData for the UI to observe. Most requests need a stored login token
 * and quietly do nothing without one. Quote data comes in through loadQuoteDetail, and its
 * QuotesBean, with minPrice filled in, is what the create and price-update checks compare against.
 * Listing has two stages: loadRemindList fetches the reminders, then pre asks for live quotes of
 * their instruments, and QuotesBatchCallback merges and flattens them into remindListResult.
 */
package com.veltarel.convenience.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.android.volley.request.RequestParams
import com.veltarel.account.UserPrefs
import com.veltarel.convenience.api.StockRemindApi
import com.veltarel.convenience.model.IndexBoolAction
import com.veltarel.convenience.model.QuoteNoticeItemParam
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt
import com.veltarel.convenience.model.StockRemindItemModelInfo
import com.veltarel.mvvm.ApiResponse
import com.veltarel.mvvm.AsyncSuccessResponse
import com.veltarel.mvvm.BaseViewModel
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.ResponseCallback
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.DensityUtils
import org.ellalix.utils.MathUtil
import org.ellalix.utils.StringNumberUtil
import org.json.JSONArray
import org.veltarel.finance.bean.GetQuotesDetailModuleInfo
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.bean.QuotesModelInfo
import org.veltarel.finance.common.ApiUrls
import org.veltarel.finance.network.EncryptedRequestManager
import org.veltarel.finance.util.AppUtils
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseObjectResponse

class QuoteRemindViewModel : BaseViewModel() {

    val createResult: MutableLiveData<ApiResponse<Boolean>> by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val deleteResult: MutableLiveData<ApiResponse<Boolean>> by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    val updateResult: MutableLiveData<ApiResponse<Boolean>> by lazy { MutableLiveData<ApiResponse<Boolean>>() }
    /**
     * On success this carries the requested enabled state with the list position. On failure the
     * position is used as the failure code. Either way the screen can update or roll back the one
     * row it touched.
     */
    val indexActionResult: MutableLiveData<ApiResponse<IndexBoolAction>> by lazy { MutableLiveData<ApiResponse<IndexBoolAction>>() }
    /**
     * Set to EmptyResponse when the server returns no reminders. Otherwise QuotesBatchCallback
     * fills it with header rows and detail rows mixed in one flat list.
     */
    val remindListResult: MutableLiveData<ApiResponse<List<RemindQuoteItemBeanAdapt>>> by lazy { MutableLiveData<ApiResponse<List<RemindQuoteItemBeanAdapt>>>() }
    val quoteDetailResult = MutableLiveData<ApiResponse<QuotesBean>>()
    val toastMessage: MutableLiveData<ApiResponse<String>> by lazy { MutableLiveData<ApiResponse<String>>() }
    /**
     * Reminder duration in hours that createPriceRemind sends as text. It is 24 unless the screen
     * changes it first. updateRemindPrice takes its own hours argument and ignores this field.
     */
    var hours = 24
    val loading = MutableLiveData<Boolean>()

    /**
     * Requests one instrument's quote. The result arrives only through onComplete, because
     * onSuccess is empty.
     */
    fun loadQuoteDetail(qid: String?) {
        val request = RequestParams("GetQuotesDetail")
        request.put("id", qid)
        EncryptedRequestManager.getInstance().request(
            0,
            ApiUrls.FINANCE_BASE_API,
            AppUtils.buildRequestHeaders(AppContextHolder.getAppContext(), request),
            request,
            GetQuotesDetailModuleInfo::class.java,
            object : EncryptedRequestManager.ResponseCallback<GetQuotesDetailModuleInfo> {
                override fun onSuccess(info: GetQuotesDetailModuleInfo?) {
                }

                override fun onComplete(info: GetQuotesDetailModuleInfo?) {
                    // The minimum price step comes back next to the quotes object, not inside it,
                    // so it is copied onto the bean before posting. createPriceRemind and
                    // updateRemindPrice later check the float step against this minPrice.
                    if (info?.data?.quotes != null) {
                        info.data.quotes.minPrice = info.data.minPrice
                        quoteDetailResult.postValue(SuccessResponse(info.data.quotes))
                    } else {
                        // A missing quote and a network error post the same failure, so observers
                        // cannot tell them apart.
                        quoteDetailResult.value = FailedResponse(-1000, "")
                    }
                }

                override fun onError(error: VolleyError) {
                    quoteDetailResult.value = FailedResponse(-1000, "")
                }
            }
        )
    }

    /**
     * 创建提醒
     */
    fun createPriceRemind(
        model: QuotesBean?,
        isCycle: Boolean,
        priceOverSelect: Boolean,
        inputUpValue: String,
        priceLessSelect: Boolean,
        inputFallValue: String,
        floatRemindSelect: Boolean,
        inputFloatValue: String,
        inputFloatFloat: String
    ) {
        // Checks each selected condition in turn and stops at the first invalid one with a toast,
        // sending nothing. For example, with a current price of 10.0, a rise value of 9.5 is
        // rejected and 10.0 or more passes. An empty rise field is rejected outright.
        if (model == null) {
            toast("获取品种信息失败")
            return
        }
        // Holds one entry per selected condition, tagged "0", "1" or "2" for the over-price,
        // under-price and float conditions. Unselected conditions add nothing, so if none is
        // selected an empty list is sent.
        val paramList = mutableListOf<QuoteNoticeItemParam>()
        if (priceOverSelect) {
            if (TextUtils.isEmpty(inputUpValue) || MathUtil.parseDoubleOrZero(inputUpValue) < model.doubleNowPrice) {
                toast("您设置的第一个条件价格低于当前价")
                return
            }
            paramList.add(QuoteNoticeItemParam("0", inputUpValue))
        }
        if (priceLessSelect) {
            // The fall value must not be above the current price; a value equal to it passes.
            if (TextUtils.isEmpty(inputFallValue) || MathUtil.parseDoubleOrZero(inputFallValue) > model.doubleNowPrice) {
                toast("您设置的第二个条件价格高于当前价")
                return
            }
            paramList.add(QuoteNoticeItemParam("1", inputFallValue))
        }
        if (floatRemindSelect) {
            if (TextUtils.isEmpty(inputFloatValue)) {
                toast("价格不得为空")
                return
            }
            if (TextUtils.isEmpty(inputFloatFloat)) {
                toast("浮点不得为空")
                return
            }
            // The float step must be no smaller than the instrument's minimum price change. For
            // example, with minPrice 0.01, a step of 0.005 is rejected and 0.01 passes.
            if (!isAtLeast(inputFloatFloat, model.minPrice)) {
                toast("${model.name}的报价最小变动单位是${model.minPrice}")
                return
            }
            paramList.add(QuoteNoticeItemParam("2", inputFloatValue, inputFloatFloat))
        }
        // Without a token the method returns quietly, after validation but before the loading flag
        // is raised.
        val token = UserPrefs.instance.getToken()
        if (TextUtils.isEmpty(token)) return
        loading.value = true
        // A true isCycle is sent as "0" and false as "1". The current price is read from the bean
        // at the moment of sending.
        StockRemindApi.addReminds(
            token,
            model.id, model.name, model.getNowPrice(), "PUSH",
            if (isCycle) "0" else "1", hours.toString(), "", paramList,
            object : ResponseCallback<BaseObjectResponse<String>> {
                // AsyncSuccessResponse is ignored. Loading is cleared only on the final success or
                // on any failure, and createResult reports just a Boolean.
                override fun onResult(result: ApiResponse<BaseObjectResponse<String>>) {
                    when (result) {
                        is AsyncSuccessResponse -> {

                        }
                        is SuccessResponse -> {
                            loading.value = false
                            createResult.value = SuccessResponse(true)
                        }
                        else -> {
                            loading.value = false
                            createResult.value = FailedResponse(-1, "")
                        }
                    }
                }
            }
        )
    }

    /**
     * 更新提醒状态
     */
    fun updateRemindStatus(item: RemindQuoteItemBeanAdapt?, isEnable: Boolean, position: Int) {
        if (item != null) {
            // The reminder's length is recovered from its start and end timestamps in
            // milliseconds. For example, an end 604800000 ms after the start gives 7 days, so 168
            // hours are resent. Integer division drops part days, and any span that does not come
            // to 7 or 15 whole days falls back to 24 hours.
            val start = MathUtil.parseLongOrZero(item.startTimeStamp)
            val end = MathUtil.parseLongOrZero(item.endTimeStamp)
            val day = (end - start).toInt() / (1000 * 60 * 60 * 24)
            val hour = when (day) {
                7 -> 24 * 7
                15 -> 24 * 15
                else -> 24
            }
            val token = UserPrefs.instance.getToken()
            if (TextUtils.isEmpty(token)) return
            // Only the enabled flag changes; the other fields are resent from the row. A "--"
            // price is replaced by "0", and an empty floatPoint by "0".
            StockRemindApi.modifyRemind(
                token,
                item.id,
                if (TextUtils.equals("--", item.price)) "0" else item.price,
                if (isEnable) "1" else "0",
                item.type,
                hour.toString(),
                item.buySell,
                item.point,
                if (TextUtils.isEmpty(item.floatPoint)) "0" else item.floatPoint,
                object : ResponseCallback<BaseObjectResponse<Boolean>> {
                    override fun onResult(result: ApiResponse<BaseObjectResponse<Boolean>>) {
                        when (result) {
                            is AsyncSuccessResponse -> {

                            }
                            is SuccessResponse -> {
                                indexActionResult.value = SuccessResponse(IndexBoolAction(isEnable, position))
                            }
                            else -> {
                                indexActionResult.value = FailedResponse(position, "")
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 更新提醒价
     */
    fun updateRemindPrice(
        item: RemindQuoteItemBeanAdapt?,
        isEnable: Boolean,
        hours: Int,
        isOnce: Boolean,
        price: String?,
        floatPoint: String?,
        quoteBean: QuotesBean?
    ) {
        // Checks run in this order: token, item, quote, then price. The first two fail quietly and
        // the rest show a toast.
        val token = UserPrefs.instance.getToken()
        if (TextUtils.isEmpty(token)) return

        if (item == null) return

        if (quoteBean == null) {
            toast("获取品种信息失败")
            return
        }

        if (TextUtils.isEmpty(price)) {
            toast("价格不得为空")
            return
        }
        // If isUp holds, the price must be at least the current price. Otherwise, if isFall holds,
        // it must be at most the current price. Otherwise, if isFloat holds, floatPoint must be
        // present and no smaller than minPrice. A row matching none of these is sent without price
        // checks.
        if (item.isUp()) {
            if (TextUtils.isEmpty(price) || MathUtil.parseDoubleOrZero(price) < quoteBean.doubleNowPrice) {
                toast("您设置的价格低于当前价")
                return
            }
        } else {
            if (item.isFall()) {
                if (MathUtil.parseDoubleOrZero(price) > quoteBean.doubleNowPrice) {
                    toast("您设置的价格高于当前价")
                    return
                }
            } else if (item.isFloat()) {
                if (TextUtils.isEmpty(floatPoint)) {
                    toast("浮点不得为空")
                    return
                }
                if (!isAtLeast(floatPoint, quoteBean.minPrice)) {
                    toast("${quoteBean.name}的报价最小变动单位是${quoteBean.minPrice}")
                    return
                }
            }
        }


        // A true isOnce is sent as "0", and an empty floatPoint as "0". The quote's current price
        // is sent along with the new target price.
        StockRemindApi.modifyRemind(
            token,
            item.id,
            quoteBean.getNowPrice(),
            if (isEnable) "1" else "0",
            "PUSH",
            hours.toString(),
            if (isOnce) "0" else "1",
            price,
            if (TextUtils.isEmpty(floatPoint)) "0" else floatPoint,
            object : ResponseCallback<BaseObjectResponse<Boolean>> {
                override fun onResult(result: ApiResponse<BaseObjectResponse<Boolean>>) {
                    when (result) {
                        is AsyncSuccessResponse -> {

                        }
                        is SuccessResponse -> {
                            loading.value = false
                            updateResult.value = SuccessResponse(true)
                        }
                        else -> {
                            loading.value = false
                            updateResult.value = FailedResponse(-1, "")
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns true when target is greater than or equal to price after both are parsed. For
     * example, ("0.5", "0.01") gives true and ("0.001", "0.01") gives false.
     */
    private fun isAtLeast(target: String?, price: String?): Boolean {
        return !(StringNumberUtil.parseDoubleClean(target) < StringNumberUtil.parseDoubleClean(price))
    }


    /**
     * 加载提醒列表
     */
    fun loadRemindList(qid: String?) {
        // Returns quietly without a token, leaving remindListResult unchanged.
        val token = UserPrefs.instance.getToken()
        if (TextUtils.isEmpty(token)) return
        // The !! cannot fail here, because an empty or null token has already returned above.
        val disposable = StockRemindApi.fetchRemindList(
            token!!,
            qid,
            object : ResponseCallback<BaseListResponse<StockRemindItemModelInfo>> {
                override fun onResult(result: ApiResponse<BaseListResponse<StockRemindItemModelInfo>>) {
                    when (result) {
                        is AsyncSuccessResponse -> {

                        }
                        is SuccessResponse -> {
                            val list = result.response?.data
                            // A null or empty data list posts EmptyResponse and skips the quote
                            // lookup, so pre only ever receives a non-empty list.
                            if (list == null || list.isEmpty()) {
                                remindListResult.value = EmptyResponse()
                                return
                            }
                            // Nothing is posted here. QuotesBatchCallback posts the rows once the
                            // live quotes arrive.
                            pre(list)
                        }
                        else -> {
                            remindListResult.value = FailedResponse(-1, "")
                        }
                    }
                }
            }
        )
        // The returned handle is passed to addRequest on the base view model.
        addRequest(disposable)
    }

    /**
     * 删除提醒
     *
     * @param item 当前选中的提醒记录
     */
    fun deleteRemind(item: RemindQuoteItemBeanAdapt?) {
        if (item != null) {
            val token = UserPrefs.instance.getToken()
            if (TextUtils.isEmpty(token)) return

            // The id is forced non-null with !!, so an item without an id throws before any
            // request is made.
            StockRemindApi.deleteReminds(
                token,
                mutableListOf(item.id!!),
                object : ResponseCallback<BaseObjectResponse<Boolean>> {
                    override fun onResult(result: ApiResponse<BaseObjectResponse<Boolean>>) {
                        when (result) {
                            is AsyncSuccessResponse -> {
                            }
                            is SuccessResponse -> {
                                loading.value = false
                                toast("删除成功")
                                deleteResult.value = SuccessResponse(true)
                            }
                            else -> {
                                // On failure deleteResult is not updated; the user learns of it
                                // only through the toast.
                                toast("删除失败")
                                loading.value = false
                            }
                        }
                    }
                }
            )
        }
    }

    private fun toast(msg: String) {
        DensityUtils.showToast(AppContextHolder.getAppContext(), msg)
    }

    /**
     * Collects every reminder's qid in list order, nulls included, and sends them as one JSON
     * array string, so a single batch request covers all instruments. QuotesBatchCallback receives
     * the same list and merges the quotes into it.
     */
    private fun pre(list: List<StockRemindItemModelInfo>) {
        val quotesIds: MutableList<String?> = mutableListOf<String?>()
        for (i in list.indices) {
            quotesIds.add(list[i].qid)
        }
        val request = RequestParams("GetBatchQuotes")
        request.put("ids", JSONArray(quotesIds).toString())
        EncryptedRequestManager.getInstance().request(
            1,
            ApiUrls.FINANCE_BASE_API,
            AppUtils.buildRequestHeaders(AppContextHolder.getApplication() as Context, request),
            request,
            QuotesModelInfo::class.java, QuotesBatchCallback(list, this)
        )
    }

    /**
     * Returns hint text only when the entered price is below a nonzero current price. For example,
     * with a current price of 10.0, "9" gives the below-current text, while "10", "11" or a null
     * model give an empty string.
     */
    fun getRemindHint(model: QuotesBean?, price: String): String {
        if (TextUtils.isEmpty(price)) {
            return ""
        }
        val priceDouble = MathUtil.parseDoubleOrZero(price)
        return when {
            model == null
                    || priceDouble
                    == model.doubleNowPrice
                    || model.doubleNowPrice
                    == 0.0 -> {
                ""
            }
            priceDouble < model.doubleNowPrice -> {
                "低于当前价"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Returns text only when the entered price is above a nonzero current price, for example 11
     * against 10.0. An equal price, a zero current price or a null model give an empty string.
     */
    fun getFloatRemindHint(model: QuotesBean?, price: String): String {
        if (TextUtils.isEmpty(price)) {
            return ""
        }
        val priceDouble = MathUtil.parseDoubleOrZero(price)
        return when {
            model == null
                    || priceDouble
                    == model.doubleNowPrice
                    || model.doubleNowPrice
                    == 0.0 -> {
                ""
            }
            priceDouble > model.doubleNowPrice -> {
                "高于当前价"
            }
            else -> {
                ""
            }
        }
    }

    //修改文案自动提示
    fun getRemindHint(
        model: QuotesBean?,
        inputText: String,
        floatText: String
    ): String {
        // Needs both an entered price and a model before it builds the range text.
        if (TextUtils.isEmpty(inputText) || model == null) {
            return ""
        }
        return formatRemindHint(model, inputText, floatText)
    }

    fun getFloatRemindHint(
        model: QuotesBean?,
        inputText: String,
        floatText: String
    ): String {
        // Shows the range hint only when the float step is at least minPrice. A smaller step gives
        // the minimum-step message instead, and an empty float text or a null model gives an empty
        // string.
        if (model != null && !TextUtils.isEmpty(floatText)) {
            return if (isAtLeast(floatText, model.minPrice)) {
                formatRemindHint(model, inputText, floatText)
            } else {
                model.name + "的报价最小变动单位是" + model.minPrice
            }
        }
        return ""
    }

    private fun formatRemindHint(
        model: QuotesBean,
        aboveInput: String,
        floatInput: String
    ): String {
        // Builds a two-sided range around the entered price. With price 100 and float 2, the
        // bounds are 102 and 98, each formatted using model.digits, giving text for "at least 102
        // or at most 98".
        return "价格" + "≥" + StringNumberUtil.formatGrouped(
            StringNumberUtil.parseDoubleClean(aboveInput) + StringNumberUtil.parseDoubleClean(floatInput),
            model.digits,
            false
        ) + "或≤" +
                StringNumberUtil.formatGrouped(
                    StringNumberUtil.parseDoubleClean(aboveInput) - StringNumberUtil.parseDoubleClean(
                        floatInput
                    ),
                    model.digits,
                    false
                ) + "时提醒"
    }

}
