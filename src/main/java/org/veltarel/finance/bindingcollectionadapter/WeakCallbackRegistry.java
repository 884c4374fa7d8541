/*
 * Ties an ObservableList callback to its adapter only weakly, and removes the callback once the
 * adapter has been garbage collected. register returns a CallbackReference that is enqueued on the
 * shared referenceQueue when its adapter is collected. A background thread blocks on that queue
 * and unsubscribes the callback from its list. The reference stays reachable through the callback
 * that stores it, which the list holds until cleanup.
 */
package org.veltarel.finance.bindingcollectionadapter;

import androidx.databinding.ObservableList;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class WeakCallbackRegistry {
    static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue();
    static CleanupThread cleanupThread;

    WeakCallbackRegistry() {
    }

    static <T, A extends ItemIdProvider<T>> WeakReference<A> register(A adapter, ObservableList<T> items, ObservableList.OnListChangedCallback<ObservableList<T>> callback) {
        // The cleanup thread is started on first use and started again if the previous one has
        // ended.
        if (cleanupThread == null || !cleanupThread.isAlive()) {
            cleanupThread = new WeakCallbackRegistry.CleanupThread();
            cleanupThread.start();
        }

        return new WeakCallbackRegistry.CallbackReference<T, A>(adapter, items, callback);

    }

    // Removes list callbacks whose adapters have been garbage collected
    private static class CleanupThread extends Thread {
        private CleanupThread() {
        }

        public void run() {
            try {
                while (true) {
                    // remove() blocks until the reference of a collected adapter is enqueued.
                    Reference ref = WeakCallbackRegistry.referenceQueue.remove();
                    if (ref instanceof WeakCallbackRegistry.CallbackReference) {
                        WeakCallbackRegistry.CallbackReference callbackRef = (WeakCallbackRegistry.CallbackReference) ref;
                        callbackRef.cleanup();
                    }
                }
            } catch (InterruptedException e) {
                // interrupted: stop cleaning up
            }
        }
    }

    static class CallbackReference<T, A extends ItemIdProvider<T>> extends WeakReference<A> {
        private final ObservableList<T> list;
        private final ObservableList.OnListChangedCallback<ObservableList<T>> callback;

        CallbackReference(A adapter, ObservableList<T> list, ObservableList.OnListChangedCallback<ObservableList<T>> callback) {
            // Registering with referenceQueue is what lets the cleanup thread notice that the
            // adapter has been collected.
            super(adapter, referenceQueue);
            this.list = list;
            this.callback = callback;
        }

        void cleanup() {
            this.list.removeOnListChangedCallback(this.callback);
        }
    }
}
