package org.ellalix.mediaplayer.playercontroller.control;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view laid over the player: a controller or a status view. The player wrapper hands it the
 * player, the play state, the progress and the show/hide animation of the controls; each view
 * takes them under the name it implements.
 */
public interface PlayerView {
    View getView();

    default void attachPlayer(PlayerControl player) {
        setController(player);
        setPlayerController(player);
    }

    default void setController(PlayerControl controller) {
    }

    default void setPlayerController(PlayerControl playerController) {
    }

    default void onPlayStateChanged(int playState) {
        onStateChanged(playState);
    }

    default void onStateChanged(int state) {
    }

    /** The progress in percent of the duration. */
    default void onProgressUpdate(long progress) {
        onProgress(progress);
        onProgressChanged(progress);
    }

    default void onProgress(long progress) {
    }

    default void onProgressChanged(long position) {
    }

    default void onControlsVisibilityChanged(boolean visible, Animation animation) {
        animateVisibility(visible, animation);
        showWithAnimation(visible, animation);
    }

    default void animateVisibility(boolean visible, Animation animation) {
    }

    default void showWithAnimation(boolean show, Animation animation) {
    }
}
