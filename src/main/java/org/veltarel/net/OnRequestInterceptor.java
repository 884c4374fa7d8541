/*
 * A hook that receives the request config before sending and may change it in place.
 */
package org.veltarel.net;

/**
 * 发送前拦截请求，可修改请求配置
 */
public interface OnRequestInterceptor {

    void onRequestInterceptor(GRequestConfig requestConfig);
}
