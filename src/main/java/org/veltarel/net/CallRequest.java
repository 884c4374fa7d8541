/*
 * The setters give the request its config, response parser, response type and crypto.
 * enqueueRequest sends a client request and reports back to the handler listener, and cancel stops
 * the request.
 */
package org.veltarel.net;

import java.lang.reflect.Type;

import org.veltarel.net.protocol.CryptoProtocol;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * 接口方法调用后得到的请求，由 GRequest.invokeHttpRequest 发出
 */
public interface CallRequest<T> {

    void setRequestConfig(GRequestConfig requestConfig);

    void setSerializeProtocol(ResponseSerializeProtocol serializeProtocol);

    void setResponseType(Type responseType);

    void setCrypto(CryptoProtocol crypto);

    GRequestConfig getRequestConfig();

    void enqueueRequest(GClientRequest request, OnResponseHandlerListener<T> responseHandlerListener);

    void cancel();
}
