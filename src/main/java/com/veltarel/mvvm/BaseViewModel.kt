/*
 * View model base that tracks network requests added by subclasses and cancels every tracked one,
 * then empties the list, on cancelAll or when the model is cleared.
 */
package com.veltarel.mvvm

import androidx.lifecycle.ViewModel
import org.veltarel.net.CallRequest
import java.util.LinkedList

abstract class BaseViewModel : ViewModel() {


    /**
     * 添加请求
     * */
    protected fun addRequest(request: CallRequest<*>?) {
        // Null requests are skipped.
        if (request != null) {
            requests?.add(request)
        }
    }

    /**
     * 取消所有请求
     */
    fun cancelAll() {
        if (requests?.size ?: 0 > 0) {
            for (request in requests!!) {
                request.cancel()
            }
            requests.clear()
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelAll()
    }

    private val requests: LinkedList<CallRequest<*>>? = LinkedList()
}
