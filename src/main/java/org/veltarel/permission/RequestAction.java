/*
 * Requests permissions of type T, then notifies a CompletionCallback.
 */
package org.veltarel.permission;

import android.content.Context;

public interface RequestAction<T> {
    void request(Context context,T permissions, CompletionCallback callback);
}
