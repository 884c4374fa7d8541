/*
 * Result callback with a success hook, an error hook taking ResponseThrowable, and a second
 * success hook named async.
 */
package org.veltarel.net.protocol;

import org.veltarel.net.exception.ResponseThrowable;

/**
 * 请求结果回调，onAsyncSuccess 在解析线程，onSuccess/onError 在主线程
 */
public interface OnResponseHandlerListener<T> {

    void onSuccess(T response);

    void onError(ResponseThrowable throwable);

    void onAsyncSuccess(T response);
}
