package org.ellalix.mediaplayer.controller;

/**
 * Playback events that VideoPlayerController hands to its listeners.
 */
public interface PlayerCallback {
    void onPrepared();

    void onPlay();

    /**
     * The controller reports a start as onStart; listeners take it as onPlay.
     */
    default void onStart() {
        onPlay();
    }

    void onPause();

    void onStop();

    void onRendering();

    void onBufferingStart();

    void onBuffering();

    void onCompletion();

    void onError();
}
