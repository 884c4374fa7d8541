package tv.danmaku.ijk.media;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ijkplayer's audio focus helper under the short names the code calls (not served):
 * a(context) is the instance, a(listener) and b(listener) add and remove a listener. Audio focus is
 * held while a listener is registered, and each focus change is handed to them as b(focusChange).
 */
public class d_2 {
    private static d_2 instance;

    private final AudioManager audioManager;
    private final List<a_2> listeners = new ArrayList<>();
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            for (a_2 listener : new ArrayList<>(listeners)) {
                listener.b(focusChange);
            }
        }
    };

    public interface a_2 {
        void b(int focusChange);
    }

    private d_2(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }

    public void a(a_2 listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void b(a_2 listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
