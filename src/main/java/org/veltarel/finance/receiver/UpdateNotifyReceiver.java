/*
 * Receives a broadcast and, only when its action is non-empty, keeps the given Context in a field.
 * It does nothing else with the intent.
 */
package org.veltarel.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 描述:新版本升级 广播接收者
 */

public class UpdateNotifyReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        this.context = context;

    }
}
