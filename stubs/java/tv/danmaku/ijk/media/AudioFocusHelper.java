package tv.danmaku.ijk.media;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ijkplayer's audio focus helper (not served): getInstance(context) is the instance,
 * addListener(listener) and removeListener(listener) add and remove a listener. Audio focus is
 * held while a listener is registered, and each focus change is handed to them as onAudioFocusChange(focusChange).
 */
public class AudioFocusHelper {
    private static AudioFocusHelper instance;

    private final AudioManager audioManager;
    private final List<AudioFocusListener> listeners = new ArrayList<>();
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            for (AudioFocusListener listener : new ArrayList<>(listeners)) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    };

    public interface AudioFocusListener {
        void onAudioFocusChange(int focusChange);
    }

    private AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(AudioFocusListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void removeListener(AudioFocusListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
