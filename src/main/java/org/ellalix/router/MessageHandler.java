package org.ellalix.router;

/**
 * Handles the message codes of one module. A code's top byte, written as two hex digits, names the
 * module (the number after the colon of the key it is registered under, e.g. "H5:03").
 */
public interface MessageHandler {

    /**
     * Answers a query; null when the code is not handled.
     */
    Object handleResponseMessage(int what, Object... args);

    /**
     * Acts on a message; an unknown code does nothing.
     */
    void handleMessage(int what, Object... args);
}
