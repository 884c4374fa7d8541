/*
 * Receives MediaPlayer callbacks, starts playback once preparation finishes, and forwards
 * completion, error and prepared events to an optional PlayerListener. stop releases any held
 * player and clears the playing flag, and both completion and error call it.
 */
package org.ellalix.utils.media;

import android.media.MediaPlayer;

import org.ellalix.log.LogUtils;

/**
 * MediaPlayer 回调处理
 */
public class MediaPlayerUtils implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener {
	protected final String TAG = "MediaPlayerUtils";
	private MediaPlayer player;
	private boolean playing = false;

	private PlayerListener listener;

	public MediaPlayerUtils() {

	}

	public void stop() {
		LogUtils.verbose(TAG, "--stop--");
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		playing = false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtils.verbose(TAG, "onCompletion");
		if (listener != null) {
			listener.onComplete();
		}
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.verbose(TAG, "onError" + what + ",extra" + extra);
		if (listener != null) {
			listener.onError2();
		}
		stop();
		// Returning false marks the error as unhandled, which makes MediaPlayer invoke its
		// completion listener if one is set.
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LogUtils.verbose(TAG, "onBufferingUpdate" + percent);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtils.verbose(TAG, "onPrepared" + mp.getDuration());
		if (listener != null) {
			// The listener gets the prepared player before start is called, so it can still adjust
			// the player.
			listener.onPrepared2(mp);
		}
		mp.start();
		playing = true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		LogUtils.verbose(TAG, "onSeekComplete--" + mp.getCurrentPosition());
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		LogUtils.verbose(TAG, "onVideoSizeChanged--");
	}

	/**
	 * Callbacks for the owner of this helper; onPrepared2 receives the player just before playback
	 * begins.
	 */
	public interface PlayerListener {
		public void onComplete();

		public void onError2();

		public void onPrepared2(MediaPlayer mp);

	}
}
