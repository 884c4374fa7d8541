/*
 * Stores the given context and the system NotificationManager obtained from it; the class exposes
 * no methods that use them.
 */
package org.veltarel.finance.push.tag;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    private NotificationManager notificationManager;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
