package com.veltarel.data.model

/**
 * 经济指标接口返回数据
 */
data class CountryIndicatorsModel(
    // 类型 String
    val type: String = "",
    // 指标描述列表 List
    val indicators: MutableList<IndicatorsModel> = mutableListOf()
)
