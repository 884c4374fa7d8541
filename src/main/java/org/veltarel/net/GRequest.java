/*
 * Process-wide entry point: a lazily created singleton owns one RequestProxy that builds service
 * interfaces, and invokeHttpRequest sends a prepared CallRequest.
 */
package org.veltarel.net;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.net.volley.VolleyRequest;

/**
 * Description: 请求库入口
 */

public class GRequest {

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GRequest instance = null;
    private RequestProxy serviceProxy;

    private GRequest() {
        init();
    }

    public static GRequest getInstance() {
        if (instance == null) {
            synchronized (GRequest.class) {
                if (instance == null) {
                    instance = new GRequest();
                    return instance;
                }
            }
        }
        return instance;
    }

    private void init() {
        serviceProxy = new RequestProxy();
    }

    /**
     * 获取动态代理
     *
     * @param service 接口类
     * @param <T>    service
     * @return 返回动态代理创建的实例
     */
    public <T> T createService(Class<T> service) {
        return serviceProxy.createServiceProxy(service);
    }

    /**
     * 网络请求
     *
     * @param call     CallRequest
     * @param callback OnResponseHandlerListener
     */
    public <T> void invokeHttpRequest(CallRequest<T> call, OnResponseHandlerListener<T> callback) {
        // Each call gets a new VolleyRequest bound to the application context.
        call.enqueueRequest(new VolleyRequest<T>(AppContextHolder.getAppContext()), callback);
    }
}
