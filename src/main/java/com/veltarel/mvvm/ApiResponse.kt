/*
 * Base response carrying a payload or an error code, message and throwable; each subclass chooses
 * which fields to fill through this constructor.
 */
package com.veltarel.mvvm

import java.io.Serializable

open class ApiResponse<T>(
        private val data: T? = null,
        private val errorCode: Int? = null,
        private val errorMsg: String? = null,
        private val error: Throwable? = null) : Serializable {


    open fun getData(): T? {
        return data
    }

    open fun getErrorCode(): Int? {
        return errorCode
    }

    open fun getErrorMsg(): String? {
        return errorMsg
    }
}
