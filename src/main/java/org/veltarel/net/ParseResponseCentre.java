/*
 * Connects a client request to the caller's listener. It starts the request with an
 * OriginResponseListener that decodes, deserializes and reports results, and it converts failures
 * into handled exceptions.
 */
package org.veltarel.net;

import java.lang.reflect.Type;
import java.util.Map;

import org.veltarel.net.exception.ExceptionHandle;
import org.veltarel.net.exception.ServerException;
import org.veltarel.net.protocol.CryptoProtocol;
import org.veltarel.net.protocol.OnResponseHandlerListener;
import org.veltarel.net.protocol.OriginResponseListener;
import org.veltarel.net.protocol.ResponseSerializeProtocol;

/**
 * Description: 网络请求解析回调
 */
public class ParseResponseCentre {
    public static <T> void scheduleRequest(final GClientRequest mRequest,
                                           final GRequestConfig mRequestConfig,
                                           final Type mResponseType,
                                           final CryptoProtocol mCrypto,
                                           final ResponseSerializeProtocol mSerializeProtocol,
                                           final OnResponseHandlerListener<T> respHandlerListener) {
        mRequest.requestNet(mRequestConfig, new OriginResponseListener<T>() {
            @Override
            public void onOriginSuccess(T result) {
                try {
                    // Any exception thrown by the listener's onSuccess is converted and reported
                    // through onError instead of propagating to the client request.
                    respHandlerListener.onSuccess(result);
                } catch (Exception e) {
                    respHandlerListener.onError(ExceptionHandle.handleException(e));
                }
            }

            @Override
            public T onAsyncSuccess(byte[] body) throws Exception {
                // Response headers are read from the client request at this point and passed to
                // the crypto. The crypto turns the raw body into JSON text, which is then parsed
                // into mResponseType.
                Map<String, String> headers = mRequest.getResponseHeader();
                String resultJson = mCrypto.decodeResponse(body, mRequestConfig, headers);
                T response = mSerializeProtocol.fromJson(mResponseType, resultJson);
                // The listener is notified here and the same object is returned to the client
                // request. Exceptions from decoding or parsing propagate to that caller.
                respHandlerListener.onAsyncSuccess(response);
                return response;
            }

            @Override
            public void onOriginError(Throwable throwable, int errorCode) {
                // A throwable with no message gets a fixed fallback text, and errorCode is passed
                // through unchanged in the ServerException.
                String errorTag = (throwable.getMessage() == null) ? "连接网络失败" : throwable.getMessage();
                ServerException ex = new ServerException(errorTag, errorCode);
                respHandlerListener.onError(ExceptionHandle.handleException(ex));
            }
        });
    }
}
