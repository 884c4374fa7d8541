/*
 * Response whose data is a single public T, which getData returns unchanged.
 */
package org.veltarel.netmodel;

/**
 * Description: data 为单个对象的响应
 */
public class BaseObjectResponse<T> extends BaseResponse {

    public T data;

    public T getData() {
        return data;
    }
}
