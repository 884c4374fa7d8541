package com.veltarel.tcpservice.appTips;

/**
 * Receives each tips frame parsed as T, on the connection's thread.
 */
public interface AppTipsListener<T> {
    void onAsyncTcpDataChanged(T data);
}
