package com.veltarel.calendar.net;

/**
 * In CalendarNetwork, onSuccess fires only for status 1000. onAsyncSuccess receives the raw result
 * with no status check.
 */
public interface RequestCallback<T> {

    void onSuccess(T t);

    void onAsyncSuccess(T t);

    /**
     * 错误回调
     *
     * @param code
     * @param message
     */
    void onFailure(int code, String message);
}
