/*
 * Wraps an IjkVideoView and fans its prepared, info, error and completion events out to a list of
 * PlayerCallback listeners. It also offers play, pause, stop, seek and speed controls. Every event
 * passes through handlePlayerInfo, where this class picks its own codes: 301 for prepared, 304 for
 * error and 305 for completion. Error and completion are also broadcast to PlayReceiver while
 * GKDPlayerService runs. The controller registers for audio focus on construction and again in
 * setVideoPath, release() removes it, and a focus loss pauses playback on the main thread.
 */
package org.ellalix.mediaplayer.controller;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.IjkVideoView;
import tv.danmaku.ijk.media.AudioFocusHelper;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerController implements AudioFocusHelper.AudioFocusListener {
    private final IjkVideoView videoView;
    private final Context appContext;
    private final List<PlayerCallback> listeners;

    public VideoPlayerController(Context context, IjkVideoView videoView) {
        // Stored as the application context; used for the service check, broadcasts, the speed
        // toast and the audio focus helper.
        this.appContext = context.getApplicationContext();
        this.videoView = videoView;
        // The view listeners are installed before the list is created; the notify methods skip
        // dispatch while listeners is null.
        initPlayerCallbacks();

        listeners = new ArrayList<>();

        // Registered with the application context, so onAudioFocusChange() receives focus changes until
        // release(); setVideoPath registers a released controller again.
        AudioFocusHelper.getInstance(appContext).addListener(this);
    }


    private void initPlayerCallbacks() {
        getVideoView().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtils.verbose("GKDPlayerController", "==onPrepared==" + mp.getDuration());
                // Prepared is sent as the class's own code 301, so every event is routed through
                // handlePlayerInfo.
                handlePlayerInfo(301, -1);
            }
        });

        getVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                LogUtils.verbose("GKDPlayerController", "===onInfo===" + arg1 + "==" + arg2);
                handlePlayerInfo(arg1, arg2);
                // Returns false, reporting the info event as not handled by this listener.
                return false;
            }
        });

        getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int arg1, int arg2) {
                LogUtils.verbose("GKDPlayerController", "===onError===" + arg1 + "==" + arg2);
                handlePlayerInfo(304, -1);
                // Every error becomes code 304, and arg1 and arg2 are only logged; returning true
                // reports the error as handled.
                return true;
            }
        });

        getVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtils.verbose("GKDPlayerController", "===onCompletion===");
                handlePlayerInfo(305, -1);
            }
        });
    }

    /**
     * 3 and 702 notify rendering, 10005 and 701 notify buffering, and 703 notifies buffering start
     * with extra only logged. 301, 304 and 305 notify prepared, error and completion, and any
     * other code is ignored.
     */
    private void handlePlayerInfo(int what, int extra) {
        switch (what) {
            case 3:
            case 702:
                notifyRendering();
                break;
            case 301:
                notifyPrepared();
                break;
            case 10005:
            case 701:
                notifyBuffering();
                break;
            case 703:
                LogUtils.verbose("GKDPlayerController", "==handlerOnInfo==" + extra);
                notifyBufferingStart();
                break;
            case 304:
                // The error broadcast is sent only while the service runs, and PlayReceiver takes
                // no action on it.
                if (GKDPlayerService.isRunning(appContext)) {
                    PlayReceiver.sendAction(appContext, "org.veltarel.finance.error");
                }
                notifyError();
                break;
            case 305:
                // The end broadcast makes a running service reload its cover with the paused flag.
                if (GKDPlayerService.isRunning(appContext)) {
                    PlayReceiver.sendAction(appContext, "org.veltarel.finance.end");
                }
                notifyCompletion();
                break;
        }
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void addListener(PlayerCallback callback) {
        // Duplicates are skipped, so each callback hears an event once however often it is added.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(PlayerCallback callback) {
        listeners.remove(callback);
    }

    /**
     * Each notify method walks the ArrayList directly in insertion order and skips null entries; a
     * callback that adds or removes a listener during the walk changes the list mid-iteration.
     */
    public void notifyStart() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onStart();
            }
        }
    }

    public void notifyPause() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onPause();
            }
        }
    }

    public void notifyStop() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onStop();
            }
        }
    }

    public void notifyBuffering() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onBuffering();
            }
        }
    }

    public void notifyRendering() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onRendering();
            }
        }
    }

    public void notifyBufferingStart() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onBufferingStart();
            }
        }
    }

    public void notifyPrepared() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onPrepared();
            }
        }
    }

    public void notifyError() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onError();
            }
        }
    }

    public void notifyCompletion() {
        if (listeners != null) {
            for (PlayerCallback listener : listeners) {
                if (listener != null) listener.onCompletion();
            }
        }
    }

    public void setVideoPath(String url) {
        LogUtils.verbose("GKDPLayer", "===setAVPath: " + url);
        // Listeners see buffering before the path is handed to the view, and focus registration is
        // repeated so a controller used after release() is registered again.
        notifyBuffering();
        AudioFocusHelper.getInstance(appContext).addListener(this);
        videoView.setVideoPath(url);
    }

    public void play() {
        LogUtils.verbose("GKDPLayer", "===play====");
        // Listeners get onStart even when the view is already playing; start() is only called on
        // the view when it is not.
        notifyStart();
        if (videoView.isPlaying()) return;
        videoView.start();
    }

    public void pause() {
        LogUtils.verbose("GKDPLayer", "===pause====");
        // onPause is sent to listeners whether or not the view was playing.
        notifyPause();
        if (videoView.isPlaying()) videoView.pause();
    }


    public void stop() {
        LogUtils.verbose("GKDPLayer", "===stop====");
        notifyStop();
        videoView.stopPlayback();
    }

    public void release() {
        // Removes this controller from audio focus callbacks; setVideoPath adds it back.
        videoView.stopBackgroundPlay();
        AudioFocusHelper.getInstance(appContext).removeListener(this);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }


    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentState() {
        return videoView.getCurrentState();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    public void setAspectRatio(int res) {
        videoView.setAspectRatio(res);
    }

    public float getSpeed2() {
        // Reads speed from the engine behind the view: getSpeed(0) for ijk, or PlaybackParams for
        // the Android player from API 23. A missing view, another engine or an older Android
        // version all report 1.0.
        if (videoView ==null) return 1.0f;
        IMediaPlayer mediaPlayer = videoView.getmMediaPlayer();
        if (mediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
            return player.getSpeed(0);
        } else if (mediaPlayer instanceof AndroidMediaPlayer){
            android.media.MediaPlayer player = ((AndroidMediaPlayer) mediaPlayer).getInternalMediaPlayer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                PlaybackParams params = player.getPlaybackParams();
                return params.getSpeed();
            }
            return 1.0f;
        }
        return 1.0f;
    }

    public void setSpeed2(float speed) {
        if (videoView ==null) return;
        IMediaPlayer mediaPlayer = videoView.getmMediaPlayer();
        // Mirrors the getter: ijk takes the speed directly, and the Android player needs API 23,
        // otherwise a toast is shown. Any other engine leaves the speed unchanged.
        if (mediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
            player.setSpeed(speed);
        } else if (mediaPlayer instanceof AndroidMediaPlayer) {
            android.media.MediaPlayer player = ((AndroidMediaPlayer) mediaPlayer).getInternalMediaPlayer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The current params are read, changed and written back, so their other fields
                // keep their current values.
                PlaybackParams params = player.getPlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
            } else {
                DensityUtils.showToast(appContext, "暂不支持倍数播放");
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.verbose("TestAudio","===controller=view==" + focusChange);
        // Focus values -1 and -2 pause; the pause is posted through ThreadUtils, so pause() and
        // its listener calls run on the main thread whichever thread delivered the change.
        switch (focusChange) {
            case -1:
            case -2:
                //暂停
                ThreadUtils.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                        LogUtils.verbose("TestAudio","===controller=pause==");
                    }
                });
                break;
        }
    }
}
