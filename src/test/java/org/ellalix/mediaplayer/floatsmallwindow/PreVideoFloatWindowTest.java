package org.ellalix.mediaplayer.floatsmallwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.ellalix.mediaplayer.PreVideoActivity;
import org.ellalix.mediaplayer.R;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPreControllerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Full screen from the floating window opens the video's page with the window's title and URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreVideoFloatWindowTest {

    @Test
    public void fullScreenOpensTheVideoPage() {
        Application app = RuntimeEnvironment.getApplication();
        PreVideoFloatWindow.getInstance(app).setTitle("lesson").setUrl("http://127.0.0.1/pre.mp4");

        new FloatPreControllerView(app).findViewById(R.id.iv_fullscreen).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PreVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lesson", started.getStringExtra(PreVideoActivity.VIDEO_TITLE));
        assertEquals("http://127.0.0.1/pre.mp4", started.getStringExtra(PreVideoActivity.VIDEO_URL));
    }
}
