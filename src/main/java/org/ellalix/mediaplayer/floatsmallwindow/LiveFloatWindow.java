/*
 * Keeps one general live-stream floating window, built from the first caller's context. show()
 * resets the shared video view and sets the wrapper to live mode with the live end and controller
 * views. It then adds the wrapper to the overlay, shows it, and replays a player already in the
 * completed state. The static showing flag is set only at the end of show and cleared by close and
 * onRelease; onRelease also drops the instance, so the next getInstance builds a new window.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.content.Context;

import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatLiveControllerView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatLiveEndStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatNetBreakStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPrepareStatusView;

public class LiveFloatWindow extends BaseFloatWindow {
    private static LiveFloatWindow instance;
    public static boolean showing;

    public static LiveFloatWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveFloatWindow.class) {
                if (instance == null) {
                    instance = new LiveFloatWindow(context);
                }
            }
        }
        return instance;
    }

    private LiveFloatWindow(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }

        NetworkUtils.removeFromParent(videoView);
        videoView.releaseWithoutStop();
        playerView.setNotCareNetRules(new int[]{1004});
        playerView.setLive(true);
        playerView.setUrl(url);
        playerView.removeAllControllers();
        playerView.addController(new FloatNetBreakStatusView(context));
        playerView.addController(new FloatLiveEndStatusView(context));
        playerView.addController(new FloatPrepareStatusView(context));
        playerView.addController(new FloatLiveControllerView(context));
        playerView.setVideoView(videoView);
        floatView.addView(playerView);

        floatView.show();

        // 4: playback completed
        if (playerView.getCurrentState() == 4) {
            playerView.replay();
        }
        showing = true;
        playerView.isNetworkConnected();
    }

    @Override
    protected void onRelease() {
        showing = false;
        instance = null;
    }

    @Override
    protected boolean isShowing() {
        return showing;
    }

    @Override
    public void close(boolean release) {
        super.close(release);
        // Cleared after the base close whether or not resources were released.
        showing = false;
    }

    public void pause() {

    }

}
