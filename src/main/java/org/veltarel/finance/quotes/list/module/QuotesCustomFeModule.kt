/*
 * Holds one custom contract group: its name, its count text and an insertion-ordered map of
 * entries.
 */
package org.veltarel.finance.quotes.list.module

import org.veltarel.netmodel.BaseModel

/**
 * 自选合约实体
 */
data class QuotesCustomFeModule(

        var feName: String, //分组名称
        var feCount: String, //分组内合约数量
        var csmbDatas: LinkedHashMap<String, String> = LinkedHashMap()

) : BaseModel() {

    /**
     * The count comes from csmbDatas.size, not from feCount, so the name "A" with 3 entries gives
     * "A（3）".
     */
    fun getFeNameCount(): String {
        return "$feName（${csmbDatas.size}）"
    }
}
