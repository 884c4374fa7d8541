/*
 * Callback for DataRequests: a success, an error code with a message, or an async success.
 */
package com.veltarel.data.api;

public interface ResultListener<T> {

    void onSuccess(T t);

    void onError(int code, String message);

    void onAsyncSuccess(T t);
}
