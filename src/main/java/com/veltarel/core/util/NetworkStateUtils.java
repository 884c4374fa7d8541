/*
 * Maps the active network to a state code (0 Wi-Fi, 1 mobile, -1 anything else or nothing) and
 * stores it in GlobalState.networkState. A NetworkEvent with the new code is posted on the default
 * EventBus only when the stored code changes. Below API 23 the check uses NetworkInfo types; from
 * API 23 it uses the active network's capabilities. Because the stored code starts at 1, a first
 * call on mobile posts nothing.
 */
package com.veltarel.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.veltarel.core.model.GlobalState;
import com.veltarel.core.model.NetworkEvent;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;

public class NetworkStateUtils {

    /**
     * Meant to be called whenever connectivity may have changed; repeated calls with an unchanged
     * network post no events.
     */
    public static void updateNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetwork exists only from API 23, so older devices use the NetworkInfo path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives null; it must also be both available and connected to count
            // as 0 or 1.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Example: stored 1, Wi-Fi now active, so the code becomes 0 and
                    // NetworkEvent(0) is posted; a second call on Wi-Fi finds 0 and posts nothing.
                    if (GlobalState.networkState != 0) {
                        GlobalState.networkState = 0;
                        EventBus.getDefault().post(new NetworkEvent(0));
                        LogUtils.debug("GlobalNet status change WIFI connected");
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (GlobalState.networkState != 1) {
                        GlobalState.networkState = 1;
                        EventBus.getDefault().post(new NetworkEvent(1));
                        LogUtils.debug("GlobalNet status change MOBILE connected");
                    }
                } else {
                    // Connected types other than Wi-Fi and mobile, such as Ethernet, are recorded
                    // as -1.
                    if (GlobalState.networkState != -1) {
                        GlobalState.networkState = -1;
                        EventBus.getDefault().post(new NetworkEvent(-1));
                        LogUtils.debug("GlobalNet status change unConnected");
                    }
                }
            } else {
                if (GlobalState.networkState != -1) {
                    GlobalState.networkState = -1;
                    EventBus.getDefault().post(new NetworkEvent(-1));
                    LogUtils.debug("GlobalNet status change unConnected");
                }
            }
        } else {
            Network network = connectivityManager.getActiveNetwork();
            // With no active network the capabilities come back null, and the last branch records
            // -1.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
                // counts as 0.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    if (GlobalState.networkState != 0) {
                        GlobalState.networkState = 0;
                        EventBus.getDefault().post(new NetworkEvent(0));
                        LogUtils.debug("GlobalNet status change WIFI connected");
                    }
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    if (GlobalState.networkState != 1) {
                        GlobalState.networkState = 1;
                        EventBus.getDefault().post(new NetworkEvent(1));
                        LogUtils.debug("GlobalNet status change MOBILE connected");
                    }
                } else {
                    // A network with neither Wi-Fi nor cellular transport, such as Ethernet, is
                    // recorded as -1, the same as having no network.
                    if (GlobalState.networkState != -1) {
                        GlobalState.networkState = -1;
                        EventBus.getDefault().post(new NetworkEvent(-1));
                        LogUtils.debug("GlobalNet status change unConnected");
                    }
                }
            } else {
                if (GlobalState.networkState != -1) {
                    GlobalState.networkState = -1;
                    EventBus.getDefault().post(new NetworkEvent(-1));
                    LogUtils.debug("GlobalNet status change unConnected");
                }
            }

        }
    }
}
