/*
 * Holds one quote reminder row for display and serialization, almost all of it as nullable
 * strings, with predicates that turn code fields into booleans. itemType, isGroupEnd and
 * isChildEnd carry list layout only. The status field moves between "2001", which isChecked reads
 * as checked, and the default "2003" through getStatusByCheck.
 */
package com.veltarel.convenience.model

import java.io.Serializable

data class RemindQuoteItemBeanAdapt(
    var itemType:Int = 0,
    var isGroupEnd:Boolean = false,//独立是否是组的结尾
    var isChildEnd:Boolean  = false,//是否是最后一个item
    val qid:String? = "",
    val qName:String? = "",
    var price:String? = "",
    var mp:String? = "",
    var marginString:String? = "",
    val createTimeStamp:String? = "",
    val startTimeStamp:String? = "",
    val endTimeStamp:String? = "",
    var status:String? = "2003",
    var compare:String? = "",
    var point:String? = "",
    var pointStr:String? = "",
    var id:String? = "",
    val floatPoint:String? = "",
    val buySell:String? = "",
    val type:String? = "",
    val showCode:String? = ""
):Serializable{
    /**
     * Compare codes "0" to "3" match UP_THAN, FALL_THAN, FLOAT and CONTINUITY in
     * QuoteNoticeItemParam; a null compare fails all four checks.
     */
    fun isUp():Boolean {
        return "0" == compare;
    }

    fun isFall():Boolean {
        return "1" == compare;
    }

    fun isFloat():Boolean {
        return "2" == compare;
    }

    fun isContinuous():Boolean {
        return "3" == compare;
    }

    fun isChecked():Boolean {
        return "2001" == status;
    }

    fun isByBuy():Boolean {
        return "0" == buySell;
    }

    fun isBySms():Boolean {
        return "SMS" == type;
    }
    /**
     * 通过checked获取status
     */
    fun getStatusByCheck(checked:Boolean):String{
        // Inverse of isChecked: storing getStatusByCheck(true) gives "2001", so isChecked then
        // returns true, and false gives the default "2003".
        if (checked) {
            return "2001";
        } else {
            return "2003";
        }
    }
}
