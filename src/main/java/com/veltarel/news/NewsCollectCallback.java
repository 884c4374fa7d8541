package com.veltarel.news;

/**
 * 资讯收藏请求回调: onResult with every answer, then onSuccess for status 1000 or onError with the
 * status (or the transport error's code) and its message.
 */
public interface NewsCollectCallback<T> {
    void onResult(T response);

    void onSuccess(T response);

    void onError(int code, String message);
}
