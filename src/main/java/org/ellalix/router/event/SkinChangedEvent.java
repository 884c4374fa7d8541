package org.ellalix.router.event;

/**
 * Posted on the EventBus when the skin changes; carries no data.
 */
public class SkinChangedEvent {
}
