package com.veltarel.data.model

/**
 * 经济指标数据
 */
data class IndicatorsModel(
    val event: String = "",
    // 等级
    val level: String = "",
    // 国家名字
    val country: String = "",
    // 经济指标
    val name: String = ""
)
