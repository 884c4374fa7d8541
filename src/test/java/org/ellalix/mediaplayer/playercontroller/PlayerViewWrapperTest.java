/*
 * Robolectric checks of the player wrapper around an IjkVideoView, whose states are read through
 * getCurrentState and getCurrSpecialState. The first test plays for five seconds and pauses
 * through resume(). It then toggles setAllowPlay: false continues from the stored position and
 * true starts from zero. The second test attaches the wrapper to a real activity on a shadowed
 * Wi-Fi connection, sends a connectivity broadcast and expects playback to carry on.
 */
package org.ellalix.mediaplayer.playercontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.danmaku.ijk.media.IjkVideoView;

/**
 * The player wrapper drives the video view: it plays a URL, pauses, and resumes where it stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerViewWrapperTest {

    /**
     * Shared by both tests as the URL given to both setUrl and playVideo.
     */
    private static final String URL = "http://127.0.0.1/course.mp4";

    @Test
    public void playsPausesAndContinuesFromThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerViewWrapper wrapper = new PlayerViewWrapper(app);
        IjkVideoView videoView = new IjkVideoView(app);
        wrapper.setUrl(URL);
        wrapper.setVideoView(videoView);

        wrapper.playVideo(URL);
        // State 1003 is read straight after playVideo, before the main looper has run any queued
        // work; after idling, the state reads 3 and the view plays.
        assertEquals(1003, wrapper.getCurrSpecialState());
        ShadowLooper.idleMainLooper();
        assertTrue(videoView.isPlaying());
        assertEquals(3, wrapper.getCurrentState());

        // Five seconds of looper time move the playback position forward, and it is later expected
        // to be at least 5000 ms.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // resume() of the wrapper pauses the view and marks the pause as the user's
        wrapper.resume();
        assertFalse(videoView.isPlaying());
        assertEquals(4, wrapper.getCurrentState());
        // The wrapper still answers true to isPlaying even though its video view is paused, so at
        // this point the two playing flags differ.
        assertTrue(wrapper.isPlaying());
        int stoppedAt = videoView.getCurrentPosition();
        assertTrue(stoppedAt >= 5000);

        // a recorded stream goes on from where it stopped unless told to start over
        wrapper.setAllowPlay(false);
        assertTrue(videoView.isPlaying());
        assertEquals(stoppedAt, videoView.getCurrentPosition());
        wrapper.setAllowPlay(true);
        // With allow-play set to true, the position drops back to 0, unlike the false case above,
        // which kept stoppedAt.
        assertEquals(0, videoView.getCurrentPosition());
    }

    @Test
    public void aNetworkChangeOnWifiLeavesPlaybackRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow connectivity manager reports an active, connected Wi-Fi network, and the
        // broadcast below is judged under that condition.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerViewWrapper wrapper = new PlayerViewWrapper(activity);
        IjkVideoView videoView = new IjkVideoView(activity);
        wrapper.setUrl(URL);
        wrapper.setVideoView(videoView);
        // Unlike in the first test, the wrapper sits in an activity's content view here.
        activity.setContentView(wrapper);
        wrapper.playVideo(URL);
        ShadowLooper.idleMainLooper();

        // a connectivity broadcast while on wifi: no network break, the video plays on
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(videoView.isPlaying());
        // The special state reads 3 after the broadcast, not the 1003 seen straight after
        // playVideo.
        assertEquals(3, wrapper.getCurrSpecialState());
    }
}
