package org.veltarel.me.common;

/**
 * Posted after a successful password change; carries no data.
 */
public class PasswordChangedEvent {

    public PasswordChangedEvent() {
        // no-op: event is used purely as a signal
    }
}
