/*
 * Holds one row of a stock price reminder list as a serializable data class with raw string codes.
 * The helper methods read the compare code as a direction or threshold kind, and map the on/off
 * status code to and from a boolean.
 */
package com.veltarel.convenience.model

import java.io.Serializable

/**
 * 股票提醒列表项的适配数据
 */
data class StockRemindItemBeanAdapt(
    var itemType: Int = 0,
    var isGroupEnd: Boolean = false,
    var isChildEnd: Boolean = false,
    val qid: String? = "",
    val qName: String? = "",
    var price: String? = "",
    var mp: String? = "",
    var marginString: String? = "",
    val createTimeStamp: String? = "",
    val startTimeStamp: String? = "",
    val endTimeStamp: String? = "",
    var status: String? = "2003", // 2001:表示开，2003:表示关
    var compare: String? = "", //0:上升, 1:下降, 4:上升超过某值, 5:下降超过某值
    var point: String? = "",
    var id: String? = "",
    val showCode: String? = "", // 展示代码
) : Serializable {

    /**
     * 上升
     */
    fun isUp(): Boolean {
        return "0" == this.compare
    }

    /**
     * 下降
     */
    fun isFall(): Boolean {
        return "1" == this.compare
    }

    /**
     * 上升超过某值
     */
    fun isIncrease(): Boolean {
        return "4" == this.compare
    }

    /**
     * 下降超过某值
     */
    fun isDecline(): Boolean {
        return "5" == this.compare
    }

    fun isChecked(): Boolean {
        // Any status other than 2001 counts as unchecked, including null or the default 2003.
        return "2001" == this.status
    }

    fun getStatusByCheck(isOpen: Boolean): String {
        // Returns the status code for a switch state without changing status, so the caller has to
        // assign it.
        return if (isOpen) {
            "2001"
        } else {
            "2003"
        }
    }

}
