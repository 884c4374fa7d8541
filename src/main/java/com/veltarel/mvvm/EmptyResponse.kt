package com.veltarel.mvvm

/***
 * 初始化的状态
 */
class EmptyResponse<T> :
    ApiResponse<T>()
