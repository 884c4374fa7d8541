package org.veltarel.finance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.ellalix.router.MessageRouter;

/**
 * Opens pages from an action and a target: "HTML5" opens the url in the web page, any other action
 * (e.g. "PAGE") opens the class named by the target, "class?k=v" putting k=v into the extras.
 */
public class NavigationHelper {

    public static void openUrl(Context context, String action, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        open(context, action, url, intent);
    }

    /**
     * Opens the page class, with "key" when it is not empty and the isFinishToMainActivity flag.
     */
    public static void openPage(Context context, String action, String className, String key, boolean isFinishToMainActivity) {
        if (context == null || TextUtils.isEmpty(className)) {
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("key", key);
        }
        intent.putExtra("isFinishToMainActivity", isFinishToMainActivity);
        open(context, action, className, intent);
    }

    /**
     * Starts the intent, in a new task when the context is not an activity.
     */
    public static void startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A page class that cannot be found opens the "version too low" web page instead.
     */
    private static void open(Context context, String action, String target, Intent intent) {
        try {
            if (TextUtils.equals("HTML5", action)) {
                intent.setClass(context, (Class) MessageRouter.getInstance().dispatchForResult(50331649));
                intent.putExtra("url", target);
            } else {
                HashMap<String, String> params = new HashMap<>();
                intent.setClass(context, AppUtils.resolveRouteClass(target, params));
                for (String key : params.keySet()) {
                    intent.putExtra(key, params.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Class web = (Class) MessageRouter.getInstance().dispatchForResult(50331649);
            if (web == null) {
                return;
            }
            intent = new Intent(context, web);
            intent.putExtra("url", "https://finance.example/2017/versionTooLow.html");
        }
        startIntent(context, intent);
    }
}
