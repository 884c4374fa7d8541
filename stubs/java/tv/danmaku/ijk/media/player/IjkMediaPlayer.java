package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not served; a device player is not rebuilt). It decodes
 * and renders nothing: it keeps the playback state and a clock, so the position advances at the
 * set speed while playing and stops at the duration.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private long duration;
    private long basePosition;
    private long startedAt;
    private boolean playing;
    private float speed = 1.0f;

    /** Duration of the opened media in ms, 0 when unknown (a live stream). */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing && !(duration > 0 && getCurrentPosition() >= duration);
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        playing = false;
        basePosition = 0;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** The current speed; the argument is the value ijkplayer falls back to and is not used. */
    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }
}
