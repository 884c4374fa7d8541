/*
 * Keeps one preview-video floating window, although the constructor is public as well. show()
 * wires the shared video view into the player wrapper for non-live playback with the pre-video end
 * and controller views, shows the overlay and replays a completed player. getIjkVideoView detaches
 * the views and hands out the still-live video view while keeping the instance. onReset opens the
 * video page with the stored title and url.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.content.Context;

import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatNetBreakStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPreControllerView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPreVideoEndStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPrepareStatusView;

import tv.danmaku.ijk.media.IjkVideoView;

public class PreVideoFloatWindow extends BaseFloatWindow {
    private static PreVideoFloatWindow instance;
    public static boolean showing;
    /**
     * Only passed to the video page in onReset.
     */
    private String title;

    public PreVideoFloatWindow(Context context) {
        super(context);
    }

    public static PreVideoFloatWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (PreVideoFloatWindow.class) {
                if (instance == null) {
                    instance = new PreVideoFloatWindow(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }

        NetworkUtils.removeFromParent(videoView);
        videoView.releaseWithoutStop();
        playerView.setNotCareNetRules(new int[]{1004});
        playerView.setLive(false);
        playerView.setUrl(url);
        playerView.removeAllControllers();
        playerView.addController(new FloatNetBreakStatusView(context));
        playerView.addController(new FloatPreVideoEndStatusView(context));
        playerView.addController(new FloatPrepareStatusView(context));
        playerView.addController(new FloatPreControllerView(context));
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
    public void close(boolean release) {
        super.close(release);
        showing = false;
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

    public IjkVideoView getIjkVideoView() {
        // reset clears url and the controllers but not videoView, so the returned view is the one
        // that was playing here.
        reset();
        // Cleared here because reset leaves the flag alone; the next show then rebuilds everything
        // on the same objects.
        showing = false;
        return videoView;
    }

    public PreVideoFloatWindow setTitle(String title) {
        this.title = title;
        return this;
    }

    public void pause() {

    }

    /**
     * Full screen: opens the video's page, which takes the video view over from this window.
     */
    public void onReset() {
        org.ellalix.mediaplayer.PreVideoActivity.start(context, title, url);
    }
}
