package org.ellalix.mediaplayer.event;

/**
 * Posted on EventBus when a video leaves its page for the floating window.
 */
public class FloatWindowEvent {
}
