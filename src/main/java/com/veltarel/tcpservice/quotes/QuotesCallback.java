/*
 * Listener that QuotesSubscriber calls with id changes and deserialized pushed data.
 */
package com.veltarel.tcpservice.quotes;

import java.util.ArrayList;

/**
 * 行情数据回调，ids改变的时候回调
 */

public interface QuotesCallback<T> {
    void onIdsChanged(ArrayList<String> ids);

    /**
     * ids is the subscriber's own list, passed without copying.
     */
    void onDataReceived(ArrayList<String> ids, T item);
}
