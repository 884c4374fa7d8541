/*
 * Base for singleton floating video windows: the constructor sizes a 16:9 overlay near the
 * lower-right corner and creates one video view and one gesture player wrapper, which subclasses
 * wire together in show(). close detaches both views, releases the video view and hides the
 * overlay. With release set, close does what destroy always does and calls releaseResources, which
 * nulls the fields and then calls the subclass hook onRelease. reset only detaches the views and
 * clears the controllers, leaving the video view alive for a caller to take over.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.content.Context;

import com.veltarel.core.model.GlobalState;

import org.ellalix.mediaplayer.playercontroller.GesturePlayerViewWrapper;

import tv.danmaku.ijk.media.IjkVideoView;

public abstract class BaseFloatWindow {
    protected FloatView floatView;
    protected Context context;
    protected IjkVideoView videoView;
    protected GesturePlayerViewWrapper playerView;
    protected String url;

    BaseFloatWindow(Context context) {
        this.context = context;

        int width = NetworkUtils.getFloatWidth(context);
        // Height keeps 16:9 with integer division: a width of 320 gives 180, and a width of 100
        // gives 56.
        int height = width * 9 / 16;
        // Places the top-left corner so the window sits 12 dp in from the right and bottom screen
        // edges.
        floatView = new FloatView(context,
                GlobalState.screenWidth - width - NetworkUtils.dp2px(context, 12.0F),
                GlobalState.screenHeight - height - NetworkUtils.dp2px(context, 12.0F),
                width,
                height);

        videoView = new IjkVideoView(context, false);
        playerView = new GesturePlayerViewWrapper(context);
    }

    public abstract void show();

    public void close(boolean release) {
        // Returns at once when the subclass reports it is not showing, so a second close does
        // nothing here.
        if (!isShowing()) {
            return;
        }

        NetworkUtils.removeFromParent(videoView);
        NetworkUtils.removeFromParent(playerView);
        videoView.releaseWithoutStop();
        floatView.hide();
        if (release) {
            releaseResources();
        }
    }

    protected void reset() {
        NetworkUtils.removeFromParent(videoView);
        NetworkUtils.removeFromParent(playerView);
        playerView.removeAllControllers();
        playerView.setVideoView(null);
        floatView.hide();
        url = null;
    }

    public void destroy() {
        NetworkUtils.removeFromParent(videoView);
        NetworkUtils.removeFromParent(playerView);
        if (floatView != null) {
            floatView.hide();
        }
        if (videoView != null) {
            videoView.releaseWithoutStop();
            videoView = null;
        }
        releaseResources();
    }

    public void releaseResources() {
        if (playerView != null) {
            playerView.release();
            playerView.setVideoView(null);
            playerView.removeAllControllers();
        }
        url = null;
        // After this, videoView and floatView are null, so this object must not be shown again;
        // the subclasses clear their singleton in onRelease, so the next getInstance builds a new
        // one.
        videoView = null;
        floatView = null;
        onRelease();
    }

    public BaseFloatWindow setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract void onRelease();

    protected abstract boolean isShowing();
}
