package org.veltarel.permission;

/**
 * One-method callback. T is whatever result the action hands back.
 */
public interface ActionCallback<T> {

    /**
     * Called when an action is complete.
     *
     * @param data The data of completion.
     */
    void onAction(T data);
}
