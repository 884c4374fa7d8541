/*
 * Holds one stock notice row: a compare code with its point value, plus an id and a checked flag.
 */
package com.veltarel.convenience.model

data class StockNoticeBean(
        var compare: String? = "",
        var point: String? = "",
        var id: String? = "",
        var isChecked: Boolean = false) {


    /**
     * Compare codes are strings, so they are matched by string value, for example "4" for margin.
     */
    companion object {
        //大于等于
        const val MORE_THAN: String = "0"
        //小于等于
        const val LESS_THAN: String = "1"
        //差额
        const val MARGIN: String = "4"
    }

}
