package org.ellalix.router;

/**
 * A module's message handler, registered with MessageRouter like any other.
 */
public interface RouterMessageHandler extends MessageHandler {
}
