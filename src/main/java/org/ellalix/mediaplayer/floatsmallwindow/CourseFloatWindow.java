/*
 * Keeps one course-playback floating window for the process, built only from the Application
 * object. show() registers a play receiver and a screen monitor, rebuilds the controller stack
 * and, depending on playType, adds either a video end tip or an audio cover controller. Receiver
 * callbacks drive the controller view, and a stop event closes and releases the window. When the
 * screen turns off, the media player is handed to GKDPlayerService, which is stopped again once
 * the user unlocks. getIjkVideoView detaches everything and hands the video view to the caller
 * while keeping the instance.
 */
package org.ellalix.mediaplayer.floatsmallwindow;

import android.app.Application;
import android.content.Context;

import org.ellalix.log.LogUtils;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatCourseAudioControllerView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatCourseControllerView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatCourseEndStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatNetBreakStatusView;
import org.ellalix.mediaplayer.floatsmallwindow.ststusview.FloatPrepareStatusView;
import org.ellalix.mediaplayer.controller.GKDPlayerService;
import org.ellalix.mediaplayer.controller.GKDPlayerViewWrapper;
import org.ellalix.mediaplayer.controller.PlayReceiver;
import org.ellalix.mediaplayer.controller.ScreenStateMonitor;
import org.ellalix.mediaplayer.controller.TimeFormat;
import org.ellalix.mediaplayer.controller.VideoItem;

import tv.danmaku.ijk.media.IjkVideoView;

public class CourseFloatWindow extends BaseFloatWindow implements PlayReceiver.PlayListener,
        ScreenStateMonitor.ScreenStateListener{
    private static CourseFloatWindow instance;
    public static boolean showing;
    private FloatCourseControllerView controllerView;

    private String courseId;
    private String lessonId;
    private Integer status = -1;
    private volatile boolean paused;
    /**
     * Forwards play, pause, end and stop events to this window; it is registered in show and
     * unregistered in close or getIjkVideoView.
     */
    private final PlayReceiver playReceiver = new PlayReceiver(this);
    private String lastPosition;
    private final ScreenStateMonitor screenMonitor;
    /**
     * True from show until stopMonitor runs, so the screen monitor is stopped at most once per
     * show.
     */
    private volatile boolean serviceStarted;
    private String courseName;
    private String audioUrl;
    private String roomTitle;
    private int playType;

    CourseFloatWindow(Context context) {
        super(context);
        this.screenMonitor = new ScreenStateMonitor(context);
        playerView = new GKDPlayerViewWrapper(context);
        ((GKDPlayerViewWrapper)playerView).setCourseVideoController(this);
    }

    public static CourseFloatWindow getInstance(Context context) {
        // Any other context throws, because the instance outlives activities and holds the context
        // it was built with.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("context must be ApplicationContext");
        }
        if (instance == null) {
            synchronized (PreVideoFloatWindow.class) {
                if (instance == null) {
                    instance = new CourseFloatWindow(context);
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
        showing = true;

        playReceiver.register(context);
        screenMonitor.startListening(this);
        serviceStarted = true;

        NetworkUtils.removeFromParent(videoView);
        videoView.releaseWithoutStop();
        playerView.setNotCareNetRules(new int[]{1004});
        playerView.setLive(false);
        playerView.setAutoPlay(false);
        playerView.setUrl(url);
        playerView.removeAllControllers();
        playerView.addController(new FloatNetBreakStatusView(context));
        FloatCourseEndStatusView f = new FloatCourseEndStatusView(context);
        playerView.addController(f);
        playerView.addController(new FloatPrepareStatusView(context));
        controllerView = new FloatCourseControllerView(context);
        playerView.addController(controllerView);
        playerView.setVideoView(videoView);

        // playType 0 is the video path; any other value adds the audio controller, links it to the
        // main controller and loads its cover from audioUrl.
        if (playType == 0) {
            f.showVideoEndTip();
        } else {
            FloatCourseAudioControllerView courseView = new FloatCourseAudioControllerView(context);
            controllerView.setFloatCourseAudioView(courseView);
            playerView.addController(courseView);
            courseView.loadCover(audioUrl);
            f.showAudioEndTip();
        }

        floatView.addView(playerView);

        floatView.show();
        playerView.isNetworkConnected();
    }

    @Override
    public void close(boolean release) {
        if (videoView != null) {
            // Read before super.close, which releases the video view and, when release is true,
            // nulls it.
            lastPosition = TimeFormat.formatTime(videoView.getCurrentPosition());
        }
        super.close(release);
        LogUtils.verbose("GKDPlayer", "==closeSmallWindow====");
        showing = false;
        paused = false;
        // Runs even when super.close returned early because the window was not showing.
        playReceiver.unregister(context);
        stopMonitor();
    }

    @Override
    protected void onRelease() {
        stopMonitor();
        LogUtils.verbose("GKDPlayer", "==releaseSelf====");
        showing = false;
        instance = null;
    }

    private void stopMonitor() {
        if (screenMonitor != null && serviceStarted) {
            serviceStarted = false;
            screenMonitor.stopListening();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public IjkVideoView getIjkVideoView() {
        // reset detaches the views and clears the controllers but keeps videoView, so the caller
        // gets the still-live player.
        reset();
        LogUtils.verbose("GKDPlayer", "==getIjkVideoView====");
        // Registered only while showing. The listener is kept, so a later show hears again.
        if (showing) {
            context.unregisterReceiver(playReceiver);
        }
        showing = false;
        // Unlike close, the instance and its views survive, so a later show rebuilds the
        // controller stack on the same objects.
        stopMonitor();
        return videoView;
    }

    public void pause() {
        paused = true;
    }

    /**
     * 设置课程id
     *
     * @param courseId
     */
    public CourseFloatWindow setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLessonId() {
        return lessonId;
    }

    public CourseFloatWindow setLessonId(String lessonId) {
        // The lesson id also becomes the url that show hands to the player.
        setUrl(lessonId);
        this.lessonId = lessonId;
        return this;
    }

    @Override
    public void onPlay() {
        if (controllerView != null) {
            controllerView.resume();
        }
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onPause() {
        if (controllerView != null) {
            controllerView.pause();
        }
    }

    @Override
    public void onStop() {
        if (controllerView != null) {
            controllerView.stop();
        }
        // close(true) releases resources and, through onRelease, clears the singleton, so the next
        // getInstance builds a fresh window.
        close(true);
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        if (videoView != null) {
            LogUtils.verbose("TestFloatScreen", "===onScreenOff===");
            // The service is given the current media player and whether it is playing at this
            // moment.
            GKDPlayerService.setMediaPlayer(videoView.getmMediaPlayer());
            GKDPlayerService.start(context, roomTitle, courseId, courseName, audioUrl,
                    videoView.isPlaying());
        }
    }

    @Override
    public void onUserPresent() {
        // Unlocking ends the service that onScreenOff started; onScreenOn does nothing, so a
        // screen that lights up but stays locked leaves the service running.
        GKDPlayerService.stop(context);
        LogUtils.verbose("TestFloatScreen", "===onScreenOn===");
    }

    public void onPlayInfo(VideoItem videoItem) {
        setCourseId(videoItem.label);
        setUrl(videoItem.path);
        // Only refreshes a service that is already running, passing the new label as the course id
        // and true as the playing flag.
        if (GKDPlayerService.isRunning(context)) {
            GKDPlayerService.start(context, "com.veltarel.course.ui.CourseRootActivity", videoItem
                            .label, courseName, audioUrl, true);
        }
    }
}
