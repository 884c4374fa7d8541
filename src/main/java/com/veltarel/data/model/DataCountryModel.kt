package com.veltarel.data.model

/**
 * 国家列表接口返回数据
 */
data class DataCountryModel(
    val character: String = "",
    // 国家缩写 String
    val country: String ="",
    // 国家logo String
    val logo: String = ""
)
