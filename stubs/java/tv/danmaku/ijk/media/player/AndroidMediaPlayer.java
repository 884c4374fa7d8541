package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's wrapper of the system player (not served; a device player is not
 * rebuilt): the one member the app calls. The stand-in video view never creates one.
 */
public abstract class AndroidMediaPlayer implements IMediaPlayer {
    private final android.media.MediaPlayer internalMediaPlayer = new android.media.MediaPlayer();

    public android.media.MediaPlayer getInternalMediaPlayer() {
        return internalMediaPlayer;
    }
}
