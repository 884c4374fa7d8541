package org.ellalix.router.event;

/**
 * Posted on the EventBus when the user logs out; carries no data.
 */
public class LogoutEvent {
}
