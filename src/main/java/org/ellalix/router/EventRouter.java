package org.ellalix.router;

import de.greenrobot.event.EventBus;

/**
 * Routes events between modules over the default EventBus; subscribers take them in onEvent methods.
 */
public class EventRouter {

    private static final EventRouter INSTANCE = new EventRouter();

    public static EventRouter getInstance() {
        return INSTANCE;
    }

    /** A subscriber registered already (a base class and its subclass both register) stays as it is. */
    public void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
