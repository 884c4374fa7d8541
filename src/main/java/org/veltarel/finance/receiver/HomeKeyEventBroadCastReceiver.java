/*
 * Turns system broadcasts into EventBus events for three cases: system dialogs closed by the home
 * or recent apps key, screen off, and screen on. Shared flags are set before each post, so
 * subscribers that read GlobalState.screenFlag see the new value. The events carry IntValue codes:
 * 1 for home or recents, 10 in addition for home alone, 2 for screen off and 3 for screen on.
 */
package org.veltarel.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.model.GlobalState;
import com.veltarel.core.model.IntValue;

import de.greenrobot.event.EventBus;

import org.veltarel.finance.common.GloableData;

/**
 * 描述: home键事件广播
 */

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    /**
     * The extra key and the two reason values checked against it. Any other reason is ignored.
     */
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The GrowingIO agent is called before any checks, so it also receives broadcasts that are
        // then dropped.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // A null or other reason matches neither value, so nothing happens. GloableData.homeOrRecentsPressed is
            // set for both keys before any event is sent.
            if (TextUtils.equals(reason, homeKeyValue) || TextUtils.equals(reason, recentAppsValue)) {
                GloableData.homeOrRecentsPressed = true;
                //按home键或者多任务键
                EventBus.getDefault().post(new IntValue(1));
                // A home press posts 1 and then 10, while a recents press posts only 1.
                if (TextUtils.equals(reason, homeKeyValue)) {
                    //home键
                    EventBus.getDefault().post(new IntValue(10));
                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            //屏幕灭屏
            GlobalState.screenFlag = 1;
            // Other actions match none of these branches and post nothing.
            EventBus.getDefault().post(new IntValue(2));

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            //屏幕亮屏
            GlobalState.screenFlag = 0;
            EventBus.getDefault().post(new IntValue(3));
        }
    }

}
