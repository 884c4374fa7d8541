/*
 * Receives request outcomes: success, failure code and message, async success.
 */
package org.veltarel.finance.quotes.api;

/**
 * 请求结果回调
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(int errcode, String errMsg);

    void onAsyncSuccess(T result);
}
