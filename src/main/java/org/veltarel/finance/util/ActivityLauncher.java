package org.veltarel.finance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.veltarel.finance.common.EmptyActivity;

/**
 * Opens a fragment in its own page: EmptyActivity hosts the fragment named by "fragmentName".
 */
public class ActivityLauncher {

    public static void launchFragment(Context context, String fragmentName) {
        launchFragment(context, fragmentName, null);
    }

    /**
     * The extras of intent, when given, go to the page.
     */
    public static void launchFragment(Context context, String fragmentName, Intent intent) {
        Intent page = intent == null ? new Intent() : intent;
        page.setClass(context, EmptyActivity.class);
        page.putExtra("fragmentName", fragmentName);
        if (!(context instanceof Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(page);
    }
}
