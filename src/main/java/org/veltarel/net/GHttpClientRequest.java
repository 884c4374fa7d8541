/*
 * Base for client requests whose requestNet lets the interceptor set through setInterceptor see
 * and change the config; it sends nothing itself.
 */
package org.veltarel.net;

import org.veltarel.net.protocol.OriginResponseListener;

/**
 * Description: 具体HttpVolley请求要根据业务需要继承
 */

public abstract class GHttpClientRequest<T> extends GClientRequest<T> {
    @Override
    public void requestNet(GRequestConfig requestConfig, OriginResponseListener<T> originResponseListener) {
        //如果有拦截器对request进行拦截
        if (interceptor != null) {
            interceptor.onRequestInterceptor(requestConfig);
        }
    }
}
