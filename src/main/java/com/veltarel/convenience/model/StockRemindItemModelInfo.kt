package com.veltarel.convenience.model

/**
 * 某一交易品种的提醒项内容
 */
data class StockRemindItemModelInfo(
    val qid: String? = "",
    var qName: String? = "",
    val remindParamList: List<StockRemindItemBean>?,
    var price: String? = "",
    var mp: String? = "",
    var marginString: String? = "",
    var showCode: String? = ""
)
