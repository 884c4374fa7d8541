package com.veltarel.data;

/**
 * A data-page binder that holds timers or subscriptions, released when its list reloads or stops.
 */
public interface DataItemContract {

    void onRelease();
}
