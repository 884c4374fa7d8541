/*
 * Two Robolectric checks of the floating preview window, which both tests reach through
 * getInstance. The first sets a title and URL on the window, clicks fullscreen on a separately
 * built controller view, and reads the intent of the next started activity. The second plays a
 * video given a 10-second duration to its end. It then clicks the replay and close buttons on the
 * window's player view, checking the video view's playing state and position after each.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import org.ellalix.mediaplayer.PreVideoActivity;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPreControllerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.IjkVideoView;

/**
 * Full screen from the floating window opens the video's page with the window's title and URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreVideoFloatWindowTest {

    @Test
    public void fullScreenOpensTheVideoPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The title and URL are set only on the window from getInstance, yet the freshly built
        // controller view below puts both into the intent it starts, so the two share that
        // window's data.
        PreVideoFloatWindow.getInstance(app).setTitle("lesson").setUrl("http://127.0.0.1/pre.mp4");

        new FloatPreControllerView(app).findViewById(R.id.iv_fullscreen).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PreVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lesson", started.getStringExtra(PreVideoActivity.VIDEO_TITLE));
        assertEquals("http://127.0.0.1/pre.mp4", started.getStringExtra(PreVideoActivity.VIDEO_URL));
    }

    @Test
    public void replayStartsTheVideoOverAndCloseStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/end.mp4";
        // Gives this URL a 10000 ms duration in the shadow metadata retriever; the 11-second idle
        // below is timed against that value.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        PreVideoFloatWindow window = PreVideoFloatWindow.getInstance(app);
        IjkVideoView videoView = window.videoView;
        // as the video page hands its playing video on to the window
        videoView.setVideoPath(url);
        videoView.start();
        window.setUrl(url).show();
        // Idling 11 seconds runs the main looper one second past the 10000 ms duration, so the
        // video has reached its end and is expected to have stopped.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(videoView.isPlaying());

        window.playerView.findViewById(R.id.iv_replay).performClick();
        assertTrue(videoView.isPlaying());
        // Replay starts again from position 0 rather than staying at the end.
        assertEquals(0, videoView.getCurrentPosition());

        window.playerView.findViewById(R.id.iv_close).performClick();
        // The effect of close is checked only after the pending main-looper work has run.
        ShadowLooper.idleMainLooper();
        assertFalse(videoView.isPlaying());
    }
}
