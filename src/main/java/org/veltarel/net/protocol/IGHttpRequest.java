/*
 * Contract for one network call: run it with a config and a raw listener, or cancel it.
 */
package org.veltarel.net.protocol;

import org.veltarel.net.GRequestConfig;

/**
 * 具体网络请求的实现接口
 */
public interface IGHttpRequest<T> {

    void requestNet(GRequestConfig requestConfig, OriginResponseListener<T> originResponseListener);

    void cancel();
}
