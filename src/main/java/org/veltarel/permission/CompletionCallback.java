/*
 * Callback with no arguments, signalling that a request has finished.
 */
package org.veltarel.permission;

public interface CompletionCallback {
    void onComplete();
}
