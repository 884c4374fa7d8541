package com.veltarel.mvvm

/**
 * mvvm callback
 * 封装网络接口返回，返回统一用ApiResponse
 */
interface ResponseCallback<T> {
    /**
     * Success, business failure and transport error all arrive here as ApiResponse subclasses.
     */
    fun onResult(apiResponse: ApiResponse<T>)
}
