/*
 * Response whose data is a public list of T, which getData returns unchanged.
 */
package org.veltarel.netmodel;

import java.util.List;

/**
 * Description: data 为列表的响应
 */
public class BaseListResponse<T> extends BaseResponse {

    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
