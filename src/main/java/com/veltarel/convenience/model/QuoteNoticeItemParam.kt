/*
 * Holds an alert's comparison code, target point and float point; the constants name the four
 * comparison codes.
 */
package com.veltarel.convenience.model

data class QuoteNoticeItemParam(var compare:String? = "",var point:String? = "",var floatPoint:String? = "0"){
    companion object {
         const val UP_THAN = "0"//>
         const val FALL_THAN = "1"//<
         const val FLOAT = "2"
         const val CONTINUITY = "3"
    }
}
