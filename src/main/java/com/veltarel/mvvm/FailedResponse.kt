/*
 * Business failure carrying an optional code and message, which are also passed to the base and
 * returned by the overridden getters.
 */
package com.veltarel.mvvm

/***
 * 请求成功，业务失败
 */
class FailedResponse<T> constructor(private val errorCode: Int?, private val errorMsg: String?) :
    ApiResponse<T>(errorCode = errorCode, errorMsg = errorMsg) {

    override fun getErrorCode(): Int? {
        return errorCode
    }

    override fun getErrorMsg(): String? {
        return errorMsg
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedResponse<*>) return false

        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields like a generated hash: code 2 with a null message gives 31 * 2 + 0
        // = 62.
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiFailedResponse(errorCode=$errorCode, errorMsg=$errorMsg)"
    }
}
