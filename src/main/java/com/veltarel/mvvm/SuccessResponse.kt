/*
 * Success response exposing its possibly null payload as a public property and as base data;
 * equality and hash depend only on that payload.
 */
package com.veltarel.mvvm

/***
 * 请求成功
 */
class SuccessResponse<T> constructor(val response: T?) : ApiResponse<T>(data = response) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResponse<*>) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApiSuccessResponse(response=$response)"
    }
}
