package tv.danmaku.ijk.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for ijkplayer's IjkVideoView (not served; a device player and renderer are not
 * rebuilt). It shows nothing and plays nothing: it keeps the player state, prepares the given path
 * on the main thread, takes the duration from the media's metadata (0, a live stream, when none can
 * be read), advances the position while playing and reports prepared, rendering start and
 * completion to the listeners. release(clear) releases the player, stopPlayback() stops playback,
 * stopBackgroundPlay() stops background play and releaseWithoutStop() detaches the display; there is
 * no background play and no display here.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private IjkMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int seekWhenPrepared;
    private boolean renderingReported;
    private int aspectRatio;
    private int render;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || currentState != STATE_PLAYING) {
                return;
            }
            long left = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            if (left > 0) {
                handler.postDelayed(this, left);
                return;
            }
            mediaPlayer.pause();
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    /** The flag of the app's variant of this view; the stand-in does not use it. */
    public IjkVideoView(Context context, boolean flag) {
        super(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        release(false);
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        currentState = STATE_PREPARING;
        renderingReported = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPrepared(player);
            }
        });
    }

    private void onPrepared(IjkMediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        long duration;
        try {
            duration = readDuration(path);
        } catch (RuntimeException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
            return;
        }
        player.setDuration(duration);
        currentState = STATE_PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared);
        }
        if (targetState == STATE_PLAYING) {
            start();
        }
    }

    /** The duration in ms that the media's metadata gives, 0 when it gives none. */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (IllegalArgumentException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            if (currentState == STATE_PLAYBACK_COMPLETED) {
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (!renderingReported) {
                renderingReported = true;
                if (onInfoListener != null) {
                    onInfoListener.onInfo(mediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
            scheduleCompletion();
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            handler.removeCallbacks(completionCheck);
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
            if (currentState == STATE_PLAYBACK_COMPLETED) {
                currentState = STATE_PAUSED;
            }
            scheduleCompletion();
        } else {
            seekWhenPrepared = msec;
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        if (currentState == STATE_PLAYING && mediaPlayer.getDuration() > 0) {
            handler.postDelayed(completionCheck,
                    Math.max(0, mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /** Nothing is streamed, so an opened media counts as fully buffered. */
    public int getBufferPercentage() {
        return mediaPlayer != null ? 100 : 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setRender(int render) {
        this.render = render;
    }

    public IMediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

    /** Releases the player; with clearTargetState a later prepare does not start playing. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacks(completionCheck);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /** Stops playback and releases the player. */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release(true);
    }

    /** Stops background play; this stand-in never plays in the background. */
    public void stopBackgroundPlay() {
    }

    /** Detaches the display from the player; this stand-in has no display. */
    public void releaseWithoutStop() {
    }
}
