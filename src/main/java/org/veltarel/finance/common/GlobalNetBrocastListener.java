/*
 * Broadcast receiver that, for any intent delivered to it, reports the broadcast to VdsAgent, logs
 * the action and asks NetworkStateUtils to refresh the stored network state.
 */
package org.veltarel.finance.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.core.util.NetworkStateUtils;
import org.ellalix.log.LogUtils;

public class GlobalNetBrocastListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this,context,intent);
        LogUtils.error("GlobalNetBrocastListener ACTION------>" + intent.getAction());
        // The application context is passed instead of the receiver context, which is only meant
        // for use during onReceive.
        NetworkStateUtils.updateNetworkState(context.getApplicationContext());
    }
}
