/*
 * Non-business failure wrapping a non-null throwable, handed to the base as its error. Equality
 * and hash follow only the throwable, and toString labels it ApiErrorResponse.
 */
package com.veltarel.mvvm

/***
 * 请求失败，当前称为非业务失败
 */
class ErrorResponse<T> constructor(private val throwable: Throwable) :
    ApiResponse<T>(error = throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse<*>) return false

        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "ApiErrorResponse(throwable=$throwable)"
    }
}
