/*
 * Keeps one live-course floating window: show() wires the shared video view into the player
 * wrapper in live mode, together with the course live end view and the controller view, then adds
 * it to the overlay and shows it. A player already in the completed state is replayed. showing is
 * a static flag that is set after the overlay is up and cleared by close and onRelease. onRelease
 * also drops the instance, so the next getInstance builds a new window.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.content.Context;

import org.ellalix.mediaplayer.floatsmallwindow.ststusview.CourseFloatLiveControllerView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.CourseFloatLiveEndStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatNetBreakStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPrepareStatusView;

public class CourseLiveFloatWindow extends BaseFloatWindow {
    private static CourseLiveFloatWindow instance;
    public static boolean showing;

    /**
     * Unlike the course window, any context is accepted; the first caller's context is kept for
     * the life of the instance.
     */
    public static CourseLiveFloatWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (CourseLiveFloatWindow.class) {
                if (instance == null) {
                    instance = new CourseLiveFloatWindow(context);
                }
            }
        }
        return instance;
    }

    private CourseLiveFloatWindow(Context context) {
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
        playerView.addController(new CourseFloatLiveEndStatusView(context));
        playerView.addController(new FloatPrepareStatusView(context));
        playerView.addController(new CourseFloatLiveControllerView(context));
        playerView.setVideoView(videoView);
        floatView.addView(playerView);

        floatView.show();

        // 4: playback completed
        if (playerView.getCurrentState() == 4) {
            playerView.replay();
        }
        // Set only after setup, so the window does not count as showing until the overlay is up.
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
        showing = false;
    }

    public void pause() {

    }

}
