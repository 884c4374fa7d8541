package com.veltarel.convenience.model

/**
 * status: 2002(提醒中) 2001(成功) 2003失效 2008提示发送失败
 */
data class StockRemindItemBean(
        val createTimeStamp: String? = "",
        val startTimeStamp: String? = "",
        val endTimeStamp: String? = "",
        val status: String? = "2003",
        var compare: String? = "",
        var point: String? = "",
        var pointStr: String? = "",
        var id: String? = "",
        var floatPoint: String? = "",
        var buySell: String? = "",
        var type: String? = "")
