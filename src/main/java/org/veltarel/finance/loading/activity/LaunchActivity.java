package org.veltarel.finance.loading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The loading screen as shown by the loading provider: the splash under its own name, which
 * finishes at once when it is only brought back to the front.
 */
public class LaunchActivity extends SplashActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
