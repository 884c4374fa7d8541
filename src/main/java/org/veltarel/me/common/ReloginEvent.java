package org.veltarel.me.common;

/**
 * Posted when a password change forces a new login; carries no data.
 */
public class ReloginEvent {

    public ReloginEvent() {
        // no-op: event is used purely as a signal
    }
}
