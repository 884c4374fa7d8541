/*
 * LoginManager runs its pending callback for this event unless type is 2 or 3.
 */
package org.veltarel.finance.model;

public class LoginKoudaiEvent {

    /**
     * 事件类型，默认0
     */
    public int type = 0;

    public LoginKoudaiEvent() {
    }

    public LoginKoudaiEvent(int type) {
        this.type = type;
    }
}
