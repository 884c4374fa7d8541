/*
 * Carries one notice condition as a compare code and its point, without the id or checked flag.
 */
package com.veltarel.convenience.model

data class StockNoticeItemParam(
        var compare: String? = "",
        var point: String? = "") {
    /**
     * UP_THAN and INCREASE_THAN share the codes "0" and "4" used by StockNoticeBean.
     */
    companion object {
        //上涨至
        const val UP_THAN: String = "0"
        // 下跌至
        const val FALL_THAN: String = "1"
        //涨幅达
        const val INCREASE_THAN: String = "4"
        // 跌幅达
        const val DECLINE_THAN: String = "5"
    }
}
