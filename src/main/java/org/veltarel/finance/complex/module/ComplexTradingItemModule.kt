package org.veltarel.finance.complex.module

/**
 * 交易大学-单个视频bean
 */
data class ComplexTradingItemModule(
        var courseContent: String = "",
        var courseTitle: String = "",
        var cover: String = "",
        var fileType: String = "",
        var typeId: String = "",
        var desc: String ="--",
        var createTime: Long = 0L,
        var id: Long = 0,
        var level: Int = -1,
        var sort: Int = 0
)
