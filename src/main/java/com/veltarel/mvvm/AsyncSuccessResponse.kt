/*
 * Wraps a possibly null payload, also handed to the base as data. Equality and hash use only that
 * payload, so it never equals a SuccessResponse with an equal value.
 */
package com.veltarel.mvvm

/***
 * 接收到响应数据
 */
class AsyncSuccessResponse<T> constructor(private val response: T?) : ApiResponse<T>(data = response) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AsyncSuccessResponse<*>) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApiAsyncSuccessResponse(response=$response)"
    }
}
