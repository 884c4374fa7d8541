/*
 * Callback that takes a TcpMessage; TipsDispatcher implements it to remove a subscriber.
 */
package com.veltarel.tcpservice.message;

public interface MessageListener<T extends TcpMessage> {
    void onMessage(T t);
}
