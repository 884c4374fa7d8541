/*
 * Carries a network state code: 0 Wi-Fi, 1 mobile, -1 unconnected.
 */
package com.veltarel.core.model;

public class NetworkEvent {
    
    public int state;

    public NetworkEvent(int state) {
        this.state=state;
    }
}
