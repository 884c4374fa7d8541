/*
 * Marker interface with no methods; TipsSubscriber implements it so MessageListener can accept it.
 */
package com.veltarel.tcpservice.message;

public interface TcpMessage {
}
