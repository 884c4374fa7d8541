/*
 * Callback that receives either a typed result or an error code with a description.
 */
package org.veltarel.me.api;

public interface ResponseCallback<T> {
    void onSuccess(T t);
    void onError(int code, String desc);
}
