/*
 * Completes the second stage of loading the reminder list. It copies live quote fields onto each
 * reminder group, then flattens the groups into the row list the reminder screen shows and posts
 * it to the view model's remindListResult. Each group that has parameters becomes one header row
 * followed by one row per parameter.
 */
package com.veltarel.convenience.vm

import android.text.TextUtils
import com.android.volley.VolleyError
import com.veltarel.convenience.model.RemindQuoteItemBeanAdapt
import com.veltarel.convenience.model.StockRemindItemBean
import com.veltarel.convenience.model.StockRemindItemModelInfo
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.veltarel.finance.bean.QuotesModelInfo
import org.veltarel.finance.network.EncryptedRequestManager
import org.veltarel.finance.util.QuoteUtils

/**
 * list holds the reminder groups passed by pre, and it is changed in place as quotes are merged
 * into it.
 */
class QuotesBatchCallback(private val list: List<StockRemindItemModelInfo>, private val model: QuoteRemindViewModel) :
    EncryptedRequestManager.ResponseCallback<QuotesModelInfo> {

    override fun onSuccess(info: QuotesModelInfo?) {

    }

    override fun onComplete(info: QuotesModelInfo?) {
        // Quote fields are merged only when status equals 1000 and data is non-empty. Otherwise
        // the rows are still built from the groups as they stand.
        if (info != null && info.status == 1000) {
            if (info.data != null && info.data.size > 0) {
                for (demoBean in list) {
                    for (realTimeBean in info.data) {
                        // Groups are matched by qid against the quote id. The first match wins,
                        // and a group without a match keeps its existing values.
                        if (TextUtils.equals(demoBean.qid, realTimeBean.id)) {
                            demoBean.price = (QuoteUtils.getDisplayPrice(realTimeBean))
                            demoBean.mp = (realTimeBean.mp)
                            demoBean.marginString = (realTimeBean.marginString)
                            demoBean.showCode = (realTimeBean.getShowCode())
                            demoBean.qName = (realTimeBean.name)
                            break
                        }
                    }
                }
            }
        }

        //开始构建
        val adaptList: MutableList<RemindQuoteItemBeanAdapt> = mutableListOf<RemindQuoteItemBeanAdapt>()
        if (list.size > 0) {
            for (index in list.indices) {
                val demo: StockRemindItemModelInfo = list[index]
                val demoList = demo.remindParamList
                val isLast: Boolean = index == list.size - 1
                // A group with no parameters produces no rows at all. The header row (first
                // argument 0) carries isLast for the final group. Each detail row (first argument
                // 1) carries isTrailing for the final parameter in its group, plus that reminder's
                // own fields.
                if (demoList != null && !demoList.isEmpty()) {
                    //新建父item adapt
                    adaptList.add(RemindQuoteItemBeanAdapt(0, isLast, false, demo.qid, demo.qName, demo.price, demo.mp, demo.marginString,
                        null, null, null, null, null, null, null, null, null, null, null, demo.showCode
                    ))
                    if (demoList.size > 0) {
                        for (jndex in demoList.indices) {
                            val paramsBean: StockRemindItemBean = demoList[jndex]
                            val isTrailing: Boolean = jndex == demoList.size - 1
                            adaptList.add(RemindQuoteItemBeanAdapt(1, false, isTrailing, demo.qid, demo.qName, demo.price, demo.mp, demo.marginString,
                                paramsBean.createTimeStamp,
                                paramsBean.startTimeStamp,
                                paramsBean.endTimeStamp,
                                paramsBean.status,
                                paramsBean.compare,
                                paramsBean.point,
                                null,
                                paramsBean.id,
                                paramsBean.floatPoint,
                                paramsBean.buySell,
                                paramsBean.type,
                                null
                            ))
                        }
                    }
                }
                // This set runs once per group, each time with the same adaptList instance.
                model.remindListResult.setValue(SuccessResponse(adaptList))
            }
        }
    }

    override fun onError(error: VolleyError) {
        // A network error posts failure with no rows, even though the reminders themselves were
        // already loaded.
        model.remindListResult.value = FailedResponse(-1, "")
    }
}
