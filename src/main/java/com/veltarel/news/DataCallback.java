/*
 * Callback through which a page's data load reports its result, an error or completion.
 */
package com.veltarel.news;

/**
 * 一般页面数据回调
 */
public interface DataCallback<T>
{
    void onSuccess(T obj);
    void onError(int code, String msg);
    void onComplete(T obj);

}
