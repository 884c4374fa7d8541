package org.ellalix.router.event;

/**
 * Posted on the EventBus when the server reports the login expired; carries no data.
 */
public class LoginExpiredEvent {
}
