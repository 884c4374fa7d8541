/*
 * Adds onAsyncSuccess to CommonResponseListener; ComplexApiClient.execute calls it only for async
 * results whose status is 1000.
 */
package org.veltarel.finance.complex.api;

import org.veltarel.net.common.CommonResponseListener;

public interface TypedResponseListener<T> extends CommonResponseListener<T> {

    /**
     * 请求成功，异步请求成功,并且业务返回码也是请求成功
     *
     * @param response response
     **/
    void onAsyncSuccess(T response);
}
