/*
 * Process-wide singleton that keeps registered red points in a list guarded by the instance lock;
 * adding returns the manager so calls can be chained.
 */
package org.veltarel.redpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the red points the modules register.
 */
public class RedPointManager {

    private static final RedPointManager INSTANCE = new RedPointManager();

    private final List<RedPoint> redPoints = new ArrayList<>();

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public synchronized RedPointManager addRedPoint(RedPoint redPoint) {
        // Duplicates and null entries are stored as given, in call order.
        redPoints.add(redPoint);
        return this;
    }
}
