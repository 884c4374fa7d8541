package org.veltarel.finance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.ellalix.router.MessageHandler;
import org.veltarel.finance.MainActivity;

/**
 * Handles the app shell's message codes ("Message:31"): 822083613 answers the main screen's class,
 * 822083589 opens the main screen. Other codes are not handled.
 */
public class AppRouter implements MessageHandler {

    @Override
    public Object handleResponseMessage(int what, Object... args) {
        if (what == 822083613) {
            return MainActivity.class;
        }
        return null;
    }

    @Override
    public void handleMessage(int what, Object... args) {
        if (what == 822083589 && args != null && args.length > 0 && args[0] instanceof Context) {
            Context context = (Context) args[0];
            Intent intent = new Intent(context, MainActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
