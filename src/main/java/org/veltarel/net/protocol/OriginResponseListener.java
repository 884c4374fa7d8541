/*
 * Raw network callback: onAsyncSuccess turns body bytes into T and may throw, and the other two
 * deliver a result or an error.
 */
package org.veltarel.net.protocol;

/**
 * 网络层原始回调：onAsyncSuccess 在工作线程把响应体解析为实体，onOriginSuccess 投递解析结果
 */
public interface OriginResponseListener<T> {

    void onOriginSuccess(T result);

    T onAsyncSuccess(byte[] body) throws Exception;

    void onOriginError(Throwable throwable, int errorCode);
}
