/*
 * Turns five custom broadcast actions into PlayListener calls. sendAction broadcasts a given
 * action from anywhere with a Context. A registered receiver forwards play, pause, stop and end to
 * its listener, while error is received and has no effect. GKDPlayerService registers one in
 * onCreate and unregisters it in onDestroy, and unregister also clears the listener so later
 * deliveries are dropped.
 */
package org.ellalix.mediaplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.log.LogUtils;

import java.lang.ref.WeakReference;

public class PlayReceiver extends BroadcastReceiver {

    /**
     * The filter matches exactly these strings; VideoPlayerController sends the end and error
     * actions as literals, so those must stay identical.
     */
    private static final String ACTION_PLAY = "org.veltarel.finance.play";
    private static final String ACTION_PAUSE = "org.veltarel.finance.pause";
    private static final String ACTION_STOP = "org.veltarel.finance.stop";
    private static final String ACTION_END = "org.veltarel.finance.end";
    private static final String ACTION_ERROR = "org.veltarel.finance.error";

    private PlayListener listener;

    public PlayReceiver(PlayListener listener) {
        this.listener = new WeakReference<>(listener).get();
    }

    public static void sendAction(Context context, String action) {
        // setAction replaces the class name passed to the constructor, so receivers see only the
        // given action string.
        Intent intent = new Intent(PlayReceiver.class.getName());
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public void unregister(Context context) {
        // Must follow an earlier register() on the same Context.
        context.unregisterReceiver(this);
        listener = null;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_STOP);
        filter.addAction(ACTION_END);
        filter.addAction(ACTION_ERROR);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        LogUtils.verbose("GKDPLayer","--ACTION: " + action + "==" + action);
        // Intents with a null or empty action are dropped before the switch.
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case ACTION_PLAY: {
                if (listener != null) {
                    listener.onPlay();
                }
                break;
            }
            case ACTION_PAUSE: {
                if (listener != null) {
                    listener.onPause();
                }
                break;
            }
            case ACTION_STOP: {
                if (listener != null) {
                    listener.onStop();
                }
                break;
            }
            case ACTION_END: {
                if (listener != null) {
                    listener.onEnd();
                }
                break;
            }
            // Error broadcasts pass the filter but call no listener method.
            case ACTION_ERROR: {
                break;
            }
            default:
                break;
        }
    }

    public interface PlayListener {
        void onStop();

        void onPause();

        void onPlay();

        void onEnd();
    }

}
